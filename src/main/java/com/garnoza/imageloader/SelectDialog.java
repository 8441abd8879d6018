/*
 * Bottom sheet dialog listing the given option strings. Tapping an option dismisses the dialog and
 * then passes the tap on to the SelectDialogListener; the cancel view only dismisses. Layout,
 * window position and size are all set in onCreate, so they take effect when the dialog is first
 * shown.
 */
package com.garnoza.imageloader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnoza.R;

import java.util.List;

/**
 * - @describe:底部选项对话框（如拍照、相册），点击一项回调并关闭，带取消
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private SelectDialogListener listener;
    private List<String> names;

    public SelectDialog(Activity activity, int themeResId, SelectDialogListener listener, List<String> names) {
        super(activity, themeResId);
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_dialog);
        // Window pinned to the bottom, full width and as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside the window dismisses it without any callback.
        setCanceledOnTouchOutside(true);
        ListView lvNames = (ListView) findViewById(R.id.lv_select_names);
        // names is used as given, so its order decides the position reported to the listener.
        lvNames.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_dialog_item, names));
        lvNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback lets the listener open a camera or gallery screen
                // without this dialog still showing; the listener is called without a null check.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
