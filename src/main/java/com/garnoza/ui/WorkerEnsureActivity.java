/*
 * Lists the workers attached to an order, lets the user tick rows, and sends the ticked ids either
 * to select or to cancel them. The choice depends on the model's type: 0 uses the cancel texts and
 * cancel request, 1 the choose texts and select request. onCreate parses the model from the
 * intent, builds the list with a progress footer and loads the first page. The scroll listener
 * loads further pages of 10, sharing curPage, totalPage and scrollFlag with callBack. Check
 * changes recompute the selected total, and the confirm button shows only while that total is
 * positive. Its dialog's confirm posts the checked ids and finishes the screen on success.
 */
package com.garnoza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.R;
import com.garnoza.adapter.WokerEnsureAdapter;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.Page;
import com.garnoza.model.WorkBean;
import com.garnoza.model.WorkerEnsureModel;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.CommonDialog;
import com.garnoza.view.TopBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkerEnsureActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBar topbar;
  @BindView(R.id.lv_waiting_ensure)
  ListView lvWaitingEnsure;
  @BindView(R.id.tv_no_count)
  TextView tvNoCount;
  @BindView(R.id.tv_ensure_worker)
  TextView tvEnsureWorker;

  /**
   * Field initializers run before this body, so curPage is 0, scrollFlag is true and model is a
   * default object by now; the listeners assigned here are not overwritten.
   */
  public WorkerEnsureActivity() {
    count = 0;
    // The adapter calls this on each check change. The passed bean is overwritten and the whole
    // list is rescanned, so count is the sum of getCount over every checked row; for example,
    // checked rows with counts 2 and 3 give 5.
    listener = new WokerEnsureAdapter.CheckListener() {
      @Override
      public void checkChange(WorkBean workBean) {
        ArrayList<WorkBean> list = (ArrayList<WorkBean>)adapter.getItems();
        // On a null or empty list, count keeps its previous value.
        if (list != null && list.size() > 0) {
          count = 0;
          for (int i = 0; i < list.size(); i++) {
            workBean = list.get(i);
            if (workBean.isChecked()) {
              count += workBean.getCount();
            }
          }
        }
        String text = "";
        // A type other than 0 or 1 leaves the button text empty.
        if (model.getType() == 0) {
          text = getString(R.string.ensure_cacel_worker, count + "");
        } else if (model.getType() == 1) {
          text = getString(R.string.ensure_choose_worker, count + "");
        }
        tvEnsureWorker.setText(text);

        // A zero total hides the button and makes it unclickable, so onViewClicked is reachable
        // only with a positive total.
        if (count <= 0) {
          tvEnsureWorker.setClickable(false);
          tvEnsureWorker.setVisibility(View.GONE);
        } else {
          tvEnsureWorker.setClickable(true);
          tvEnsureWorker.setVisibility(View.VISIBLE);
        }
      }
    };
    // One callback serves every page request. It always resets the loading flags and hides the
    // footer first, whatever the outcome.
    callBack = new ReqCallBack<Page<WorkBean>>() {
      @Override
      public void onReqSuccess(String origin, Page<WorkBean> result) {
        isRequesting = false;
        scrollFlag = true;
        mListFooterView.setVisibility(View.GONE);
        // A null result is ignored after the flags are reset.
        if (result != null) {
          if (result.isOk()) {
            result.setCurpage(curPage + "");
            // When curPage is 0, this is the first page, so whatever the adapter holds is
            // replaced.
            if (curPage == 0) {
              adapter.clear();
            }

            // After the first page curPage is 1, so the next getList asks for offset 10.
            curPage++;
            adapter.addItms(result.getResultlist());
            adapter.notifyDataSetChanged();

            // If no workers come back, the list is swapped for the tvNoCount message, and
            // totalPage is not parsed.
            if (adapter.getCount() == 0) {
              lvWaitingEnsure.setVisibility(View.GONE);
              tvNoCount.setVisibility(View.VISIBLE);
            } else {
              tvNoCount.setVisibility(View.GONE);
              lvWaitingEnsure.setVisibility(View.VISIBLE);

              String pageCount = result.getTotalpage();
              totalPage = Integer.valueOf(pageCount);
              // Once the last page is loaded the footer is removed; the scroll check below also
              // stops loading because curPage is no longer below totalPage.
              if (curPage >= totalPage) {
                lvWaitingEnsure.removeFooterView(mListFooterView);
              }
            }
          } else {
            Tools.showToast(context, result.msg);
          }
        }
      }

      @Override
      public void onReqFailed(String errorMsg) {
        isRequesting = false;
        scrollFlag = true;
        mListFooterView.setVisibility(View.GONE);
        Tools.showToast(context, errorMsg);
      }
    };
    itemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The bean's id is passed under "param_info", and WorkerInfoActivity reads that key as the
        // worker id.
        WorkBean bean = adapter.getItem(position);
        if (bean != null) {
          Intent intent = new Intent();
          intent.setClass(context, WorkerInfoActivity.class);
          intent.putExtra("param_info", bean.getId());
          startActivity(intent);
        }
      }
    };
    mScrollListener = new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        int mLastPosition = view.getLastVisiblePosition();
        // scrollFlag is false while a scroll-triggered load is pending, so repeated scroll-state
        // changes do not stack requests.
        if (adapter != null && scrollFlag) {
          int adapterCount = adapter.getCount();
          // There is no header, so with 25 workers the rows are positions 0 to 24 and the footer
          // is 25; a last visible position of 24 or 25 triggers a load.
          if (mLastPosition == adapterCount - 1 ||
              mLastPosition == adapterCount) {
            // curPage == 0 allows loading before totalPage has been parsed, since it starts at 0.
            if (curPage == 0 || curPage < totalPage) {
              scrollFlag = false;
              mListFooterView.setVisibility(View.VISIBLE);
              getList();
            }
          }
        }
      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

      }
    };
  }

  private WokerEnsureAdapter adapter;
  private CommonDialog dialog;
  private int curPage = 0;
  private Boolean scrollFlag = true;
  private boolean isRequesting = false;
  private int totalPage;
  /**
   * This default object is replaced in getData by the model parsed from the intent.
   */
  private WorkerEnsureModel model = new WorkerEnsureModel();
  private int count;
  private View mListFooterView;
  private WokerEnsureAdapter.CheckListener listener;

  private ReqCallBack<Page<WorkBean>> callBack;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_waitting);
    ButterKnife.bind(this);
    // getData must run before initView, which reads the model's type and order fields. initView
    // must run before getList, because the callback uses the adapter and the footer.
    getData();
    initView();
    getList();
  }

  private void initView() {
    if (model != null) {
      if (model.getType() == 0) {
        topbar.setTitle(getString(R.string.already_ensure));
        tvNoCount.setText(R.string.no_choose_worker);
        tvEnsureWorker.setText(getString(R.string.ensure_cacel_worker, count + ""));
      } else if (model.getType() == 1) {
        topbar.setTitle(getString(R.string.waitting_ensure));
        tvNoCount.setText(R.string.no_join_worker);
        tvEnsureWorker.setText(getString(R.string.ensure_choose_worker, count + ""));
      }

      // The button stays hidden until a check change makes count positive.
      tvEnsureWorker.setVisibility(View.GONE);
      adapter = new WokerEnsureAdapter(context, listener,model.getOrder_status(),model.getOrder_id());
            /*初始化底部的进度栏view*/
      mListFooterView = ((LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
          R.layout.progressbar, lvWaitingEnsure, false);
      mListFooterView.setVisibility(View.GONE);
      // The footer is added before setAdapter and is not selectable, so tapping the spinner row
      // opens nothing.
      lvWaitingEnsure.addFooterView(mListFooterView, null, false);
      lvWaitingEnsure.setAdapter(adapter);
      lvWaitingEnsure.setOnItemClickListener(itemClickListener);
      lvWaitingEnsure.setOnScrollListener(mScrollListener);
    }
  }

  private void getData() {
    String infoJson = getIntent().getStringExtra("param_info");
    // The "param_info" extra is a JSON string that WorkerEnsureModel turns into the model.
    model = WorkerEnsureModel.toObject(infoJson);
  }

  private void getList() {
    // The offset is curPage * 10 with a page size of 10, and the type is sent as a string. Unlike
    // the scroll path, this call does not check isRequesting.
    NetWorkAccessor.getOrderWorkers(context, callBack, model.getType() + "", model.getOrder_id(),
        curPage * 10, 10);
    isRequesting = true;
  }

  @OnClick(R.id.tv_ensure_worker)
  public void onViewClicked() {
    if (model.getType() == 0) {
      popCancelEnsureDlg();
    } else if (model.getType() == 1) {
      popChooseEnsureDlg();
    }

  }

  /**
   * Returns one {"id": ...} object per checked row, in list order. The list is empty when the
   * adapter is null or nothing is checked. A failed put is only logged, and the object is still
   * added.
   */
  private ArrayList<JSONObject> getCheckedList() {
    ArrayList<JSONObject> retList = new ArrayList<>();
    if (adapter != null) {
      ArrayList<WorkBean> list = (ArrayList<WorkBean>)adapter.getItems();
      if (list != null && list.size() > 0) {
        WorkBean bean;

        for (int i = 0; i < list.size(); i++) {
          bean = list.get(i);
          if (bean.isChecked()) {
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("id", bean.getId());
            } catch (JSONException e) {
              e.printStackTrace();
            }
            retList.add(jsonObject);
          }
        }
      }
    }
    return retList;
  }

  private void toSelectWorkers() {
    // On an OK response this toasts and closes the screen. Otherwise it shows the server message
    // or the error text and stays open.
    NetWorkAccessor.selectWorkers(context, new ReqCallBack() {
      @Override
      public void onReqSuccess(String origin, BaseNetData baseNetData) {
        if (baseNetData != null) {
          if (baseNetData.isOk()) {
            Tools.showToast(context, "确认成功");
            finish();
          } else {
            Tools.showToast(context, baseNetData.msg);
          }
        }
      }

      @Override
      public void onReqFailed(String errorMsg) {
        Tools.showToast(context, errorMsg);
      }
    }, model.getOrder_id(), getCheckedList());
  }

  private void toCancleWorkers() {
    NetWorkAccessor.cancleWorkers(context, new ReqCallBack() {
      @Override
      public void onReqSuccess(String origin, BaseNetData baseNetData) {
        if (baseNetData != null) {
          if (baseNetData.isOk()) {
            Tools.showToast(context, "取消成功");
            finish();
          } else {
            Tools.showToast(context, baseNetData.msg);
          }
        }
      }

      @Override
      public void onReqFailed(String errorMsg) {
        Tools.showToast(context, errorMsg);
      }
    }, model.getOrder_id(), getCheckedList());
  }

  private void popChooseEnsureDlg() {
    // A new dialog replaces the field on every tap. Only confirm acts, posting the checked ids;
    // cancel does nothing.
    dialog = new CommonDialog(context);
    CommonDialog.ClickerListener mListener = new CommonDialog.ClickerListener() {

      @Override
      public void confirmClicker() {
        toSelectWorkers();
      }

      @Override
      public void cancelClicker() {

      }
    };
    dialog.bindLayout(context, mListener);
    dialog.setMessage(context.getString(R.string.choose_worker_tips));
    dialog.setTitle(context.getString(R.string.warm_tips));

  }

  private void popCancelEnsureDlg() {
    dialog = new CommonDialog(context);
    CommonDialog.ClickerListener mListener = new CommonDialog.ClickerListener() {

      @Override
      public void confirmClicker() {
        toCancleWorkers();
      }

      @Override
      public void cancelClicker() {
      }
    };
    dialog.bindLayout(context, mListener);
    dialog.setMessage(context.getString(R.string.cancel_worker_tips));
    dialog.setTitle(context.getString(R.string.warm_tips));
  }

  AdapterView.OnItemClickListener itemClickListener;
  AbsListView.OnScrollListener mScrollListener;
}
