/*
 * Shows a splash layout and, after 500 ms, picks the next screen. If Constants.ClientVersion is
 * empty or equals the stored guide version (ignoring case), it opens MainActivity. Otherwise it
 * opens GuideActivity and stores the current version, so the guide shows once per version. The
 * splash finishes itself one second after the next screen starts.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.util.Constants;
import com.garnoza.util.LocalFileStoreTools;

/**
 * - @describe:启动初始化界面
 */
public class InitActivity extends BaseActivity {

    private static final String TAG = "Init";

    private static final String INIT_GUIDE = "init_guide";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_init);
        // A Handler created here uses the main thread's looper, so turnPage runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                turnPage();
            }

        }, 500);
    }

    /**
     * - @describe:页面跳转,默认加载程序主页面，版本改变后加载导航页面
     */
    private void turnPage() {
        String lastVersion = LocalFileStoreTools.getLocalData(INIT_GUIDE, "", getApplicationContext());
        String curVersion = Constants.ClientVersion;
        if (TextUtils.isEmpty(curVersion) || curVersion.equalsIgnoreCase(lastVersion)) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, GuideActivity.class);
            startActivity(intent);
            // Saving after the guide starts means the next launch with this same version goes
            // straight to MainActivity.
            LocalFileStoreTools.saveLocalData(INIT_GUIDE, curVersion, getApplicationContext());
        }
        // The splash stays alive for one more second before finishing, so it does not remain in
        // the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }

        }, 1000);
    }

}
