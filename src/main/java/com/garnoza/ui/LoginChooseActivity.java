/*
 * Shows a sign-in form and a registration form on one screen. Sign-in and registration share
 * userCallBack, which closes the screen with RESULT_OK once the reply reports success. The code
 * button asks for an SMS code through a separate callback that only shows a toast. Field values
 * are read and trimmed at the moment a button is pressed.
 */
package com.garnoza.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.UserInfo;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.TopBar;

/**
 * - @describe:登录与注册，成功后返回RESULT_OK（UserInfoParse已保存用户）
 */
public class LoginChooseActivity extends BaseActivity implements View.OnClickListener {

    private EditText etLoginPhone;
    private EditText etLoginPassword;
    private EditText etRegPhone;
    private EditText etRegCode;
    private EditText etRegPassword;
    private EditText etRegName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_choose);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.login_title));
        etLoginPhone = (EditText) findViewById(R.id.et_login_phone);
        etLoginPassword = (EditText) findViewById(R.id.et_login_password);
        etRegPhone = (EditText) findViewById(R.id.et_reg_phone);
        etRegCode = (EditText) findViewById(R.id.et_reg_code);
        etRegPassword = (EditText) findViewById(R.id.et_reg_password);
        etRegName = (EditText) findViewById(R.id.et_reg_name);
        // The Activity handles all three buttons itself and tells them apart by view id in
        // onClick.
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                NetWorkAccessor.login(context, userCallBack, text(etLoginPhone), text(etLoginPassword));
                break;
            case R.id.tv_get_code:
                // The "1" passed here differs from the "0" that ModifyPasswordActivity sends for
                // the same request.
                NetWorkAccessor.getSmsCode(context, codeCallBack, text(etRegPhone), "1");
                break;
            case R.id.tv_register:
                NetWorkAccessor.register(context, userCallBack, text(etRegPhone), text(etRegCode),
                        text(etRegPassword), text(etRegName), "");
                break;
        }
    }

    /**
     * Because of the trim, a field holding only spaces is sent as an empty string.
     */
    private String text(EditText et) {
        return et.getText().toString().trim();
    }

    private ReqCallBack<UserInfo> userCallBack = new ReqCallBack<UserInfo>() {
        @Override
        public void onReqSuccess(String origin, UserInfo result) {
            // Success requires isOkAppendData rather than plain isOk, and a null result leaves the
            // screen open without any message.
            if (result != null && result.isOkAppendData()) {
                // setResult must come before finish so the caller's onActivityResult receives
                // RESULT_OK; leaving with Back returns RESULT_CANCELED instead.
                setResult(RESULT_OK);
                finish();
            } else if (result != null) {
                Tools.showToast(context, result.msg);
            }
        }

        @Override
        public void onReqFailed(String msg) {
            Tools.showToast(context, msg);
        }
    };

    private ReqCallBack<BaseNetData> codeCallBack = new ReqCallBack<BaseNetData>() {
        @Override
        public void onReqSuccess(String origin, BaseNetData result) {
            if (result != null) {
                // Success shows a fixed string resource, and a server rejection shows the server's
                // msg text.
                Tools.showToast(context, result.isOk() ? getString(R.string.sms_code_sent) : result.msg);
            }
        }

        @Override
        public void onReqFailed(String msg) {
            Tools.showToast(context, msg);
        }
    };
}
