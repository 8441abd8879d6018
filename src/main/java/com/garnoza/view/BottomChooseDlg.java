/*
 * Single-column picker: the constructor inflates its layout into the inherited contentContainer,
 * loads the given strings into a WheelView and preselects a position. The submit button reports
 * the wheel's current string and index to the OnItemSelectListener and then dismisses; cancel
 * dismisses without reporting. The two buttons are told apart by the string tag the constructor
 * sets on each.
 */
package com.garnoza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnoza.R;
import com.garnoza.adapter.ArrayWheelAdapter;
import com.garnoza.lib.WheelView;

import java.util.ArrayList;

public class BottomChooseDlg extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private View btnSubmit, btnCancel;
    private TextView tvTitle;
    WheelView wheelView;
    private View view;
    private ArrayList<String> list=new ArrayList<>();


    public void setCyclic(boolean cyclic){
        wheelView.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // Both buttons get a non-null tag in the constructor, so the cast and equals succeed for
        // them; any tag other than cancel is handled as submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (itemSelectListener != null) {
                try {
                    int pos=wheelView.getCurrentItem();
                    // Guards against an index outside the list, e.g. any position on an empty
                    // list; in that case nothing is reported, but the dialog still closes below.
                    if(pos<list.size()&&pos>=0){
                        String item = list.get(wheelView.getCurrentItem());
                        itemSelectListener.onItemSelect(item, pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            dismiss();
            return;
        }
    }


    public BottomChooseDlg(Context context, int position, OnItemSelectListener itemSelectListener,ArrayList<String> list) {
        super(context);
        // The given list replaces the empty initial one, and onClick indexes this same list
        // object.
        this.list=list;

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        view = mLayoutInflater.inflate(R.layout.layout_painting_choose, contentContainer);

        //事件
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        //选项转轮
        wheelView = (WheelView) view.findViewById(R.id.painting);

        wheelView.setAdapter(new ArrayWheelAdapter<String>(list));
        // An out-of-range position such as -1 leaves the wheel at its own starting item.
        if(position<list.size()&&position>=0){
            wheelView.setCurrentItem(position);
        }


        this.itemSelectListener = itemSelectListener;
    }


    public interface OnItemSelectListener {
        void onItemSelect(String text, int position);
    }

    private BottomChooseDlg.OnItemSelectListener itemSelectListener;

    /**
     * 设置选中监听
     *
     * @param itemSelectListener
     */
    public void setOnItemSelectListener(BottomChooseDlg.OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        tvTitle.setText(text);
    }
}
