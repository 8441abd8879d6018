/*
 * Shows a web page whose URL is read from CacheUtils under the key "0". The top bar keeps a fixed
 * store title, and a progress bar follows the page load. Each progress event from the
 * WebChromeClient stores its value in progress and starts a short thread that posts a message to
 * handler. The handler then copies the latest value to the bar and hides it at 100. onFragmentShow
 * loads the URL again when the web view has none, and onDestroyView detaches the chrome client
 * before the views are unbound.
 */
package com.garnoza.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnoza.R;
import com.garnoza.base.BaseFrament;
import com.garnoza.util.CacheUtils;
import com.garnoza.view.TopBar;

public class StoreFragment extends BaseFrament {
    @BindView(R.id.topbar)
    TopBar      topbar;
    @BindView(R.id.wv_webview)
    WebView     wvWebview;
    Unbinder unbinder;
    @BindView(R.id.pb_progressBar)
    ProgressBar pbProgressBar;
    /**
     * Latest load progress, 0 to 100. It is written by the chrome client and read later by
     * handler, so the bar shows the newest value even if several events come first.
     */
    private int progress = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_store, null);
        unbinder= ButterKnife.bind(this, contentView);
        topbar.setTitle(getString(R.string.store));
        topbar.setLeftImgVisible(false);
        initView();
        return contentView;
    }

    private void initView() {
        wvWebview.setHorizontalFadingEdgeEnabled(false);
        wvWebview.setHorizontalScrollBarEnabled(false);
        wvWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress event resets the bar to 0. The handler then sets it to the latest
                // value stored in progress.
                pbProgressBar.setVisibility(View.VISIBLE);
                pbProgressBar.setProgress(0);
                progress = newProgress;

                // The message is sent before the one-second sleep, so the sleep does not delay the
                // update. An interrupt simply ends the thread.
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
                // Replaces any page title with the fixed store title.
                topbar.setTitle(getString(R.string.store));


            }
        });
        // With a plain WebViewClient set, links open inside this web view instead of in an outside
        // browser.
        wvWebview.setWebViewClient(new WebViewClient());
        String url = CacheUtils.getCache(context, "0");
        wvWebview.loadUrl(url);
    }



    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        // The URL may reach the cache after the first load, so an empty page loads it when shown.
        if (TextUtils.isEmpty(wvWebview.getUrl())) {
            wvWebview.loadUrl(CacheUtils.getCache(context, "0"));
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so it can
     * update views when that is the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that comes after onDestroyView finds no progress bar.
            if (msg.what == 1 && pbProgressBar != null) {
                pbProgressBar.setProgress(progress);
                // Hidden only at exactly 100. A load that stops earlier leaves the bar visible.
                if (progress == 100) {
                    pbProgressBar.setVisibility(View.GONE);
                }
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page's later progress and title events would find the views unbound.
        wvWebview.setWebChromeClient(null);
        unbinder.unbind();
    }
}
