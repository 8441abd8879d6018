/*
 * Confirm/cancel alert built from the common_dialog layout. bindLayout inflates the layout, shows
 * an AlertDialog and then installs the inflated view as the window content. Clicking either button
 * dismisses the dialog and then calls the matching ClickerListener method. Every setter works on
 * views found in bindLayout, so bindLayout must run first, and dismiss and
 * setCanceledOnTouchOutside also need the dialog that bindLayout creates.
 */
package com.garnoza.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoza.R;

public class CommonDialog extends LinearLayout{
    public TextView tvMessage;
    public TextView tvTitle;
    public TextView tvCancle;
    public TextView tvConfirm;
    public View vFenge;
    public Dialog dialog;
    private LinearLayout llDialogView;
    private String pageId="dialog";

    public CommonDialog(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public CommonDialog(Context context) {
        super(context);

    }

    private ClickerListener mClickerListener;

    public interface ClickerListener {
        void confirmClicker();
        void cancelClicker();
    }

    /**
     * 获取控件id
     * @param clickerListener
     */
    public void bindLayout(Context context,ClickerListener clickerListener){
        mClickerListener=clickerListener;
        // Inflated with a null parent because the view becomes a dialog window's content, not a
        // child of this layout.
        llDialogView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        tvMessage = (TextView)llDialogView.findViewById(R.id.tv_message);
        tvCancle = (TextView)llDialogView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView)llDialogView.findViewById(R.id.tv_confirm);
        tvTitle=(TextView)llDialogView.findViewById(R.id.tv_dialog_title);
        vFenge = llDialogView.findViewById(R.id.v_define_dialog_fenge);

        // The dialog is created only for a non-null context that is not a finishing Activity;
        // otherwise the views are found, but dialog stays null and no click handlers are set.
        if(context!=null&&(!(context instanceof Activity)||!((Activity)context).isFinishing())) {
            dialog = new AlertDialog.Builder(context).create();
            // show() comes before setContentView because AlertDialog installs its own content when
            // first shown; setting the view afterwards replaces it.
            dialog.show();
            dialog.getWindow().setContentView(llDialogView);
            // The message starts as the warm_tips string until setMessage overwrites it; the
            // scrolling movement method lets a long message scroll inside its view.
            tvMessage.setText(context.getString(R.string.warm_tips));
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvCancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mClickerListener.cancelClicker();
                }
            });

            tvConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mClickerListener.confirmClicker();
                }
            });
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * 设置确认标题
     *
     * @param title
     */
    public void setPositiveTitle(String title){
        tvConfirm.setText(title);
    }

    /**
     * 设置提示内容
     * @param message
     */
    public void setMessage(CharSequence message){
        tvMessage.setText(message);
    }

    /**
     * 关闭对话框
     */
    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * 设置确认按钮文字
     * @param text
     */
    public void setConfirmText(String text){
        tvConfirm.setText(text);
    }

    /**
     * 设置取消按钮文字
     * @param text
     */
    public void setCancelText(String text){
        tvCancle.setText(text);
    }

    /**
     * 实现点击外部关闭对话框
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(Boolean canceledOnTouchOutside){
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * The divider vFenge is hidden along with either button, because with one button left there is
     * nothing for it to separate.
     */
    public void setCancelButtonGone(){
        tvCancle.setVisibility(View.GONE);
        vFenge.setVisibility(View.GONE);
    }

    public void setConfirmButtonGone(){
        tvConfirm.setVisibility(GONE);
        vFenge.setVisibility(View.GONE);
    }

    public void setMessageColor(int color){
        tvMessage.setTextColor(color);
    }
}
