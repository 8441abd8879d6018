/*
 * Drives the message bar, the message list and the server's web pages through Robolectric,
 * checking what a user sees. The first test builds server state with the shared helpers (sign-up,
 * a new order, a worker joining) before launching MainActivity, so Home has a sign-up message to
 * fetch. The second test needs no account. It compares the URL each WebView last loaded with the
 * base_url string plus "page/" and a type digit.
 */
package com.garnoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.garnoza.model.MsgListBean;
import com.garnoza.model.OrderResult;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.ui.MainActivity;
import com.garnoza.ui.OperationGuideActivity;
import com.garnoza.ui.OrderDetailActivity;
import com.garnoza.util.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessagesPagesTest extends AppTest {

    /**
     * Robolectric's application context, used to call NetWorkAccessor directly outside any
     * activity and read server state.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A worker's sign-up shows in Home's bar and the message list; opening it marks it read and opens its order; the bar closes. */
    @Test
    public void workerSignUpMessage() throws Exception {
        // The address and the count 2 passed to join reappear verbatim in the expected message
        // text below.
        signUp("13800000011", "pw1111", "冯先生");
        String id = newOrder("朝阳区望京街9号");
        join(id, "102", 2);
        Activity main = AppHost.launch(MainActivity.class, new Intent());
        View bar = main.findViewById(R.id.rl_msg);
        // The bar is filled asynchronously, so the test polls until it turns visible rather than
        // checking right after launch.
        AppHost.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertTrue(AppHost.texts(bar).contains("工人李卫东报名了您的订单「朝阳区望京街9号」，可带2人"));
        click(main, R.id.rl_msg);
        Activity messages = AppHost.next(main);
        ListView list = messages.findViewById(R.id.lv_msg);
        // The list fills after the activity starts, so the test polls for more than one row; row 0
        // is expected to be this sign-up message.
        AppHost.waitFor(() -> list.getCount() > 1);
        assertTrue(AppHost.texts(list.getAdapter().getView(0, null, list)).contains("新工人报名"));
        // The row click starts OrderDetailActivity with the order serialized as JSON under
        // param_info, which is parsed back to compare the order id.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, OrderResult.toObject(detail.getStringExtra("param_info")).getOrder_id());
        // The read mark is set on the server after the click, so the messages are fetched again
        // with getMsgs (argument 0) until the first entry's read flag is "1".
        AppHost.waitFor(() -> "1".equals(((MsgListBean) call(cb -> NetWorkAccessor.getMsgs(app, cb, 0))).getResultlist().get(0).getRead()));
        // Back on MainActivity, ll_close must remove the bar entirely: GONE, not INVISIBLE.
        click(main, R.id.ll_close);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** The store tab, the my page's service phone and common questions, and the operation guide show the server's pages by type. */
    @Test
    public void webPages() {
        Activity main = AppHost.launch(MainActivity.class, new Intent());
        // Expected URLs are this base plus a type digit: 0 for the store tab, and 3, 4 and 1 for
        // the three rows on the my page.
        String base = app.getString(R.string.base_url) + "page/";
        // Waits until cache key "4" holds something, taken here as the sign that the page URLs
        // arrived before any tab is opened.
        AppHost.waitFor(() -> !CacheUtils.getCache(main, "4").isEmpty());
        click(main, R.id.tv_tab_store);
        assertEquals(base + "0", shadowOf((WebView) main.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        click(main, R.id.tv_tab_my);
        int[] rows = {R.id.tv_service_phone, R.id.tv_common_question, R.id.tv_operator_tips};
        // Each entry packs the page type as its first character and the expected title after it,
        // so "3客服电话" gives URL suffix 3 and title 客服电话.
        String[] pages = {"3客服电话", "4常见问题", "1操作指南"};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Activity page = AppHost.next(main);
            // The operation-guide row first opens OperationGuideActivity, so one more AppHost.next
            // step reaches the activity holding the web view.
            if (page instanceof OperationGuideActivity) page = AppHost.next(page);
            assertEquals(base + pages[i].charAt(0), shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
            assertTrue(AppHost.texts(page).contains(pages[i].substring(1)));
        }
    }
}
