/*
 * Checks app start-up with Robolectric. InitActivity leads to GuideActivity on the first launch
 * and to MainActivity afterwards. Start-up fetches the server time into MemoryCache and the page
 * URLs into CacheUtils. Main's bottom tabs add their pages one by one and show one page at a time.
 * A second test destroys Main while its pages still load, to show that late answers do nothing
 * harmful.
 */
package com.garnoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;

import com.garnoza.base.BaseFrament;
import com.garnoza.ui.GuideActivity;
import com.garnoza.ui.InitActivity;
import com.garnoza.ui.MainActivity;
import com.garnoza.ui.fragment.HomeFragment;
import com.garnoza.ui.fragment.MyFragment;
import com.garnoza.ui.fragment.PayOrderFragment;
import com.garnoza.ui.fragment.StoreFragment;
import com.garnoza.util.CacheUtils;
import com.garnoza.util.MemoryCache;
import com.garnoza.util.Tools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    /** The guide shows on the first launch only; Main's tabs show/hide their pages; the start syncs time and URLs. */
    @Test
    public void guideOnceThenMainTabs() {
        // The first launch goes to the guide; entering it opens Main, and the next launch goes
        // straight to Main.
        Activity guide = launchFromHome();
        assertEquals(GuideActivity.class, guide.getClass());
        click(guide, R.id.tv_enter);
        assertEquals(MainActivity.class, AppHost.next(guide).getClass());
        // A wrong one-hour offset is planted before the second launch. The check below then proves
        // start-up replaced it: the server time must be within one second of the device clock.
        MemoryCache.getInstance().putValue("locak_server_diff_key", 3600L);
        Activity main = launchFromHome();
        assertEquals(MainActivity.class, main.getClass());
        // Cache key "0" holding a URL that ends in /page/0 shows the page URLs were fetched.
        AppHost.waitFor(() -> CacheUtils.getCache(main, "0").endsWith("/page/0"));
        AppHost.waitFor(() -> Math.abs(Tools.getCurServerTime() - System.currentTimeMillis() / 1000) <= 1);
        String tabs = AppHost.texts(main);
        for (String tab : new String[]{"首页", "商城", "订单", "我的"}) assertTrue(tab, tabs.contains(tab));
        int[] ids = {R.id.tv_tab_store, R.id.tv_tab_order, R.id.tv_tab_my, R.id.tv_tab_home};
        Class<?>[] pages = {StoreFragment.class, PayOrderFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            AppHost.idle(100);
            // The setting text appears only on the my tab, index 2.
            assertEquals(i == 2, AppHost.texts(main).contains(main.getString(R.string.setting)));
            int pagesAdded = 0;
            for (Fragment f : main.getFragmentManager().getFragments()) {
                if (!(f instanceof BaseFrament)) continue;
                pagesAdded++;
                assertEquals(f.getClass() == pages[i], !f.isHidden());
            }
            // Home is added at start and each newly opened tab adds its page, so the count runs 2,
            // 3, 4 and stays 4 when Home is clicked again; only the clicked tab's page is not
            // hidden.
            assertEquals(Math.min(i + 2, 4), pagesAdded);
        }
    }

    /** Leaving Main while its pages still load: the late answers and the store's progress find no views, and nothing fails. */
    @Test
    public void leaveWhileLoading() throws Exception {
        signUp("13900000031", "pw123456", "周老板");
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = ctl.get();
        click(main, R.id.tv_tab_store);
        WebView web = main.findViewById(R.id.wv_webview);
        // Reports half progress to the store's chrome client. Every other tab is then opened with
        // pending fragment transactions run at once, so all pages have started loading before Main
        // is destroyed.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        for (int tab : new int[]{R.id.tv_tab_order, R.id.tv_tab_my, R.id.tv_tab_home}) {
            main.findViewById(tab).performClick();
            main.getFragmentManager().executePendingTransactions();
        }
        // After destroy, the thread sleeps and the looper idles so late network answers and
        // callbacks run against views that are gone; the test passes if nothing throws.
        ctl.pause().stop().destroy();
        Thread.sleep(500);
        AppHost.idle(3000);
    }

    /**
     * Starts from the launcher intent, idles long enough for InitActivity to move on, and returns
     * the activity it started.
     */
    private static Activity launchFromHome() {
        Activity init = AppHost.launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.idle(600);
        return AppHost.next(init);
    }
}
