/*
 * Payment entry dialog: bindLayout inflates pay_pop_dlg and shows it in an AlertDialog with the
 * soft keyboard requested. It wires two option rows, a close row and an ensure button. The shared
 * click listener either closes the dialog or switches the selection between rlWx (payType 0) and
 * rlAli (payType 1), swapping the two icons to match. Pressing ensure disables every control and
 * passes the raw input text and payType to PayEnsureListener. The dialog then stays open, so the
 * listener side must call setEnable(true) or dismiss().
 */
package com.garnoza.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.R;

public class PayPopDlg extends LinearLayout{

    public Dialog dialog;
    private LinearLayout llDialogView;
    private PayEnsureListener mClickerListener;

    private Context context;

    private LinearLayout llClose;
    private EditText etPayInput;
    private RelativeLayout rlWx;
    private RelativeLayout rlAli;
    private ImageView ivPayWx;
    private ImageView ivPayAli;

    private TextView tvPayEnsure;

    /**
     * Starts at 1 to match the rlAli icon that bindLayout first shows as selected.
     */
    private int payType=1;

    public PayPopDlg(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
    }

    public PayPopDlg(Context context) {
        super(context);
        this.context=context;

    }

    public interface PayEnsureListener {
        void onEnsure(String money, int payType);
    }

    /**
     * 获取控件id
     * @param clickerListener
     */
    public void bindLayout(PayEnsureListener clickerListener){
        mClickerListener=clickerListener;
        llDialogView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.pay_pop_dlg, null);
        llClose = (LinearLayout)llDialogView.findViewById(R.id.ll_close);
        etPayInput=(EditText)llDialogView.findViewById(R.id.et_pay_input);


        rlWx = (RelativeLayout)llDialogView.findViewById(R.id.rl_wx);
        rlAli = (RelativeLayout)llDialogView.findViewById(R.id.rl_ali);

        ivPayWx = (ImageView)llDialogView.findViewById(R.id.iv_pay_wx);
        ivPayAli = (ImageView)llDialogView.findViewById(R.id.iv_pay_ali);

        tvPayEnsure = (TextView)llDialogView.findViewById(R.id.tv_pay_ensure);


        if(context!=null&&(!(context instanceof Activity)||!((Activity)context).isFinishing())) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            dialog.getWindow().setContentView(llDialogView);
            // AlertDialog can set these flags when its own content has no text field, which keeps
            // the keyboard from reaching etPayInput. Clearing them after the custom view is set
            // lets the input take focus and the keyboard show.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


            tvPayEnsure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEnable(false);
                    // The text is passed unparsed, so an empty or non-numeric entry reaches the
                    // listener as typed.
                    String money=etPayInput.getEditableText().toString();
                    mClickerListener.onEnsure(money,payType);
                }
            });

            ivPayWx.setBackgroundDrawable(context.getResources().getDrawable(
                    R.mipmap.btn_pay_unselected));
            ivPayAli.setBackgroundDrawable(context.getResources().getDrawable(
                    R.mipmap.btn_pay_select));

            rlWx.setOnClickListener(listener);
            llClose.setOnClickListener(listener);
            rlAli.setOnClickListener(listener);
        }
    }

    public void setEnable(boolean enabled){
        rlAli.setEnabled(enabled);
        rlWx.setEnabled(enabled);
        llClose.setEnabled(enabled);
        tvPayEnsure.setEnabled(enabled);
    }

    /**
     * 关闭对话框
     */
    public void dismiss(){
        // Nulls the field after dismissing, so a second call does nothing. Closing through llClose
        // dismisses without nulling, and this method then skips because isShowing() is false.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Dispatch is by view id, so only the three rows registered in bindLayout change
            // anything; other ids fall through.
            switch (view.getId()) {
                case R.id.rl_wx:
                    ivPayWx.setBackgroundDrawable(context.getResources().getDrawable(
                            R.mipmap.btn_pay_select));
                    ivPayAli.setBackgroundDrawable(context.getResources().getDrawable(
                            R.mipmap.btn_pay_unselected));
                    payType = 0;

                    break;
                case R.id.rl_ali:
                    ivPayWx.setBackgroundDrawable(context.getResources().getDrawable(
                            R.mipmap.btn_pay_unselected));
                    ivPayAli.setBackgroundDrawable(context.getResources().getDrawable(
                            R.mipmap.btn_pay_select));
                    payType = 1;

                    break;
                case R.id.ll_close:
                    if (PayPopDlg.this.dialog != null && PayPopDlg.this.dialog.isShowing()) {
                        PayPopDlg.this.dialog.dismiss();
                    }
                    break;


            }

        }
    };

}
