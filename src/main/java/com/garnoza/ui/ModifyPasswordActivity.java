/*
 * Resets a password in two steps: first request an SMS code for the typed phone number, then
 * submit the phone, code and new password. Each button builds its own callback and reads the
 * trimmed field values at click time, so the phone number may be edited between the two steps.
 */
package com.garnoza.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.TopBar;

/**
 * - @describe:用短信验证码重设密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_password);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.modify_password));
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a fixed "code sent" string on success and the server's msg otherwise; a
                // null result shows nothing.
                NetWorkAccessor.getSmsCode(context, new ReqCallBack<BaseNetData>() {
                    @Override
                    public void onReqSuccess(String origin, BaseNetData result) {
                        if (result != null) {
                            Tools.showToast(context, result.isOk() ? getString(R.string.sms_code_sent) : result.msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String msg) {
                        Tools.showToast(context, msg);
                    }
                }, etPhone.getText().toString().trim(), "0");
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkAccessor.resetPassword(context, new ReqCallBack<BaseNetData>() {
                    @Override
                    public void onReqSuccess(String origin, BaseNetData result) {
                        if (result != null && result.isOk()) {
                            // The screen closes only when the reset succeeds, so a rejected code
                            // leaves the typed values in place for another try.
                            Tools.showToast(context, getString(R.string.password_modified));
                            finish();
                        } else if (result != null) {
                            Tools.showToast(context, result.msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String msg) {
                        // A network failure shows its message and keeps the screen open.
                        Tools.showToast(context, msg);
                    }
                }, etPhone.getText().toString().trim(), etCode.getText().toString().trim(),
                        etPassword.getText().toString().trim());
            }
        });
    }
}
