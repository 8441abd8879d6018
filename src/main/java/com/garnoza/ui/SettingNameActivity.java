/*
 * Edits one text field of the saved user and stores it on the server. onCreate titles the screen
 * through titleRes and fills the box through getField. save sends a new UserInfo holding only that
 * field; on success it writes the same value into the stored user and closes. Subclasses override
 * the three hooks to edit a different field with the same layout and flow.
 */
package com.garnoza.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.UserInfo;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.TopBar;

/**
 * - @describe:修改姓名；SettingRemarkActivity换掉标题和字段后修改个人简介
 */
public class SettingNameActivity extends BaseActivity {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_edit);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle(getString(titleRes()));
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setText(getField(UserInfoUtil.getUserInfo()));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so input of only spaces counts as empty.
                save(etContent.getText().toString().trim());
            }
        });
    }

    private void save(final String value) {
        if (TextUtils.isEmpty(value)) {
            Tools.showToast(context, getString(R.string.content_empty));
            return;
        }
        // The request object holds only the edited field rather than a copy of the stored user.
        UserInfo info = new UserInfo();
        setField(info, value);
        NetWorkAccessor.updateUserInfo(context, new ReqCallBack<BaseNetData>() {
            @Override
            public void onReqSuccess(String origin, BaseNetData result) {
                if (result != null && result.isOk()) {
                    // The local copy changes only after the server accepts, so a failed save
                    // leaves the stored user as it was.
                    UserInfo user = UserInfoUtil.getUserInfo();
                    setField(user, value);
                    UserInfoUtil.setUserInfo(user);
                    finish();
                } else if (result != null) {
                    Tools.showToast(context, result.msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                Tools.showToast(context, msg);
            }
        }, info);
    }

    /**
     * Hooks for subclasses. getField and setField must read and write the same UserInfo field.
     */
    protected int titleRes() {
        return R.string.setting_name;
    }

    protected String getField(UserInfo info) {
        return info.getName();
    }

    protected void setField(UserInfo info, String value) {
        info.setName(value);
    }
}
