/*
 * Sets no layout of its own. It builds a WebViewModel from the URL that MainActivity cached under
 * type "1", adds a fixed title, and passes it as JSON in the param_info extra.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.os.Bundle;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.WebViewModel;
import com.garnoza.util.CacheUtils;

/**
 * - @describe:操作指南，交给BrowserActiviy打开类型"1"的页面
 */
public class OperationGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewModel model = new WebViewModel();
        model.setUrl(CacheUtils.getCache(context, "1"));
        model.setTitle(getString(R.string.operation_guide));
        Intent intent = new Intent(context, BrowserActiviy.class);
        intent.putExtra("param_info", model.toJson());
        startActivity(intent);
        // Finishing right after starting the browser keeps this screen out of the back stack.
        finish();
    }
}
