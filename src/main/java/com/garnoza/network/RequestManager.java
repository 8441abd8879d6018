/*
 * Sends POST requests to a base URL from resources plus a path, either as a JSON body built from a
 * parameter map or as a multipart file upload. Both builders add uid and sign when
 * AutoLogin.checkLogin() is true, then pass the request to enqueue. enqueue runs the call on
 * OkHttp threads, parses the reply there with the given JsonParse, and posts the outcome to the
 * caller's Handler, so ReqCallBack runs on that handler's thread.
 */
package com.garnoza.network;

import android.content.Context;
import android.os.Handler;

import com.garnoza.R;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.util.AutoLogin;
import com.garnoza.util.LoginUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:网络请求，地址为R.string.base_url加上接口路径；登录后每个请求都带uid和sign
 * 在OkHttp线程解析，再经handler回调
 */
public class RequestManager {

    private static RequestManager instance;

    /**
     * A single client serves every request through the singleton, so its connection pool and
     * threads are reused.
     */
    private final OkHttpClient client = new OkHttpClient();

    private final String baseUrl;

    private RequestManager(Context context) {
        baseUrl = context.getString(R.string.base_url);
    }

    /**
     * The first caller fixes baseUrl, and only the application context is kept, so no Activity is
     * held by the static instance.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * reqType 1：POST，参数为json对象（列表成为数组，int仍为数字）
     */
    public void requestAsyn(String url, int reqType, HashMap<String, Object> params, Handler handler,
                            ReqCallBack cb, JsonParse<?> parser) {
        JSONObject json = new JSONObject(params);
        try {
            // uid and sign are added after the caller's params, so they overwrite any keys of the
            // same name the caller passed.
            if (AutoLogin.checkLogin()) {
                json.put("uid", UserInfoUtil.getUserInfo().getId());
                json.put("sign", LoginUtil.getSign());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        enqueue(new Request.Builder().url(baseUrl + url).post(body).build(), handler, cb, parser);
    }

    /**
     * 上传文件，表单字段为file
     */
    public void sendMultipart(String url, String filePath, Handler handler, ReqCallBack cb, JsonParse<?> parser) {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // In an upload, uid and sign travel as form fields instead of JSON keys.
        if (AutoLogin.checkLogin()) {
            builder.addFormDataPart("uid", UserInfoUtil.getUserInfo().getId());
            builder.addFormDataPart("sign", LoginUtil.getSign());
        }
        enqueue(new Request.Builder().url(baseUrl + url).post(builder.build()).build(), handler, cb, parser);
    }

    private void enqueue(Request request, final Handler handler, final ReqCallBack cb, final JsonParse<?> parser) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every IOException, including a timeout or no network, is reported with the same
                // fixed message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onReqFailed("网络连接失败，请稍后重试");
                    }
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and handed to the
                // callback next to the parsed object.
                final String body = response.body().string();
                // Parsing happens on the OkHttp thread, keeping JSON work off the handler's
                // thread; whatever the parser returns, null included, reaches onReqSuccess
                // unchanged, which is why callers test the result for null.
                final BaseNetData data = parser.doParse(body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onReqSuccess(body, data);
                    }
                });
            }
        });
    }
}
