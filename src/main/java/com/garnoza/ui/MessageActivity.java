/*
 * Lists messages page by page, fetching at an offset of curPage times ten and appending each page
 * to MessageAdapter. A footer spinner and the isRequesting flag mark a fetch in progress, so
 * further scroll events cannot start a second one. When a scroll ends with the last row visible
 * and pages remain, the next page is fetched. Tapping a row marks it read and opens the order
 * detail when the message names an order.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garnoza.R;
import com.garnoza.adapter.MessageAdapter;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.MsgBean;
import com.garnoza.model.MsgListBean;
import com.garnoza.model.OrderResult;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.TopBar;

/**
 * - @describe:消息列表，每页10条，滑到底加载下一页；点击标为已读并打开对应订单
 */
public class MessageActivity extends BaseActivity {

    private MessageAdapter adapter;
    private View footerView;
    /**
     * Counts the pages loaded so far, which is also the index of the next page to request.
     */
    private int curPage = 0;
    /**
     * Stays 0 until the first reply arrives, so scrolling cannot request a page before the first
     * one is loaded.
     */
    private int totalPage = 0;
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.message));
        ListView lvMsg = (ListView) findViewById(R.id.lv_msg);
        adapter = new MessageAdapter(context);
        footerView = getLayoutInflater().inflate(R.layout.progressbar, lvMsg, false);
        footerView.setVisibility(View.GONE);
        // The footer is added as non-selectable, so taps on the spinner never reach the item
        // listener.
        lvMsg.addFooterView(footerView, null, false);
        lvMsg.setAdapter(adapter);
        lvMsg.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This runs only when the scroll state changes; since positions count from 0,
                // count - 1 is the last message, and the footer sits after it.
                if (view.getLastVisiblePosition() >= adapter.getCount() - 1 && curPage < totalPage) {
                    getMsgs();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMsg(adapter.getItem(position));
            }
        });
        getMsgs();
    }

    private void getMsgs() {
        if (!isRequesting) {
            isRequesting = true;
            footerView.setVisibility(View.VISIBLE);
            // For example, with two pages loaded curPage is 2, so the offset sent is 20.
            NetWorkAccessor.getMsgs(context, msgCallBack, curPage * 10);
        }
    }

    private void openMsg(MsgBean msg) {
        if (!"1".equals(msg.getRead())) {
            NetWorkAccessor.redMsg(context, readCallBack, msg.getId());
            // The row shows as read immediately; readCallBack ignores the server's reply, so this
            // local flag stays set whatever the server answers.
            msg.setRead("1");
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(msg.getOrder_id())) {
            // Only the order id is set, and the detail screen receives it as JSON in the
            // param_info extra.
            OrderResult result = new OrderResult();
            result.setOrder_id(msg.getOrder_id());
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("param_info", result.toJson());
            startActivity(intent);
        }
    }

    private ReqCallBack<MsgListBean> msgCallBack = new ReqCallBack<MsgListBean>() {
        @Override
        public void onReqSuccess(String origin, MsgListBean result) {
            isRequesting = false;
            footerView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                // The first page replaces whatever the adapter held before.
                if (curPage == 0) {
                    adapter.clear();
                }
                // curPage moves forward only on a successful reply, so after a failure the next
                // scroll retries the same offset.
                curPage++;
                // Integer.valueOf throws NumberFormatException unless totalpage is a decimal
                // integer string such as "3".
                totalPage = Integer.valueOf(result.getTotalpage());
                adapter.addAll(result.getResultlist());
            } else if (result != null) {
                Tools.showToast(context, result.msg);
            }
        }

        @Override
        public void onReqFailed(String msg) {
            isRequesting = false;
            footerView.setVisibility(View.GONE);
            Tools.showToast(context, msg);
        }
    };

    private ReqCallBack<BaseNetData> readCallBack = new ReqCallBack<BaseNetData>() {
        @Override
        public void onReqSuccess(String origin, BaseNetData result) {
        }

        @Override
        public void onReqFailed(String msg) {
        }
    };
}
