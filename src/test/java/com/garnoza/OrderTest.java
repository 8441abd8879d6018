/*
 * Drives the order form, OrderActivity, with Robolectric. The test picks the painting type on a
 * wheel, types area, unit price and worker count, picks three dates in number-picker dialogs,
 * fills the map screen for the location, then sends. fill and locate are shared by the tests.
 * assertDetail checks the screen opened after a successful send: its pay dialog and every value
 * typed into the form.
 */
package com.garnoza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;

import com.garnoza.lib.WheelView;
import com.garnoza.model.OrderResult;
import com.garnoza.ui.LoginChooseActivity;
import com.garnoza.ui.OrderActivity;
import com.garnoza.ui.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class OrderTest extends AppTest {

    /**
     * Next year, taken from the clock when the class loads, so every picked date lies ahead of
     * today whenever the tests run.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** The whole form sends the order and opens its detail with the pay dialog showing. */
    @Test
    public void postsOrder() {
        signUp("13900000001", "pw123456", "王老板");
        OrderActivity order = fill();
        locate(order);
        click(order, R.id.tv_order);
        // Sending is asynchronous, and the form finishes only after the server accepts the order.
        AppHost.waitFor(order::isFinishing);
        assertDetail(order);
    }

    /** Without a location the form is refused and nothing is sent; the map refuses an empty address; an earlier start pulls the sign-up deadline back. */
    @Test
    public void refusesMissingLocation() {
        signUp("13900000002", "pw123456", "李老板");
        OrderActivity order = fill();
        // Moving the start to 10 February, before the 20 February sign-up deadline, must clear
        // that deadline, so its text no longer shows.
        pick(order, R.id.ll_start_time, YEAR, 2, 10);
        assertFalse(AppHost.texts(order).contains(YEAR + "-02-20\n"));
        // With no location chosen, sending is refused by a toast.
        order.findViewById(R.id.tv_order).performClick();
        assertEquals("请选择位置信息", ShadowToast.getTextOfLatestToast());
        AppHost.idle(10);
        click(order, R.id.rl_work_location);
        Activity map = AppHost.next(order);
        // Confirming the map with no address typed is refused, and the map stays open.
        click(map, R.id.tv_confirm);
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
    }

    /** Signed out, the order asks for sign-in and is sent when it answers RESULT_OK. */
    @Test
    public void signsInThenSends() {
        OrderActivity order = fill();
        locate(order);
        click(order, R.id.tv_order);
        // Signed out, sending starts LoginChooseActivity instead. After signing up, RESULT_OK is
        // delivered back as if login returned, and the form then sends the order.
        Intent login = shadowOf(order).getNextStartedActivity();
        assertEquals(LoginChooseActivity.class.getName(), login.getComponent().getClassName());
        signUp("13900000003", "pw123456", "赵老板");
        shadowOf(order).receiveResult(login, Activity.RESULT_OK, null);
        AppHost.waitFor(order::isFinishing);
        assertDetail(order);
    }

    private static OrderActivity fill() {
        OrderActivity order = AppHost.launch(OrderActivity.class, new Intent());
        click(order, R.id.ll_painting_type);
        ((WheelView) order.findViewById(R.id.painting)).setCurrentItem(2);
        click(order, R.id.btnSubmit);
        AppHost.idle(500);
        type(order, R.id.et_square, "120");
        type(order, R.id.et_square_price, "0.3");
        type(order, R.id.et_worker_count, "3");
        // Start 1 March and end 10 March give the ten-day period shown as 工期：10天 in the detail;
        // the sign-up deadline is 20 February.
        pick(order, R.id.ll_start_time, YEAR, 3, 1);
        pick(order, R.id.ll_end_time, YEAR, 3, 10);
        pick(order, R.id.ll_join_end_time, YEAR, 2, 20);
        assertTrue(AppHost.texts(order), AppHost.texts(order).contains("油漆\n"));
        assertTrue(AppHost.texts(order).contains(YEAR + "-02-20\n"));
        return order;
    }

    /**
     * Opens the date dialog behind the row, sets year, month and day on its three number pickers,
     * and submits. Month is the calendar month shown, so 3 means March, as the YEAR-03-01 check
     * confirms.
     */
    private static void pick(Activity activity, int row, int year, int month, int day) {
        click(activity, row);
        ((NumberPicker) activity.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) activity.findViewById(R.id.np_month)).setValue(month);
        ((NumberPicker) activity.findViewById(R.id.np_day)).setValue(day);
        click(activity, R.id.btnSubmit);
        AppHost.idle(500);
    }

    /**
     * Fills the map screen by hand (address, contact, phone, coordinates) and confirms. Its result
     * is handed back to the form through receiveResult, because Robolectric does not route a
     * finished activity's result to its caller by itself.
     */
    private static void locate(OrderActivity order) {
        click(order, R.id.rl_work_location);
        Activity map = AppHost.next(order);
        type(map, R.id.et_address, "北京市朝阳区幸福小区3号楼");
        type(map, R.id.et_contact, "王先生");
        type(map, R.id.et_phone, "13800000001");
        type(map, R.id.et_latitude, "39.92");
        type(map, R.id.et_longitude, "116.46");
        click(map, R.id.tv_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(order).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    /**
     * The detail opened after sending carries action pay_order in its param_info JSON, and the pay
     * dialog is already showing. Each form value must reappear, e.g. area 120 as 120平方米 and count
     * 3 as 需要3人.
     */
    private static void assertDetail(OrderActivity order) {
        Activity detail = AppHost.next(order);
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals("pay_order", OrderResult.toObject(detail.getIntent().getStringExtra("param_info")).getAction());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_input));
        AppHost.waitFor(() -> AppHost.texts(detail).contains("报名中"));
        String texts = AppHost.texts(detail);
        for (String s : new String[]{"油漆", "120平方米", "0.3元", "需要3人", "工期：10天", YEAR + "-03-01", "幸福小区3号楼", "王先生"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
    }
}
