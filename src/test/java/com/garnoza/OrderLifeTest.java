/*
 * Walks an employer's order through its life, from the order tab's paged, status-filtered list to
 * the detail screen's buttons and pay dialog. Each test signs up a fresh phone number, then
 * prepares orders and worker sign-ups on the server through the base-class helpers and
 * NetWorkAccessor calls. It then drives activities with Robolectric and polls with
 * AppHost.waitFor, because screens change only when server answers arrive. The helper detail
 * builds the Intent OrderDetailActivity reads, and status waits for the detail's status line.
 */
package com.garnoza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.model.OrderResult;
import com.garnoza.model.WorkerEnsureModel;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.ui.MainActivity;
import com.garnoza.ui.OrderDetailActivity;
import com.garnoza.ui.SubmitCheckResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class OrderLifeTest extends AppTest {

    /** The order tab lists each status tab, pages by 10 on scrolling to the end, and a row opens its detail. */
    @Test
    public void listsTabsAndPages() throws Exception {
        signUp("13900000011", "pw123456", "钱老板");
        // 23 orders are more than two pages of 10, so the list has to page more than once on
        // scrolling before all of them are shown.
        String[] ids = new String[23];
        for (int i = 0; i < ids.length; i++) ids[i] = newOrder("小区" + i);
        // Order 0 goes into service: worker 101 joins, is selected, and the order is started.
        // Order 1 is cancelled, and the other 21 stay recruiting, which gives each status tab a
        // different count.
        join(ids[0], "101", 1);
        ArrayList<JSONObject> chosen = ids("101");
        call(cb -> NetWorkAccessor.selectWorkers(ctx(), cb, ids[0], chosen));
        call(cb -> NetWorkAccessor.startOrder(ctx(), cb, ids[0]));
        call(cb -> NetWorkAccessor.cancleOrder(ctx(), cb, ids[1]));
        Activity main = AppHost.launch(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_order);
        ListView list = (ListView) main.findViewById(R.id.lv_order_list);
        scrollToEnd(list, 20, 23);
        assertTrue(AppHost.texts(list).contains("油漆"));
        // Tab 1 shows 10 rows, the first page of the 21 recruiting orders; tabs 3 and 2 each hold
        // one order, the cancelled one and the started one.
        tab(main, 1, 10);
        tab(main, 3, 1);
        assertTrue(AppHost.texts(list).contains("小区1\n已取消"));
        tab(main, 2, 1);
        assertTrue(AppHost.texts(list).contains("小区0\n服务中"));
        // The click starts OrderDetailActivity with the order JSON under param_info; its id must
        // be ids[0], the only order in this tab.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[0], OrderResult.toObject(detail.getStringExtra("param_info")).getOrder_id());
    }

    /** The detail's buttons walk an order from recruiting to done, showing each status. */
    @Test
    public void walksOrderToDone() throws Exception {
        signUp("13900000012", "pw123456", "孙老板");
        String id = newOrder("幸福小区");
        join(id, "101", 2);
        join(id, "102", 1);
        // Built with a controller so the detail can be paused and resumed later; the new worker
        // counts are expected only after that resume.
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, detail(id)).setup();
        OrderDetailActivity od = controller.get();
        status(od, "报名中");
        click(od, R.id.tv_waiting_workers);
        Activity workers = AppHost.next(od);
        ListView list = (ListView) workers.findViewById(R.id.lv_waiting_ensure);
        // Two workers joined, so the test waits for two rows before ticking the first.
        AppHost.waitFor(() -> rows(list) == 2);
        list.getChildAt(0).findViewById(R.id.ll_choose).performClick();
        click(workers, R.id.tv_ensure_worker);
        // Confirming in the dialog sends the choice, and the workers screen finishes once the
        // server answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor(workers::isFinishing);
        controller.pause().resume();
        // Of the two workers who joined, one was chosen, so the detail shows one waiting and one
        // chosen.
        AppHost.waitFor(() -> AppHost.texts(od).contains("待选1位工人，已选1位工人"));
        click(od, R.id.tv_start);
        status(od, "服务中");
        // Ending with no amount is refused by a toast and the status stays; the amount 1500 typed
        // next is shown back as 1500元 once the order awaits its check.
        click(od, R.id.tv_end);
        assertEquals("请输入结算金额", ShadowToast.getTextOfLatestToast());
        type(od, R.id.et_cash, "1500");
        click(od, R.id.tv_end);
        status(od, "待验收");
        assertTrue(AppHost.texts(od).contains("1500元"));
        // Confirming the check is refused while no check result exists. The result is then sent
        // directly with commentOrder (score 5); SubmitCheckResultActivity is only checked by the
        // order id in its Intent.
        click(od, R.id.tv_confirm_check);
        AppHost.waitFor(() -> "请先提交验收结果".equals(ShadowToast.getTextOfLatestToast()));
        click(od, R.id.tv_submit_check);
        Intent submit = shadowOf(od).getNextStartedActivity();
        assertEquals(SubmitCheckResultActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(id, submit.getStringExtra("param_info"));
        call(cb -> NetWorkAccessor.commentOrder(ctx(), cb, id, new ArrayList<>(), new ArrayList<>(), "5", "很好"));
        click(od, R.id.tv_confirm_check);
        status(od, "已完成");
        // Rating from a done order passes a WorkerEnsureModel with type 0 and order status "3".
        click(od, R.id.tv_rate);
        WorkerEnsureModel rate = WorkerEnsureModel.toObject(shadowOf(od).getNextStartedActivity().getStringExtra("param_info"));
        assertEquals(0, rate.getType());
        assertEquals("3", rate.getOrder_status());
    }

    /** Paying is handed to billing, which answers unpaid: the app says so and the dialog stays usable; then the order is cancelled. */
    @Test
    public void paysUnpaidThenCancels() throws Exception {
        signUp("13900000013", "pw123456", "周老板");
        Activity od = AppHost.launch(OrderDetailActivity.class, detail(newOrder("阳光花园")));
        status(od, "报名中");
        // The dialog first refuses an empty amount. With 100 entered and rl_wx chosen, ensure is
        // disabled while paying and enabled again once billing answers unpaid, and the dialog
        // stays open.
        click(od, R.id.tv_pay);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.tv_pay_ensure).performClick();
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        ((TextView) pay.findViewById(R.id.et_pay_input)).setText("100");
        pay.findViewById(R.id.rl_wx).performClick();
        pay.findViewById(R.id.tv_pay_ensure).performClick();
        assertFalse(pay.findViewById(R.id.tv_pay_ensure).isEnabled());
        AppHost.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShowing());
        assertTrue(pay.findViewById(R.id.tv_pay_ensure).isEnabled());
        // The pay dialog is closed before cancelling; after the cancel is confirmed, ll_status0
        // must be hidden.
        pay.findViewById(R.id.ll_close).performClick();
        click(od, R.id.tv_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        status(od, "已取消");
        assertEquals(View.GONE, od.findViewById(R.id.ll_status0).getVisibility());
    }

    /**
     * Clicks the status tab at the given index in tabSwitchView, waits until the order list holds
     * the given number of rows, then idles briefly so late work settles before the next assertion.
     */
    private static void tab(Activity main, int tab, int rows) {
        ((ViewGroup) main.findViewById(R.id.tabSwitchView)).getChildAt(tab).findViewById(R.id.ll_all).performClick();
        AppHost.waitFor(() -> rows((ListView) main.findViewById(R.id.lv_order_list)) == rows);
        AppHost.idle(100);
    }

    /**
     * Builds the Intent OrderDetailActivity opens with: an OrderResult carrying only the order id,
     * serialized under param_info, so the screen must load everything else from the server.
     */
    static Intent detail(String id) {
        OrderResult result = new OrderResult();
        result.setOrder_id(id);
        return new Intent().putExtra("param_info", result.toJson());
    }

    /**
     * Waits until the screen's texts contain "订单状态：" followed by the given status, e.g. 报名中 while
     * recruiting.
     */
    static void status(Activity od, String status) {
        AppHost.waitFor(() -> AppHost.texts(od).contains("订单状态：" + status));
    }
}
