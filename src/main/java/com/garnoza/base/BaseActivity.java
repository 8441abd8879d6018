/*
 * Base screen class: onCreate stores this activity in context and runs UserInfoUtil.init, so
 * subclasses must call super.onCreate before using either.
 */
package com.garnoza.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garnoza.model.UserInfoUtil;

/**
 * - @describe:所有界面的基类
 */
public class BaseActivity extends Activity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        UserInfoUtil.init(this);
    }
}
