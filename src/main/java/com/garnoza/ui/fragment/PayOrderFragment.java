/*
 * Shows a paged list of orders under four status tabs, loading ten rows per request. Tab clicks,
 * pull to refresh, onResume, onFragmentShow and scrolling to the list end all go through
 * getOrderList, where isRequesting lets only one request run at a time. The shared callBack clears
 * that flag, replaces or appends rows in the adapter and advances curPage. index picks the tab and
 * status_map turns it into the status sent. curPage and totalPage decide whether more pages load
 * and whether the progress footer stays attached.
 */
package com.garnoza.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnoza.R;
import com.garnoza.adapter.OrderListAdapter;
import com.garnoza.base.BaseFrament;
import com.garnoza.listener.TabOnclickListener;
import com.garnoza.model.OrderDeail;
import com.garnoza.model.OrderResult;
import com.garnoza.model.Page;
import com.garnoza.model.TabModel;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.ui.OrderDetailActivity;
import com.garnoza.util.Tools;
import com.garnoza.view.TabSwitchView;
import com.garnoza.view.TopBar;
import com.garnoza.view.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class PayOrderFragment extends BaseFrament {

    @BindView(R.id.topbar_order)
    TopBar            topbarOrder;
    @BindView(R.id.lv_order_list)
    ListView          lvOrderList;
    @BindView(R.id.tabSwitchView)
    TabSwitchView     tabSwitchView;
    @BindView(R.id.tv_no_data)
    TextView          tvNoData;
    Unbinder unbinder;
    @BindView(R.id.pullrefresh)
    PullRefreshLayout pullrefresh;

    private ArrayList<TabModel> tabList = new ArrayList<>();
    /**
     * Selected tab, 0 to 3. It is turned into a string key for status_map, so any other value
     * would send a null status.
     */
    private int                 index   = 0;
    /**
     * Count of pages loaded so far, which is also the next page to request. It is set to 0 before
     * any full reload.
     */
    private int     curPage = 0;
    /**
     * Set to false when the scroll listener asks for a page and back to true by either callback,
     * so one fling cannot ask twice.
     */
    private Boolean scrollFlag = true;
    /**
     * Progress row shown under the list while a further page loads, and removed once the last page
     * is in.
     */
    private View mListFooterView;
    /**
     * Parsed from the last successful response. Until then it is 0, and the scroll listener's
     * curPage == 0 test still lets the first page load.
     */
    private int                 totalPage;
    private OrderListAdapter adapter;
    /**
     * Set by getOrderList and cleared only in the two callbacks.
     */
    private boolean isRequesting = false;
    // Tab index -> order status value sent with the list request
    private static HashMap<String, String> status_map = new HashMap<>();
    static {
        status_map.put("0", "-1");
        status_map.put("1", "0");
        status_map.put("2", "1");
        status_map.put("3", "2");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches it.
        contentView = inflater.inflate(R.layout.layout_order_list, null);
        // Records the current user so the first onFragmentShow does not load again what onResume
        // loads.
        lastUid=UserInfoUtil.getUserInfo().getId();
        adapter = new OrderListAdapter(context, new ArrayList<OrderDeail>());
        unbinder = ButterKnife.bind(this, contentView);
        // The list is passed only to supply layout params (attach is false); addFooterView below
        // attaches the row.
        mListFooterView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.progressbar, lvOrderList, false);
        mListFooterView.setVisibility(View.GONE);
        // Added before setAdapter, which older platform versions require. The false flag makes the
        // footer unselectable.
        lvOrderList.addFooterView(mListFooterView, null, false);
        lvOrderList.setAdapter(adapter);
        topbarOrder.setTitle(getString(R.string.order_list));
        lvOrderList.setOnItemClickListener(listener);
        lvOrderList.setOnScrollListener(mScrollListener);
        initTabList();
        tabSwitchView.bindView(tabList);
        tabSwitchView.tabSwitch(index);
        topbarOrder.setLeftImgVisible(false);
        initPullRefreshLayout();
        return contentView;
    }

    private void initPullRefreshLayout() {
        pullrefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts at the first page, and the success callback clears the
                // old rows. While a page is in flight the refresh is dropped, so that page is still
                // appended.
                if (!isRequesting) {
                    curPage = 0;
                    getOrderList(status_map.get(""+index), curPage);
                }
                // Hides the spinner after 3 seconds even when the refresh was dropped or the reply
                // is still pending. The null check covers views unbound in the meantime.
                pullrefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pullrefresh != null) pullrefresh.setRefreshing(false);
                    }
                }, 3000L);
            }
        });
    }

    /**
     * Each tab listener ignores clicks while a page is in flight. Otherwise it selects the tab,
     * clears the old rows at once and reloads from page 0.
     */
    private void initTabList() {
        TabModel model_one = new TabModel();
        model_one.setTitle(getString(R.string.order_list_all));
        model_one.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 0;
                    tabSwitchView.tabSwitch(0);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get(""+index), curPage);
                }
            }
        });
        TabModel model_two = new TabModel();
        model_two.setTitle(getString(R.string.order_list_publishing));
        model_two.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 1;
                    tabSwitchView.tabSwitch(1);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get(""+index), curPage);
                }
            }
        });
        TabModel model_three = new TabModel();
        model_three.setTitle(getString(R.string.order_list_servering));
        model_three.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 2;
                    tabSwitchView.tabSwitch(2);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get(""+index), curPage);
                }
            }
        });
        TabModel model_four = new TabModel();
        model_four.setTitle(getString(R.string.order_list_end));
        model_four.setListener(new TabOnclickListener() {
            @Override
            public void onClick(View view) {
                if (!isRequesting) {
                    index = 3;
                    tabSwitchView.tabSwitch(3);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    curPage = 0;
                    getOrderList(status_map.get(""+index), curPage);
                }
            }
        });
        // List order must match the index each listener sets, because tabSwitch and status_map
        // both use that index.
        tabList.add(model_one);
        tabList.add(model_two);
        tabList.add(model_three);
        tabList.add(model_four);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page only when the fragment is visible and no page is in flight.
        // A hidden fragment reloads through onFragmentShow.
        if (!isHidden() && !isRequesting) {
            // Resetting curPage makes the callback replace the rows rather than append them.
            curPage = 0;
            adapter.clear();
            getOrderList(status_map.get(""+index), curPage);
        }
    }
    /**
     * Id of the user whose orders were last loaded; it is read and updated by onFragmentShow.
     */
    private String lastUid="";
    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        String curUid=UserInfoUtil.getUserInfo().getId();

        // Reloads when no user id was recorded or the id differs from the one last loaded, once no
        // page is in flight.
        if(!isRequesting&&(TextUtils.isEmpty(lastUid)||(!TextUtils.isEmpty(lastUid)&&!lastUid.equals(curUid)))){
            lastUid=curUid;
            curPage = 0;
            adapter.clear();
            getOrderList(status_map.get("" + index), curPage);
        }
    }

    /**
     * Converts the page number to a row offset with a fixed size of 10, so startPage 2 sends
     * offset "20" and count "10". While a request is in flight the call is dropped, but callers
     * have already reset curPage.
     */
    private void getOrderList(String status, int startPage) {
        if (!isRequesting) {
            isRequesting = true;
            NetWorkAccessor.getOrderList(context, callBack, status, "" + startPage * 10, "10");
        }
    }

    /**
     * Opens the detail screen for the tapped row. Only the order id is passed, wrapped in an
     * OrderResult as JSON under "param_info". Rows without an id are ignored.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            OrderDeail orderDeail = adapter.getItem(position);
            if (orderDeail != null && !TextUtils.isEmpty(orderDeail.getOrderId())) {
                OrderResult result = new OrderResult();
                result.setOrder_id(orderDeail.getOrderId());
                Intent intent = new Intent();
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("param_info", result.toJson());
                startActivity(intent);
            }
        }
    };
    /**
     * One callback serves every request, so it reads the shared curPage rather than the page that
     * was asked for.
     */
    ReqCallBack<Page<OrderDeail>> callBack = new ReqCallBack<Page<OrderDeail>>() {
        @Override
        public void onReqSuccess(String origin, Page<OrderDeail> result) {
            // An answer that comes after onDestroyView finds no views to update.
            if (pullrefresh == null) return;
            pullrefresh.setRefreshing(false);
            // Flags are reset before the result is checked, so a not-ok reply still allows the
            // next request.
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                // Stamps the result with curPage before it is incremented below, which is the page
                // just received.
                result.setCurpage("" + curPage);
                if (curPage == 0) {
                    adapter.clear();
                    // The footer comes back if the last page of a former list removed it.
                    if (lvOrderList.getFooterViewsCount() == 0) {
                        lvOrderList.addFooterView(mListFooterView, null, false);
                    }
                }
                // After the first page arrives curPage becomes 1, and the next scroll request asks
                // for offset 10.
                curPage++;
                adapter.addItms(result.getResultlist());
                adapter.notifyDataSetChanged();
                // An empty result hides the whole pull layout, so pull to refresh cannot be used
                // until another path reloads.
                if (adapter.getCount() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    pullrefresh.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                    pullrefresh.setVisibility(View.VISIBLE);
                    String pageCount = result.getTotalpage();
                    totalPage = Integer.valueOf(pageCount);
                    // With totalPage 3, the third reply takes curPage to 3, the footer goes, and
                    // the scroll listener's curPage < totalPage test stops further loads.
                    if (curPage >= totalPage) {
                        lvOrderList.removeFooterView(mListFooterView);
                    }
                }
            } else if (result != null) {
                // A null result shows nothing; a result that is not ok shows its own message.
                Tools.showToast(context, result.msg);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            // Same guard and reset as in onReqSuccess, so a failure never leaves isRequesting
            // stuck at true.
            if (pullrefresh == null) return;
            pullrefresh.setRefreshing(false);
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
            Tools.showToast(context, errorMsg);
        }
    };

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires at the end of the list: with 10 rows, position 9 is the last row and position
            // 10 is the footer.
            int mLastPosition = view.getLastVisiblePosition();
            if (adapter != null && scrollFlag
                    && (mLastPosition == adapter.getCount() - 1 || mLastPosition == adapter.getCount())
                    && (curPage == 0 || curPage < totalPage)) {
                scrollFlag = false;
                mListFooterView.setVisibility(View.VISIBLE);
                // Requests page curPage, which is the next unloaded page because the callback
                // increments it after each success.
                getOrderList(status_map.get(""+index), curPage);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the callbacks and the delayed runnable test before touching
        // them.
        unbinder.unbind();
    }


}
