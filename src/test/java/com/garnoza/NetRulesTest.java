package com.garnoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garnoza.model.BaseNetData;
import com.garnoza.model.UserInfo;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.parse.BaseNetDataParse;
import com.garnoza.parse.MsgListParse;
import com.garnoza.util.MemoryCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import stubserver.StubServer;

public class NetRulesTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The sign rests on the server time: a wrong offset is refused as signed out, the fetched one makes it accepted. */
    @Test
    public void signFollowsServerTime() {
        signUp("13800000021", "pw1111", "陈先生");
        UserInfo info = new UserInfo();
        info.setName("陈总");
        MemoryCache.getInstance().putValue("locak_server_diff_key", 3600L);
        BaseNetData refused = (BaseNetData) answer(cb -> NetWorkAccessor.updateUserInfo(app, cb, info));
        assertEquals("401 请先登录", refused.retCode + " " + refused.msg);
        answer(cb -> NetWorkAccessor.getServerTime(app, cb));
        assertTrue(((BaseNetData) answer(cb -> NetWorkAccessor.updateUserInfo(app, cb, info))).isOk());
    }

    /** An error without msg gets the default text, empty pages are empty lists, and an unreachable server reports a failure. */
    @Test
    public void errorsAndEmptyAnswers() throws Exception {
        BaseNetData error = new BaseNetDataParse().doParse("{\"code\":\"500\"}");
        assertFalse(error.isOk());
        assertEquals("服务连接超时，请稍候重试~", error.msg);
        String empty = "{\"code\":\"0\",\"data\":{\"total_cnt\":0,\"msgs\":[]}}";
        assertTrue(new MsgListParse().doParse(empty).getResultlist().isEmpty());
        server.stop();
        try {
            assertEquals("网络连接失败，请稍后重试", answer(cb -> NetWorkAccessor.getServerTime(app, cb)));
        } finally {
            server = StubServer.start(new URL(app.getString(R.string.base_url)).getPort());
        }
    }
}
