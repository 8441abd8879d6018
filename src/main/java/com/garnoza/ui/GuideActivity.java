/*
 * Shows the guide layout and opens MainActivity when its enter button is tapped.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;

/**
 * - @describe:新版本首次启动的导航页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainActivity.class));
                // Finishing removes the guide from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
            }
        });
    }
}
