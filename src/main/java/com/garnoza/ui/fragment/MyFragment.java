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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnoza.R;
import com.garnoza.adapter.WokerCommentAdapter;
import com.garnoza.base.BaseFrament;
import com.garnoza.model.ImageManager;
import com.garnoza.model.Page;
import com.garnoza.model.UserInfo;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.model.WebViewModel;
import com.garnoza.model.WokerCommentBean;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.ui.BrowserActiviy;
import com.garnoza.ui.ModifyUserInfoActivity;
import com.garnoza.ui.OperationGuideActivity;
import com.garnoza.ui.SettingActivity;
import com.garnoza.util.AutoLogin;
import com.garnoza.util.CacheUtils;
import com.garnoza.util.Tools;
import com.garnoza.view.BaseRatingBar;
import com.garnoza.view.TopBar;


/**
 * "My" tab: a list of comments about the signed-in employer, loaded ten at a time, under a header
 * with the user's photo, name, order counts, self remark, score and links to other screens.
 * onResume, also reached through onFragmentShow, reloads the user info and the first comment page
 * when signed in, or blanks the header and the list when signed out. Scrolling to the list's end
 * asks for the next page. The scroll listener, getWorkerComments and commentCallBack share
 * curPage, totalPage, isRequesting and scrollFlag to keep one comment request in flight and to
 * stop after the last page.
 */
