/*
 * Hosts the four bottom tabs and, when created, fetches the server time and the table of page
 * URLs. Tapping a tab calls switchTab with the index stored in that tab's view tag. switchTab
 * finds each fragment by the tag "tab" plus its index, adds a fragment on first use and otherwise
 * only shows or hides it, so fragments keep their state between switches. Each URL from the table
 * is cached in CacheUtils under its type for other screens.
 */
package com.garnoza.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.ServerTimeBean;
import com.garnoza.model.UrlBean;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.ui.fragment.HomeFragment;
import com.garnoza.ui.fragment.MyFragment;
import com.garnoza.ui.fragment.PayOrderFragment;
import com.garnoza.ui.fragment.StoreFragment;
import com.garnoza.util.CacheUtils;

/**
 * - @describe:主界面，四个Tab页：首页、商城、订单、我的。每页第一次显示时加入，之后只切换显示/隐藏
 */
public class MainActivity extends BaseActivity {

    /**
     * The order here fixes the indexes that newTab uses: 0 home, 1 store, 2 order, 3 my.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_store, R.id.tv_tab_order, R.id.tv_tab_my};

    private TextView[] tabs = new TextView[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            // The index is boxed into the view tag and cast back in onClick, so the listener needs
            // no captured loop variable.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab((Integer) v.getTag());
                }
            });
        }
        // After the Activity is recreated, FragmentManager has already restored the fragments
        // under the same tags, so this call shows tab 0 and hides the others instead of adding
        // duplicates.
        switchTab(0);
        // 服务器时间用于请求签名，ServerTimeParse自己保存时间差
        NetWorkAccessor.getServerTime(context, new ReqCallBack<ServerTimeBean>() {
            @Override
            public void onReqSuccess(String origin, ServerTimeBean result) {
            }

            @Override
            public void onReqFailed(String msg) {
            }
        });
        NetWorkAccessor.getUrl(context, new ReqCallBack<UrlBean>() {
            @Override
            public void onReqSuccess(String origin, UrlBean result) {
                if (result != null) {
                    for (UrlBean.UrlModel model : result.getUrl_all()) {
                        // Each URL is stored under its type string, which is the key that
                        // OperationGuideActivity reads as "1".
                        CacheUtils.setCache(context, model.getType(), model.getUrl());
                    }
                }
            }

            @Override
            public void onReqFailed(String msg) {
            }
        }, "1");
    }

    private void switchTab(int index) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            // For example, the first tap on tab 2 while tab 0 is showing adds a PayOrderFragment
            // as "tab2", hides "tab0", and skips tabs 1 and 3 because they have no fragment yet.
            if (i == index && fragment == null) {
                ft.add(R.id.fl_content, newTab(i), "tab" + i);
            } else if (i == index) {
                ft.show(fragment);
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            // The selected tab's text gets message_txt, and every other tab gets txt_gray.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.message_txt : R.color.txt_gray));
        }
        ft.commit();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new StoreFragment();
            case 2:
                return new PayOrderFragment();
            // Every index other than 0 to 2 lands here, so index 3 and any out-of-range value both
            // get MyFragment.
            default:
                return new MyFragment();
        }
    }
}
