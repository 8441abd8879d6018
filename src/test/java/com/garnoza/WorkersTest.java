/*
 * Covers the employer's worker screens. WorkerEnsureActivity lists signed-up or chosen workers for
 * an order, by a type and status passed in a WorkerEnsureModel. Ticking rows chooses, un-chooses
 * or rates those workers. WorkerInfoActivity shows a worker's profile with paged comments. Server
 * state is built first through the base-class helpers and NetWorkAccessor; open, tick and confirm
 * then drive the list screen and wait for its rows or toasts.
 */
package com.garnoza;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.model.WorkerEnsureModel;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.ui.MainActivity;
import com.garnoza.ui.WorkerEnsureActivity;
import com.garnoza.ui.WorkerInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class WorkersTest extends AppTest {

    /** The worker's profile and the my page, lists under a header row, load each next page of comments on scrolling to the end. */
    @Test
    public void pagesCommentsUnderHeader() throws Exception {
        signUp("13900000023", "pw123456", "冯老板");
        // Each of the 21 rounds ends an order with worker 104, has the employer rate the worker
        // and the worker rate the employer. More than 20 comments per side means both lists must
        // load beyond their second page.
        for (int i = 0; i < 21; i++) {
            String id = endedOrder("104", true);
            ArrayList<JSONObject> rating = ids("104");
            rating.get(0).put("score", "5").put("comment", "好" + i);
            call(cb -> NetWorkAccessor.commentWorkers(ctx(), cb, id, rating));
            worker("comment_employer", new JSONObject().put("order_id", id).put("worker_id", "104").put("score", 5).put("comment", "爽快" + i));
        }
        Activity info = AppHost.launch(WorkerInfoActivity.class, new Intent().putExtra("param_info", "104"));
        // The comments sit under a header row, and scrolling to the end must keep loading until
        // all 21 are listed.
        scrollToEnd((ListView) info.findViewById(R.id.lv_score), 20, 21);
        Activity main = AppHost.launch(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_my);
        scrollToEnd((ListView) main.findViewById(R.id.lv_worker_estimate), 20, 21);
    }

    /** Signed-up workers are listed from the first one, ticked (a reused row shows its own tick) and chosen, then listed as chosen and un-chosen. */
    @Test
    public void choosesAndUnchooses() throws Exception {
        signUp("13900000021", "pw123456", "吴老板");
        String id = newOrder("和平里小区");
        join(id, "101", 2);
        join(id, "102", 1);
        join(id, "103", 3);
        // Type 1 with status "0" lists the three sign-ups. Each tick toggles a row, so row 1
        // ticked twice ends unticked. Rows 0 and 2 stay chosen and bring 2 + 3 = 5 people, the
        // count shown on the button.
        Activity waiting = open(1, id, "0", 3);
        tick(waiting, 0);
        tick(waiting, 1);
        tick(waiting, 1);
        tick(waiting, 2);
        assertEquals("选定工人(5)", ((TextView) waiting.findViewById(R.id.tv_ensure_worker)).getText().toString());
        ListView rows = (ListView) waiting.findViewById(R.id.lv_waiting_ensure);
        // Binding row 1 into row 0's ticked view must reset the check icon to worker_normal rather
        // than carry the tick over.
        View reused = rows.getAdapter().getView(1, rows.getChildAt(0), rows);
        assertEquals(waiting.getDrawable(R.mipmap.worker_normal).getConstantState(), reused.findViewById(R.id.iv_worker_check).getBackground().getConstantState());
        confirm(waiting, "确认成功");
        // Type 0 lists the two chosen workers. Un-choosing row 1 leaves one chosen row (张建国) and
        // two waiting rows, among them 王秀英.
        Activity chosen = open(0, id, "0", 2);
        assertTrue(AppHost.texts(chosen).contains("张建国"));
        tick(chosen, 1);
        confirm(chosen, "取消成功");
        assertTrue(AppHost.texts(open(0, id, "0", 1)).contains("张建国"));
        assertTrue(AppHost.texts(open(1, id, "0", 2)).contains("王秀英"));
    }

    /** A worker of a done order is rated (an untouched bar is refused), and the rating shows in the profile a row tap opens. */
    @Test
    public void ratesWorker() throws Exception {
        signUp("13900000022", "pw123456", "郑老板");
        String id = endedOrder("101", true);
        // With status "3", an order that is done, ticking a row opens the rating screen instead of
        // choosing.
        Activity list = open(0, id, "3", 1);
        tick(list, 0);
        Activity rating = AppHost.next(list);
        // Submitting before the bar is touched is refused with a toast.
        click(rating, R.id.tv_submit);
        assertEquals("评分为空", ShadowToast.getTextOfLatestToast());
        ViewGroup bar = (ViewGroup) rating.findViewById(R.id.brb_rating);
        View star = bar.getChildAt(3);
        // A touch released over the middle of the fourth star (child 3) sets the rating to 4.0分.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, star.getLeft() + star.getWidth() / 2f, 1, 0));
        assertTrue(AppHost.texts(rating).contains("4.0分"));
        type(rating, R.id.et_worker_remark, "干活利索");
        click(rating, R.id.tv_submit);
        AppHost.waitFor(rating::isFinishing);
        // Reopened after rating, the list hides tv_to_score. A row tap then opens the profile,
        // whose texts must include the remark, the employer's name and the score 4.
        list = open(0, id, "3", 1);
        assertEquals(View.GONE, list.findViewById(R.id.tv_to_score).getVisibility());
        ListView rows = (ListView) list.findViewById(R.id.lv_waiting_ensure);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity info = AppHost.next(list);
        assertTrue(info instanceof WorkerInfoActivity);
        AppHost.waitFor(() -> AppHost.texts(info).contains("干活利索"));
        String texts = AppHost.texts(info);
        for (String s : new String[]{"张建国", "从事墙面粉刷十五年", "郑老板", "4分", "1次评价"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
    }

    /**
     * Launches WorkerEnsureActivity with the model JSON under param_info and waits for the
     * expected row count, so callers can tick rows at once.
     */
    private static Activity open(int type, String orderId, String status, int rows) {
        WorkerEnsureModel model = new WorkerEnsureModel();
        model.setType(type);
        model.setOrder_id(orderId);
        model.setOrder_status(status);
        Activity activity = AppHost.launch(WorkerEnsureActivity.class, new Intent().putExtra("param_info", model.toJson()));
        ListView list = (ListView) activity.findViewById(R.id.lv_waiting_ensure);
        AppHost.waitFor(() -> rows(list) == rows);
        AppHost.idle(100);
        return activity;
    }

    /**
     * Clicks the choose area of the row at this child index, which equals the adapter position
     * only while the list sits at its top.
     */
    private static void tick(Activity activity, int row) {
        ((ListView) activity.findViewById(R.id.lv_waiting_ensure)).getChildAt(row).findViewById(R.id.ll_choose).performClick();
    }

    /**
     * Presses the ensure button, accepts the dialog, waits for the given toast, and expects the
     * screen to be finishing by then.
     */
    private static void confirm(Activity activity, String toast) {
        click(activity, R.id.tv_ensure_worker);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }
}
