/*
 * Reuses SettingNameActivity's edit-and-save flow with its own title, reading and writing the
 * user's description instead of the name.
 */
package com.garnoza.ui;

import com.garnoza.R;
import com.garnoza.model.UserInfo;

/**
 * - @describe:修改个人简介（服务器字段remark）
 */
public class SettingRemarkActivity extends SettingNameActivity {

    @Override
    protected int titleRes() {
        return R.string.setting_remark;
    }

    @Override
    protected String getField(UserInfo info) {
        return info.getDescription();
    }

    @Override
    protected void setField(UserInfo info, String value) {
        info.setDescription(value);
    }
}
