/*
 * Shows the account security screen with a title bar and a password row, and opens
 * ModifyPasswordActivity when the row is tapped.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.view.TopBar;

/**
 * - @describe:账户安全Activity
 */
public class AccountSecureActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.ll_modify_password)
    LinearLayout llModifyPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_secure);
        // Must follow setContentView, because the views are looked up in the inflated layout, and
        // topbar is non-null only after this call.
        ButterKnife.bind(this);
        topbar.setTitle(getString(R.string.account));
    }

    /**
     * Bound by the view binder as a debounced click on the password row.
     */
    @OnClick(R.id.ll_modify_password)
    public void onViewClicked() {
        Intent intent=new Intent();
        // context comes from BaseActivity.
        intent.setClass(context,ModifyPasswordActivity.class);
        startActivity(intent);
    }
}