public class MyFragment extends BaseFrament {
    private static final String TAG = "MyFragment";
    Unbinder unbinder;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.lv_worker_estimate)
    ListView lvWorkerEstimate;
    private LinearLayout headView;
    private LinearLayout llUserInfo;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvOrderInfo;
    private TextView tvSelfRemark;
    private TextView tvOperateTips;
    private TextView tvServicePhone;
    private TextView tvCommonQuestion;
    private TextView tvSetting;
    private BaseRatingBar brbRatingBar;
    private TextView tvScoreTimes;
    private TextView tvScore;
    private WokerCommentAdapter adapter;
    /**
     * Index of the next page to request. 0 makes the next response replace the list; each ok
     * response adds one.
     */
    private int curPage = 0;
    /**
     * False from a scroll-triggered load until its response or failure, so further scrolling asks
     * for nothing more.
     */
    private Boolean scrollFlag = true;
    /**
     * Page count from the last non-empty ok response; 0 until one arrives.
     */
    private int totalPage;
    /**
     * Progress row, visible only while a scroll-triggered load is in flight and removed after the
     * last page.
     */
    private View mListFooterView;
    /**
     * True between sending a comment request and its callback; it makes getWorkerComments a no-op
     * meanwhile.
     */
    private boolean isRequesting = false;
    /**
     * Read from the stored user each time the comments are asked for, so a later sign-in or
     * sign-out is followed.
     */
    private String employer_id;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_my, null);
        // Binding first assigns topbar and lvWorkerEstimate, which the next lines and initView
        // use.
        unbinder = ButterKnife.bind(this, contentView);
        // The adapter must exist before initView hands it to the list.
        adapter=new WokerCommentAdapter(context);
        topbar.setTitle(getString(R.string.my));
        topbar.setLeftImgVisible(false);
        initView();
        // The header takes list position 0, which the position count in mScrollListener relies on.
        lvWorkerEstimate.addHeaderView(headView);
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (AutoLogin.checkLogin()) {
                // Restarting at page 0 makes the next comment response replace the list instead of
                // appending to it. While a page is in flight the reload is skipped, so that page is
                // still appended.
                if (!isRequesting) {
                    curPage = 0;
                }
                // userInfoCallBack calls refreshView again once the answer arrives.
                NetWorkAccessor.getUserInfo(context, userInfoCallBack);
                getWorkerComments();
                // Shows the stored user at once, before either network answer.
                refreshView();
            } else {
                // Signed out: nothing of the former user, their comments included, stays on the page.
                adapter.clear();
                tvScoreTimes.setText("");
                tvSelfRemark.setText(R.string.no_remark);
                brbRatingBar.setRating(0);
                refreshView();
            }
        }
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        // The tab shown again may follow a sign-in or sign-out made elsewhere.
        onResume();
    }

    private void initHeadView() {
        // Inflated with no parent; it is attached later as the list header.
        headView =(LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_my_head, null);
        llUserInfo = (LinearLayout) headView.findViewById(R.id.ll_user_info);
        ivHead = (ImageView) headView.findViewById(R.id.iv_head);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvOrderInfo = (TextView) headView.findViewById(R.id.tv_order_info);
        tvSelfRemark = (TextView) headView.findViewById(R.id.tv_self_remark);
        tvOperateTips = (TextView) headView.findViewById(R.id.tv_operator_tips);
        tvServicePhone = (TextView) headView.findViewById(R.id.tv_service_phone);
        tvCommonQuestion = (TextView) headView.findViewById(R.id.tv_common_question);
        tvSetting = (TextView) headView.findViewById(R.id.tv_setting);
        brbRatingBar = (BaseRatingBar) headView.findViewById(R.id.brb_rating);
        // Whole-star steps out of five, for display only, since touch is turned off.
        brbRatingBar.setStepSize(1.0f);
        brbRatingBar.setNumStars(5);
        brbRatingBar.setStarPadding(20);
        brbRatingBar.setTouchable(false);
        tvScoreTimes = (TextView) headView.findViewById(R.id.tv_score_times);
        tvScore = (TextView) headView.findViewById(R.id.tv_score);
        tvOperateTips.setOnClickListener(listener);
        tvCommonQuestion.setOnClickListener(listener);
        tvServicePhone.setOnClickListener(listener);
        tvSetting.setOnClickListener(listener);
        llUserInfo.setOnClickListener(listener);
        // Runs last because it writes to every header field found above.
        refreshView();
    }

    /**
     * Reads the stored user on each call. Empty counts fall back to "0". Example: succ_order_cnt
     * "" and succ_order_worker_cnt "3" give order_info formatted with "0" and "3". An empty
     * description leaves the remark text as it was, such as the no_remark text set on sign-out.
     */
    private void refreshView() {
        UserInfo userInfo = UserInfoUtil.getUserInfo();
        ImageManager imageManager = new ImageManager(context);
        imageManager.getImg(userInfo.getHead_url(), ivHead, true);
        tvName.setText(userInfo.getName());
        String publishNum = "0";
        String wokerUseCnt = "0";

        if (!TextUtils.isEmpty(userInfo.getSucc_order_cnt())) {
            publishNum = userInfo.getSucc_order_cnt();
        }
        if (!TextUtils.isEmpty(userInfo.getSucc_order_worker_cnt())) {
            wokerUseCnt = userInfo.getSucc_order_worker_cnt();
        }
        tvOrderInfo.setText(context.getString(R.string.order_info, publishNum, wokerUseCnt));

        if (!TextUtils.isEmpty(userInfo.getDescription())) {
            tvSelfRemark.setText(userInfo.getDescription());

        }

        // The score text is always set, but the rating bar moves only for a non-empty score.
        tvScore.setText(userInfo.getScore());
        if (!TextUtils.isEmpty(userInfo.getScore())) {
            brbRatingBar.setRating(Float.parseFloat(userInfo.getScore()));
        }
    }

    private void initView() {
        initHeadView();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list for layout parameters but not attached; addFooterView attaches
        // it as a row that cannot be selected.
        mListFooterView = inflater.inflate(R.layout.progressbar, lvWorkerEstimate, false);
        mListFooterView.setVisibility(View.GONE);
        lvWorkerEstimate.addFooterView(mListFooterView, null, false);
        lvWorkerEstimate.setAdapter(adapter);
        lvWorkerEstimate.setOnScrollListener(mScrollListener);
    }

    /**
     * Loads act only when the scroll state changes; onScroll does nothing.
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Positions count the header row, so it is added to the comment count. Example: with
            // 10 comments, the header is at 0, the comments at 1..10 and the footer at 11. A load
            // triggers when the last visible position is 10 or 11.
            int mLastPosition = view.getLastVisiblePosition();
            if (adapter != null && scrollFlag) {
                int adapterCount = adapter.getCount() + 1;
                if ((mLastPosition == adapterCount - 1 || mLastPosition == adapterCount)) {
                    // totalPage starts at 0, so the first scroll check is allowed before any page
                    // count has arrived; after the last page nothing more is asked for.
                    if (curPage == 0 || curPage < totalPage) {
                        // Blocks further loads until commentCallBack or its failure path sets the
                        // flag back.
                        scrollFlag = false;
                        mListFooterView.setVisibility(View.VISIBLE);
                        getWorkerComments();
                    }

                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Asks for ten comments starting at offset curPage * 10, sent as a string. Example: curPage 2
     * gives "20". While a request is in flight the call is skipped.
     */
    private void getWorkerComments() {
        if (!isRequesting) {
            isRequesting = true;
            employer_id = UserInfoUtil.getUserInfo().getId();
            NetWorkAccessor.getEmployerComments(context, commentCallBack, employer_id, "" + curPage * 10);
        }
    }

    private ReqCallBack<Page<WokerCommentBean>> commentCallBack = new ReqCallBack<Page<WokerCommentBean>>() {
        @Override
        public void onReqSuccess(String origin, Page<WokerCommentBean> result) {
            // An answer that comes after onDestroyView finds no list and no activity.
            if (lvWorkerEstimate == null) return;
            // Both flags are reset before the result is checked, so a not-ok answer still lets the
            // next scroll retry the same page.
            isRequesting = false;
            // allow the next page to be requested on scroll
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
            if (result != null && result.isOk()) {
                // curPage still holds the index of the page that was just requested here.
                result.setCurpage("" + curPage);
                tvScoreTimes.setText(getString(R.string.score_times, result.getResultcount()));
                if (curPage == 0) {
                    adapter.clear();
                    // The footer comes back if a former load of the last page removed it.
                    if (lvWorkerEstimate.getFooterViewsCount() == 0) {
                        lvWorkerEstimate.addFooterView(mListFooterView, null, false);
                    }
                }
                // Counted before comparing with totalPage. Example: with totalpage "3", the third
                // ok response makes curPage 3, the footer is removed, and the scroll check 3 < 3
                // asks for no more.
                curPage++;
                adapter.addItms(result.getResultlist());
                adapter.notifyDataSetChanged();
                // An empty list keeps totalPage unchanged. Example: an empty first page makes
                // curPage 1 while totalPage stays 0, so scrolling loads nothing.
                if (adapter.getCount() != 0) {
                    String pageCount = result.getTotalpage();
                    totalPage = Integer.valueOf(pageCount);
                    if (curPage >= totalPage) {
                        lvWorkerEstimate.removeFooterView(mListFooterView);
                    }
                }

            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            // curPage is unchanged, so the next scroll asks for the same page again.
            isRequesting = false;
            scrollFlag = true;
            mListFooterView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls only topbar and lvWorkerEstimate; the header views found by hand stay set.
        unbinder.unbind();
    }

    /**
     * refreshView reads the user stored through UserInfoUtil, not this argument. A not-ok answer
     * shows its msg as a toast; a failure is ignored.
     */
    ReqCallBack<UserInfo> userInfoCallBack = new ReqCallBack<UserInfo>() {
        @Override
        public void onReqSuccess(String origin, UserInfo userInfo) {
            if (userInfo != null) {
                if (userInfo.isOkAppendData()) {
                    refreshView();
                } else {
                    Tools.showToast(context, userInfo.msg);
                }
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {

        }
    };

    /**
     * Header click handler. The service phone and common question rows open BrowserActiviy with a
     * WebViewModel as JSON in the "param_info" extra; each takes its URL from CacheUtils under its
     * own key.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url;
            switch (v.getId()) {


                case R.id.ll_user_info:
                    Intent userInfoIntent = new Intent();
                    userInfoIntent.setClass(context, ModifyUserInfoActivity.class);
                    startActivity(userInfoIntent);
                    break;

                case R.id.tv_operator_tips:
                    Intent operationIntent = new Intent();
                    operationIntent.setClass(context, OperationGuideActivity.class);
                    startActivity(operationIntent);
                    break;
                case R.id.tv_service_phone:
                    url = CacheUtils.getCache(context, "3");
                    Intent servicePhoneIntent = new Intent();
                    servicePhoneIntent.setClass(context, BrowserActiviy.class);
                    WebViewModel servicePhoneModel = new WebViewModel();
                    servicePhoneModel.setUrl(url);
                    servicePhoneModel.setTitle(getString(R.string.service_phone));
                    servicePhoneIntent.putExtra("param_info", servicePhoneModel.toJson());
                    startActivity(servicePhoneIntent);
                    break;
                case R.id.tv_common_question:
                    url = CacheUtils.getCache(context, "4");
                    Intent questionIntent = new Intent();
                    questionIntent.setClass(context, BrowserActiviy.class);
                    WebViewModel questionModel = new WebViewModel();
                    questionModel.setUrl(url);
                    questionModel.setTitle(getString(R.string.common_question));
                    questionIntent.putExtra("param_info", questionModel.toJson());
                    startActivity(questionIntent);
                    break;
                case R.id.tv_setting:
                    Intent intent = new Intent();
                    intent.setClass(context, SettingActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

}
