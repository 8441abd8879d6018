/*
 * Drives the account flows through the real screens against the stub server: staying signed in
 * after the in-memory user state is reset, a refused and then accepted password, the my page's
 * contents, renaming, signing out, resetting a password by SMS code and the update offer. Each
 * test first signs up with its own phone number. Server answers arrive on other threads, so the
 * checks wait with AppHost.waitFor instead of asserting at once.
 */
package com.garnoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garnoza.model.UserInfo;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.ui.LoginChooseActivity;
import com.garnoza.ui.MainActivity;
import com.garnoza.ui.SettingActivity;
import com.garnoza.util.AutoLogin;
import com.garnoza.view.BaseRatingBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class AccountTest extends AppTest {

    /**
     * The application context is used for direct requests and for reading string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The user stays signed in across a restart; a wrong password is refused with the server's word and keeps the user, the right one signs in; the my tab follows both. */
    @Test
    public void staySignedInAndSignIn() throws Exception {
        signUp("13800000001", "pw1111", "周先生");
        // Through reflection, the static context is set to null and the cached user is replaced
        // with an empty UserInfo, as on a fresh start. Staying signed in must therefore come from
        // state outside these fields.
        for (String f : new String[]{"appContext", "userInfo"}) {
            Field field = UserInfoUtil.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, f.equals("userInfo") ? new UserInfo() : null);
        }
        ActivityController<MainActivity> main = myPage();
        // checkLogin must already hold. The wait then needs the profile fetch to succeed and the
        // name to appear on the my tab.
        assertTrue(AutoLogin.checkLogin());
        AppHost.waitFor(() -> UserInfoUtil.getUserInfo().isOk() && AppHost.texts(main.get()).contains("周先生"));
        Activity login = AppHost.launch(LoginChooseActivity.class, new Intent());
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "pw2222");
        click(login, R.id.tv_login);
        // The toast carries the server's message for the wrong password. The login screen stays
        // open and the earlier sign-in survives.
        AppHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AutoLogin.checkLogin() && !login.isFinishing());
        // The cached user is emptied, and a home-then-my tab round trip re-renders the page, which
        // must then lack the name.
        UserInfoUtil.setUserInfo(new UserInfo());
        click(main.get(), R.id.tv_tab_home);
        click(main.get(), R.id.tv_tab_my);
        assertFalse(AppHost.texts(main.get()).contains("周先生"));
        // The same login screen is reused with the right password. It finishes once signed in, and
        // another tab round trip brings the name back.
        type(login, R.id.et_login_password, "pw1111");
        click(login, R.id.tv_login);
        AppHost.waitFor(login::isFinishing);
        assertTrue(AutoLogin.checkLogin());
        click(main.get(), R.id.tv_tab_home);
        click(main.get(), R.id.tv_tab_my);
        AppHost.waitFor(() -> AppHost.texts(main.get()).contains("周先生"));
    }

    /** The my page shows the user, counts, score and what workers said, then a name set on the edit page; signing out in the settings clears it all. */
    @Test
    public void myPageNameAndSignOut() throws Exception {
        signUp("13800000002", "pw1111", "吴女士");
        UserInfo remark = new UserInfo();
        remark.setDescription("常年装修公寓");
        // A description is stored on the server so the my page has a remark to show.
        call(cb -> NetWorkAccessor.updateUserInfo(app, cb, remark));
        // One confirmed order with worker 101, which the worker then rates with score 4 and a
        // comment, supplies the counts, score and review the page is checked for.
        String id = endedOrder("101", true);
        worker("comment_employer", new JSONObject("{order_id:" + id + ",worker_id:101,score:4,comment:'结账爽快'}"));
        ActivityController<MainActivity> main = myPage();
        AppHost.waitFor(() -> AppHost.texts(main.get()).contains("1次评价") && AppHost.texts(main.get()).contains("已发布1单"));
        ListView list = main.get().findViewById(R.id.lv_worker_estimate);
        // The page texts are joined with those of the list item built at adapter position 1, so
        // values from both sources are checked in one pass.
        String shown = AppHost.texts(main.get()) + AppHost.texts(list.getAdapter().getView(1, null, list));
        for (String s : new String[]{"吴女士", "已发布1单，已雇佣1人次", "常年装修公寓", "4.0", "张建国", "结账爽快"}) assertTrue(s, shown.contains(s));
        click(main.get(), R.id.ll_user_info);
        Activity modify = AppHost.next(main.get());
        click(modify, R.id.ll_name);
        Activity name = AppHost.next(modify);
        // An empty name is refused with a toast at once, with no wait, and the screen stays open.
        type(name, R.id.et_content, "");
        click(name, R.id.tv_save);
        assertEquals(app.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_content, "吴总");
        click(name, R.id.tv_save);
        AppHost.waitFor(name::isFinishing);
        // This checks that the rename reached the server, not only the screen.
        assertEquals("吴总", ((UserInfo) call(cb -> NetWorkAccessor.getUserInfo(app, cb))).getName());
        // Pausing and resuming the main screen makes the my page show the new name.
        main.pause().resume();
        AppHost.waitFor(() -> AppHost.texts(main.get()).contains("吴总"));
        click(main.get(), R.id.tv_setting);
        Activity setting = AppHost.next(main.get());
        click(setting, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.logout_tips)));
        // Confirming the dialog signs out and closes settings. After the next resume, every user
        // text, the list rows and the rating must be cleared.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(setting.isFinishing() && !AutoLogin.checkLogin());
        main.pause().resume();
        shown = AppHost.texts(main.get());
        for (String s : new String[]{"吴总", "已发布1单", "常年装修公寓", "4.0", "1次评价"}) assertFalse(s, shown.contains(s));
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals(0, ((BaseRatingBar) main.get().findViewById(R.id.brb_rating)).getRating(), 0);
        click(main.get(), R.id.tv_tab_home);
        // After signing out, the home tab's message area is hidden.
        assertEquals(View.GONE, main.get().findViewById(R.id.rl_msg).getVisibility());
    }

    /** A password reset by SMS code lets the user sign in with the new one; a new version offers its download. */
    @Test
    public void resetPasswordAndUpdate() {
        signUp("13800000003", "pw1111", "郑先生");
        Activity setting = AppHost.launch(SettingActivity.class, new Intent());
        click(setting, R.id.tv_account_secure);
        Activity secure = AppHost.next(setting);
        click(secure, R.id.ll_modify_password);
        Activity reset = AppHost.next(secure);
        // The code held before the request is kept so the wait can tell when a new code has been
        // issued.
        String used = server.smsCode("13800000003");
        type(reset, R.id.et_phone, "13800000003");
        click(reset, R.id.tv_get_code);
        AppHost.waitFor(() -> !used.equals(server.smsCode("13800000003")));
        type(reset, R.id.et_code, server.smsCode("13800000003"));
        type(reset, R.id.et_password, "pw3333");
        click(reset, R.id.tv_submit);
        AppHost.waitFor(reset::isFinishing);
        Activity login = AppHost.launch(LoginChooseActivity.class, new Intent());
        type(login, R.id.et_login_phone, "13800000003");
        type(login, R.id.et_login_password, "pw3333");
        click(login, R.id.tv_login);
        AppHost.waitFor(login::isFinishing);
        // The update check shows a dialog with the new version's notes. Confirming it starts an
        // ACTION_VIEW intent whose data ends with the apk path.
        click(setting, R.id.tv_check_update);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("优化下单流程"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent view = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/files/garnoza-employer-2.apk"));
    }

    /**
     * Builds MainActivity through its full lifecycle and opens the my tab. The controller is
     * returned so tests can pause and resume the screen.
     */
    private ActivityController<MainActivity> myPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tv_tab_my);
        return main;
    }
}
