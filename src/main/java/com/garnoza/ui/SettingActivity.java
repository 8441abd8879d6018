/*
 * Settings screen with three rows. Account security opens AccountSecureActivity, and check update
 * queries the server through updateCallBack. Logout asks for confirmation in a CommonDialog, then
 * replaces the saved user with a new empty UserInfo and closes the screen.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.UserInfo;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.model.VersionUpdateDetails;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.CommonDialog;
import com.garnoza.view.TopBar;

/**
 * - @describe:设置：账号安全、检查更新、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.setting));
        findViewById(R.id.tv_account_secure).setOnClickListener(this);
        findViewById(R.id.tv_check_update).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_secure:
                startActivity(new Intent(context, AccountSecureActivity.class));
                break;
            case R.id.tv_check_update:
                NetWorkAccessor.checkUpdate(context, updateCallBack);
                break;
            case R.id.tv_logout:
                CommonDialog dialog = new CommonDialog(context);
                dialog.bindLayout(context, new CommonDialog.ClickerListener() {
                    @Override
                    public void confirmClicker() {
                        // Overwrites the whole stored user with a new UserInfo instead of clearing
                        // fields one by one, then closes this screen.
                        UserInfoUtil.setUserInfo(new UserInfo());
                        finish();
                    }

                    @Override
                    public void cancelClicker() {
                    }
                });
                dialog.setMessage(getString(R.string.logout_tips));
                break;
        }
    }

    /**
     * Handles three outcomes. A non-ok result shows the server msg, a new version offers to open
     * its url in a dialog, and anything else toasts that the app is current. A null result is
     * ignored silently.
     */
    private ReqCallBack<VersionUpdateDetails> updateCallBack = new ReqCallBack<VersionUpdateDetails>() {
        @Override
        public void onReqSuccess(String origin, final VersionUpdateDetails result) {
            if (result == null) {
                return;
            }
            if (!result.isOk()) {
                Tools.showToast(context, result.msg);
            } else if (result.isNew_version()) {
                CommonDialog dialog = new CommonDialog(context);
                dialog.bindLayout(context, new CommonDialog.ClickerListener() {
                    @Override
                    public void confirmClicker() {
                        // ACTION_VIEW hands the url to whichever installed app handles it, such as
                        // a browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl())));
                    }

                    @Override
                    public void cancelClicker() {
                    }
                });
                dialog.setTitle(getString(R.string.new_version));
                dialog.setMessage(result.getDescription());
            } else {
                Tools.showToast(context, getString(R.string.latest_version));
            }
        }

        @Override
        public void onReqFailed(String msg) {
            Tools.showToast(context, msg);
        }
    };
}
