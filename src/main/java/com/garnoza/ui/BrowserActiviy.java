/*
 * Shows a web page described by the "param_info" extra, which is parsed into a WebViewModel, under
 * a title bar and a progress bar. Each progress report from the WebChromeClient is stored in a
 * shared field, and a short-lived thread then posts message 1 to the main-thread handler, which
 * draws the stored value and hides the bar at 100. The model's title is used first, and the page's
 * own title is used only when the model's title is empty. Back walks the web history before it
 * closes the screen, and resume and pause are passed on to the WebView.
 */
package com.garnoza.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.WebViewModel;
import com.garnoza.view.TopBar;

public class BrowserActiviy extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.pb_progressBar)
    ProgressBar pbProgressBar;
    @BindView(R.id.wv_webview)
    WebView wvWebview;

    private WebViewModel model;
    /**
     * Written by the chrome callback and read by the handler, both on the main thread, and holds
     * the 0 to 100 value the WebView reports.
     */
    private int progress = 0;
    /**
     * Created while the activity is constructed, so it runs on the main thread. Message 1 shows
     * the latest progress and hides the bar once it reaches 100.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    pbProgressBar.setProgress(progress);
                    if (progress == 100) {
                        pbProgressBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_browser);
        ButterKnife.bind(this);
        wvWebview.setHorizontalFadingEdgeEnabled(false);
        wvWebview.setHorizontalScrollBarEnabled(false);
        wvWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                pbProgressBar.setVisibility(View.VISIBLE);// 及时显示电数
                pbProgressBar.setProgress(0);// 重置进度为0
                // The handler reads progress when the message is handled, not when it was sent. Fast
                // progress may therefore skip values, and only the latest one shows.
                progress = newProgress;
                // Each report starts its own thread, which sends one message and then sleeps a
                // second; the sleep only delays the end of that thread and not the message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                }).start();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty title from the model, set in getData, wins over the page's title.
                if (!TextUtils.isEmpty(model.getTitle())) {
                    return;
                }
                topbar.setTitle(title);
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
        // to another app.
        wvWebview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = wvWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // This setter exists only from API 16 (JELLY_BEAN), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);

        // Runs after the clients are installed, so progress and title for the first URL reach the
        // callbacks above.
        getData();
    }

    private void getData() {
        String info = getIntent().getStringExtra("param_info");
        model = WebViewModel.toObject(info);
        // If the extra does not parse, nothing is loaded and the title bar keeps its layout state.
        if (model != null) {
            wvWebview.loadUrl(model.getUrl());
            topbar.setTitle(model.getTitle());
            topbar.setLeftImgVisible(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and once none is left the activity's
        // default handling applies.
        if (wvWebview.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
            wvWebview.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (wvWebview != null) {
                // Passing on the lifecycle lets the WebView pause and resume its own processing
                // along with the activity.
                wvWebview.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (wvWebview != null) {
                wvWebview.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
