package com.garnoza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnoza.ui.LoginChooseActivity;
import com.garnoza.util.AutoLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stub server for each test class, on the port of the app's
 * base_url setting, and the user's own steps that many jobs begin with.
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
}
