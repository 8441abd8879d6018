package com.garnoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.model.BaseNetData;
import com.garnoza.model.OrderBean;
import com.garnoza.model.OrderResult;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.ui.LoginChooseActivity;
import com.garnoza.util.AutoLogin;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stub server for each test class, on the port of the app's
 * base_url setting, and the user's own steps that many tests begin with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        String values = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"base_url\">http://127\\.0\\.0\\.1:(\\d+)/").matcher(values);
        m.find();
        server = StubServer.start(Integer.parseInt(m.group(1)));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        AppHost.idle(10);
    }

    /** Registers a new employer through the sign-in screen; the app is signed in afterwards. */
    protected static void signUp(String phone, String password, String name) {
        Activity login = AppHost.launch(LoginChooseActivity.class, new Intent());
        type(login, R.id.et_reg_phone, phone);
        click(login, R.id.tv_get_code);
        AppHost.waitFor(() -> server.smsCode(phone) != null);
        type(login, R.id.et_reg_code, server.smsCode(phone));
        type(login, R.id.et_reg_password, password);
        type(login, R.id.et_reg_name, name);
        click(login, R.id.tv_register);
        AppHost.waitFor(AutoLogin::checkLogin);
    }

    protected static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    protected static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Waits for the first page of 10 rows, then scrolls to the end once for each next row count; the loading footer, while the list still has one, is hidden once a page has come. */
    protected static void scrollToEnd(ListView list, int... rowCounts) {
        AppHost.waitFor(() -> rows(list) == 10);
        for (int rows : rowCounts) {
            list.smoothScrollToPosition(list.getCount() - 1);
            AppHost.idle(500);
            AppHost.waitFor(() -> rows(list) == rows);
            if (list.getFooterViewsCount() > 0) {
                assertEquals(View.GONE, list.getAdapter().getView(list.getCount() - 1, null, list).getVisibility());
            }
        }
    }

    /** Runs a request and waits for its answer: the parsed data, or the failure's message. */
    protected static Object answer(Consumer<ReqCallBack<BaseNetData>> request) {
        Object[] out = {null};
        request.accept(new ReqCallBack<BaseNetData>() {
            public void onReqSuccess(String origin, BaseNetData data) { out[0] = data; }
            public void onReqFailed(String msg) { out[0] = msg; }
        });
        AppHost.waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Runs a request that must answer ok. */
    protected static BaseNetData call(Consumer<ReqCallBack<BaseNetData>> request) {
        Object out = answer(request);
        if (out instanceof String) throw new AssertionError(out);
        assertTrue(((BaseNetData) out).msg, ((BaseNetData) out).isOk());
        return (BaseNetData) out;
    }

    /** A worker's action on the stub (worker/join, worker/comment_employer), which must answer ok. */
    protected static void worker(String path, JSONObject json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ctx().getString(R.string.base_url) + "worker/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"code\":\"0\""));
    }

    protected static void join(String orderId, String workerId, int count) throws Exception {
        worker("join", new JSONObject().put("order_id", orderId).put("worker_id", workerId).put("count", count));
    }

    protected static String newOrder(String location) {
        OrderBean bean = new OrderBean();
        bean.setLocation(location);
        bean.setWorker_type("2");
        bean.setSquare_metre("80");
        bean.setWorker_count("2");
        return ((OrderResult) call(cb -> NetWorkAccessor.order(ctx(), cb, bean))).getOrder_id();
    }

    protected static ArrayList<JSONObject> ids(String id) throws Exception {
        return new ArrayList<>(List.of(new JSONObject().put("id", id)));
    }

    /** A new order the worker joined, was chosen for, started and ended; if done, also accepted and confirmed. */
    protected static String endedOrder(String worker, boolean done) throws Exception {
        String id = newOrder("幸福小区3栋");
        join(id, worker, 1);
        ArrayList<JSONObject> w = ids(worker);
        call(cb -> NetWorkAccessor.selectWorkers(ctx(), cb, id, w));
        call(cb -> NetWorkAccessor.startOrder(ctx(), cb, id));
        call(cb -> NetWorkAccessor.endOrder(ctx(), cb, id, w, "800"));
        if (done) {
            call(cb -> NetWorkAccessor.commentOrder(ctx(), cb, id, new ArrayList<>(), new ArrayList<>(), "5", "好"));
            call(cb -> NetWorkAccessor.confirmOrder(ctx(), cb, id));
        }
        return id;
    }
}
