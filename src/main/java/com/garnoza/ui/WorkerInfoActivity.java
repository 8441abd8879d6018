/*
 * Shows one worker's profile in a list header and pages that worker's employer comments below it.
 * onCreate binds views, builds the header and footer, then requests the worker info. A successful
 * info response fills the header and starts the first comments request, and later pages load when
 * scrolling settles at the list end. curPage, totalPage, scrollFlag and isRequesting are shared
 * between the scroll listener and commentCallBack, so that only one comments request runs at a
 * time and loading stops after the last page.
 */
package com.garnoza.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.R;
import com.garnoza.adapter.EmployerCommentAdapter;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.EmployerCommetBean;
import com.garnoza.model.ImageManager;
import com.garnoza.model.Page;
import com.garnoza.model.WorkBean;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.view.BaseRatingBar;
import com.garnoza.view.TopBar;


public class WorkerInfoActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBar topbar;
  @BindView(R.id.lv_score)
  ListView lvScore;

  private EmployerCommentAdapter adapter;

  /**
   * Counts the comment pages loaded so far; it is used as curPage * 10 for the next offset, so
   * curPage 2 asks for offset 20.
   */
  private int curPage = 0;
  private Boolean scrollFlag = true;
  private View mListFooterView;
  private boolean isRequesting = false;
  private int totalPage;

  private String worker_id;
  private ViewGroup headView;
  TextView tvName;
  TextView tvLocation;
  TextView tvServerCount;
  TextView tvServerYouCount;
  TextView tvSelfDes;
  TextView tvByScoreCnt;
  TextView tvScore;
  ImageView ivHead;
  BaseRatingBar brbRating;

  AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      // The header occupies position 0. With 12 comments, adapterCount is 13, so a last visible
      // position of 12 (the last comment) or 13 (the footer) triggers the next page.
      int mLastPosition = view.getLastVisiblePosition();
      if (adapter != null && scrollFlag) {
        // Positions count the header row, so it is added to the comment count.
        int adapterCount = adapter.getCount() + 1;
        if (mLastPosition == adapterCount - 1 ||
            mLastPosition == adapterCount) {
          // curPage == 0 allows the first load before totalPage has been parsed from a response.
          if (curPage == 0 || curPage < totalPage) {
            scrollFlag = false;
            mListFooterView.setVisibility(View.VISIBLE);
            getWorkerComments();
          }
        }
      }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
  };

  private ReqCallBack<WorkBean> callBack = new ReqCallBack<WorkBean>() {
    @Override
    public void onReqSuccess(String origin, WorkBean workBean) {
      // Only a response that passes isOkAppendData fills the header; a failure shows nothing.
      if (workBean != null && workBean.isOkAppendData()) {
        showInfo(workBean);
      }
    }

    @Override
    public void onReqFailed(String errorMsg) {

    }
  };
  private ReqCallBack<Page<EmployerCommetBean>> commentCallBack = new ReqCallBack<Page<EmployerCommetBean>>() {
    @Override
    public void onReqSuccess(String origin, Page<EmployerCommetBean> result) {
      // The flags are reset and the spinner hidden before the result is checked, so a non-OK page
      // leaves the list unchanged but scrollable again.
      isRequesting = false;
      scrollFlag = true;
      mListFooterView.setVisibility(View.GONE);
      if (result != null && result.isOk()) {
        result.setCurpage(curPage + "");
        tvByScoreCnt.setText(getString(R.string.score_times,result.getResultcount()));
        // The first page replaces whatever the adapter held.
        if (curPage == 0) {
          adapter.clear();
        }

        // curPage advances before the comparison. After one page curPage is 1, so a totalpage of
        // "1" removes the footer, and curPage < totalPage then blocks further scroll loads.
        curPage++;
        adapter.addItms(result.getResultlist());
        adapter.notifyDataSetChanged();

        // With no comments, totalPage stays 0, so with curPage at 1 no further pages are
        // requested.
        if (adapter.getCount() != 0) {

          String pageCount = result.getTotalpage();
          totalPage = Integer.valueOf(pageCount);
          if (curPage >= totalPage) {
            lvScore.removeFooterView(mListFooterView);
          }
        }
      }
    }

    @Override
    public void onReqFailed(String errorMsg) {
      isRequesting = false;
      scrollFlag = true;
      mListFooterView.setVisibility(View.GONE);
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_employer_head);
    ButterKnife.bind(this);

    topbar.setTitle("工人详情");
    topbar.setRightImgVisible(false);
    adapter = new EmployerCommentAdapter(context);
    // The worker id arrives under "param_info", the key WorkerEnsureActivity fills with the tapped
    // bean's id.
    worker_id = getIntent().getStringExtra("param_info");
    initView();
    // headView exists only after initView has run initHeadView, so this line must follow that
    // call.
    lvScore.addHeaderView(headView);
    // The info callback fills the header and then starts the comments paging.
    NetWorkAccessor.getOrderWorkerInfo(context, callBack, worker_id);
  }

  private void initHeadView() {
    // The header is inflated detached; its child views are cached in fields so showInfo and
    // commentCallBack can fill them later.
    headView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_worker_info_head, null);
    tvName = (TextView) headView.findViewById(R.id.tv_name);
    tvLocation = (TextView) headView.findViewById(R.id.tv_location);
    tvServerCount = (TextView) headView.findViewById(R.id.tv_server_count);
    tvServerYouCount = (TextView) headView.findViewById(R.id.tv_server_you_count);
    tvSelfDes = (TextView) headView.findViewById(R.id.tv_self_remark);
    tvByScoreCnt = (TextView) headView.findViewById(R.id.tv_score_times);
    tvScore = (TextView) headView.findViewById(R.id.tv_score);
    ivHead = (ImageView) headView.findViewById(R.id.iv_head);
    brbRating = (BaseRatingBar) headView.findViewById(R.id.brb_rating);
  }


  private void initView() {
    initHeadView();
            /*初始化底部的进度栏view*/
    mListFooterView = ((LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
        R.layout.progressbar, lvScore, false);
    mListFooterView.setVisibility(View.GONE);
    // The footer is added before setAdapter and is not selectable.
    lvScore.addFooterView(mListFooterView, null, false);
    lvScore.setAdapter(adapter);
    lvScore.setOnScrollListener(mScrollListener);

    // The rating is display-only: whole-star steps, five stars, and touch disabled.
    brbRating.setStepSize(1);
    brbRating.setNumStars(5);
    brbRating.setStarPadding(20);
    brbRating.setTouchable(false);
  }

  private void getWorkerComments() {
    // Both showInfo and the scroll listener call this; a call made while a request is pending is
    // dropped.
    if (!isRequesting) {
      isRequesting = true;
      // The offset is sent as a string, e.g. curPage 3 gives "30", matching pages of 10 comments.
      NetWorkAccessor.getWorkerComments(context, commentCallBack, worker_id, curPage * 10 + "");
    }
  }

  private void showInfo(WorkBean bean) {
    if (bean != null) {
      tvName.setText(bean.getName());
      if (!TextUtils.isEmpty(bean.getLocation())) {
        tvLocation.setText(bean.getLocation());
        tvLocation.setVisibility(View.VISIBLE);
      } else {
        tvLocation.setVisibility(View.GONE);
      }
      tvScore.setText(bean.getScore()+"分");
      tvServerCount.setText("共服务" + bean.getOrder_cnt() + "次");
      tvServerYouCount.setText("已为你服务" + bean.getRelate_order_cnt() + "次");

      tvSelfDes.setText(bean.getRemark());
      // The stars are set only when the score text is non-empty; otherwise the bar keeps its
      // previous rating.
      if (!TextUtils.isEmpty(bean.getScore())) {
        brbRating.setRating(Float.parseFloat(bean.getScore()));
      }

      // Comments start loading only once the worker info has arrived.
      getWorkerComments();

      ImageManager manager = new ImageManager(context);
      manager.getImg(bean.getHead_url(), ivHead, true);
    }
  }
}
