/*
 * Shows one order's details and offers only the actions its status allows. onCreate reads the
 * OrderResult passed as "param_info", points ten buttons at onClick, and may open the pay dialog
 * at once. onResume then fetches the order by id, and showOrder fills the text and shows the one
 * button group whose index equals the status string. Start, cancel, confirm and end all share
 * actionCallBack, which reloads the order on success, so the screen follows the server state.
 * Payment runs from the pay dialog to a server charge in payCallBack and then to Billing.pay. The
 * order field stays null until the first load succeeds.
 */
package com.garnoza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.Charge;
import com.garnoza.model.OrderBean;
import com.garnoza.model.OrderDeail;
import com.garnoza.model.OrderResult;
import com.garnoza.model.WorkerEnsureModel;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Constants;
import com.garnoza.util.Tools;
import com.garnoza.view.CommonDialog;
import com.garnoza.view.PayPopDlg;
import com.garnoza.view.TopBar;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import billing.Billing;

/**
 * - @describe:订单详情。每次回到前台重新加载，按状态给出操作：报名中可看报名/已选工人、开始、取消、支付；
 * 服务中可结束（结算金额）；待验收可提交验收、确认验收；已完成可查看验收、评价工人
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed from the launching intent. Its order_id keys every request made here.
     */
    private OrderResult param;
    /**
     * Holds the last successfully loaded details and is null until the first getOrderInfo success.
     * onClick and toWorkers read it for the view-check and worker buttons, so those depend on that
     * load having finished.
     */
    private OrderDeail order;
    /**
     * Kept so the pay callbacks can re-enable or dismiss the dialog that sent the request. Each
     * showPayDlg call replaces it.
     */
    private PayPopDlg payDlg;
    private TextView tvStatus, tvType, tvArea, tvWorkers, tvDates, tvAddress, tvRemark, tvCash, tvChosen;
    private EditText etCash;
    /**
     * 下标即订单状态"0".."3"对应的按钮组
     */
    private View[] statusGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_detail);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.order_detail));
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvWorkers = (TextView) findViewById(R.id.tv_workers);
        tvDates = (TextView) findViewById(R.id.tv_dates);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvCash = (TextView) findViewById(R.id.tv_cash);
        tvChosen = (TextView) findViewById(R.id.tv_chosen);
        etCash = (EditText) findViewById(R.id.et_cash);
        // Order matters here: showOrder compares each array index with the status string. Status
        // "0" shows ll_status0 and so on, while "4" matches none and hides all four groups.
        statusGroups = new View[]{findViewById(R.id.ll_status0), findViewById(R.id.ll_status1),
                findViewById(R.id.ll_status2), findViewById(R.id.ll_status3)};
        // All ten buttons share this activity as their listener, and onClick dispatches on the
        // view id.
        int[] buttons = {R.id.tv_waiting_workers, R.id.tv_chosen_workers, R.id.tv_start, R.id.tv_cancel,
                R.id.tv_pay, R.id.tv_end, R.id.tv_submit_check, R.id.tv_confirm_check, R.id.tv_view_check, R.id.tv_rate};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // The "param_info" extra supplies both the action and the order id.
        param = OrderResult.toObject(getIntent().getStringExtra("param_info"));
        // 刚发布的订单带着"pay_order"过来，先弹出支付
        if ("pay_order".equals(param.getAction())) {
            showPayDlg();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the screens opened from here once the
        // user comes back.
        loadOrder();
    }

    private void loadOrder() {
        // Only a response that passes isOkAppendData replaces the order. A non-ok response shows
        // the server msg and leaves the old details on screen. A null result shows nothing.
        NetWorkAccessor.getOrderInfo(context, new ReqCallBack<OrderDeail>() {
            @Override
            public void onReqSuccess(String origin, OrderDeail result) {
                if (result != null && result.isOkAppendData()) {
                    order = result;
                    showOrder();
                } else if (result != null) {
                    Tools.showToast(context, result.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context, errorMsg);
            }
        }, param.getOrder_id());
    }

    private void showOrder() {
        // Called only after a successful load, so order is set.
        OrderBean bean = order.getOrderBean();
        String status = order.getOrder_status();
        tvStatus.setText(getString(R.string.detail_status, Constants.orderStatusMap.get(status)));
        tvType.setText(getString(R.string.detail_type, Constants.paintingMap.get(bean.getWorker_type())));
        // The unit price arrives in cents and is converted to yuan for display through yuan().
        tvArea.setText(getString(R.string.detail_area, bean.getSquare_metre(), yuan(bean.getSquare_metre_price())));
        tvWorkers.setText(getString(R.string.detail_workers, bean.getWorker_count(),
                order.getWaiting_worker_count(), order.getSelect_worker_count()));
        tvDates.setText(getString(R.string.detail_dates, date(bean.getStart_timestamp()), bean.getEstimate_time(),
                date(bean.getJoin_deadline_timestamp())));
        tvAddress.setText(getString(R.string.detail_location, bean.getLocation(), bean.getName(), bean.getPhone()));
        tvRemark.setText(getString(R.string.detail_remark, bean.getRemark()));
        tvCash.setText(getString(R.string.detail_cash, order.getCash()));
        // The cash line is hidden whenever the order's cash value is empty.
        tvCash.setVisibility(TextUtils.isEmpty(order.getCash()) ? View.GONE : View.VISIBLE);
        // Builds a header line, then one line per entry in worker_list giving name, count and
        // score.
        StringBuilder workers = new StringBuilder(getString(R.string.detail_chosen));
        for (OrderDeail.WorkerListBean worker : order.getWorker_list()) {
            workers.append('\n').append(getString(R.string.detail_worker_line, worker.getName(),
                    worker.getCount(), worker.getScore()));
        }
        tvChosen.setText(workers);
        // Statuses "0" to "3" show exactly one group. Any other value, including "4", hides them
        // all.
        for (int i = 0; i < statusGroups.length; i++) {
            statusGroups[i].setVisibility(String.valueOf(i).equals(status) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 时间戳为秒
     */
    private String date(String seconds) {
        // Text that is null or not a whole number gives an empty string instead of throwing.
        return Tools.checkIsInteger(seconds) ? Tools.getFormatDataToSeconds(Long.parseLong(seconds)) : "";
    }

    /**
     * 单价按分发送（元 * 100），显示时换回元，如"1250"显示为"12.5"
     */
    private String yuan(String cents) {
        // Dividing by 100 always terminates, so BigDecimal needs no rounding mode. For example,
        // "1000" gives 10, stripTrailingZeros turns that into 1E+1, and toPlainString prints it as
        // "10". Text that is not a number is returned unchanged.
        try {
            return new BigDecimal(cents).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return cents;
        }
    }

    @Override
    public void onClick(View v) {
        // Taken from the launch parameter, so start, cancel, pay, end and submit work even before
        // the first load.
        String orderId = param.getOrder_id();
        switch (v.getId()) {
            case R.id.tv_waiting_workers:
                // 1 lists the workers who signed up. 0 lists the chosen workers, and the rate
                // button reuses that list.
                toWorkers(1);
                break;
            case R.id.tv_chosen_workers:
            case R.id.tv_rate:
                toWorkers(0);
                break;
            case R.id.tv_start:
                // Start and confirm go straight to the server, while cancel first asks in a
                // dialog.
                NetWorkAccessor.startOrder(context, actionCallBack("订单已开始"), orderId);
                break;
            case R.id.tv_cancel:
                popCancelDlg();
                break;
            case R.id.tv_pay:
                showPayDlg();
                break;
            case R.id.tv_end:
                endOrder();
                break;
            case R.id.tv_submit_check:
                // SubmitCheckResultActivity gets only the raw order id as param_info.
                // CheckResultActivity gets JSON built from the loaded order.
                open(SubmitCheckResultActivity.class, orderId);
                break;
            case R.id.tv_confirm_check:
                NetWorkAccessor.confirmOrder(context, actionCallBack("已确认验收"), orderId);
                break;
            case R.id.tv_view_check:
                open(CheckResultActivity.class, order.toCheckResultJson());
                break;
        }
    }

    /**
     * Every screen opened from here receives its data as the string extra "param_info".
     */
    private void open(Class<?> cls, String info) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("param_info", info);
        startActivity(intent);
    }

    /**
     * type 1 报名的工人（可选定），0 已选的工人；订单状态"0"时可勾选，"3"时可评价
     */
    private void toWorkers(int type) {
        // The order id comes from the launch parameter and the status from the loaded order. The
        // model is passed on as JSON.
        WorkerEnsureModel model = new WorkerEnsureModel();
        model.setType(type);
        model.setOrder_id(param.getOrder_id());
        model.setOrder_status(order.getOrder_status());
        open(WorkerEnsureActivity.class, model.toJson());
    }

    private void popCancelDlg() {
        // The cancel request is sent only from confirm. The cancel button does nothing, so the
        // order stays unchanged.
        CommonDialog dialog = new CommonDialog(context);
        dialog.bindLayout(context, new CommonDialog.ClickerListener() {
            @Override
            public void confirmClicker() {
                NetWorkAccessor.cancleOrder(context, actionCallBack("订单已取消"), param.getOrder_id());
            }

            @Override
            public void cancelClicker() {
            }
        });
        dialog.setTitle(getString(R.string.warm_tips));
        dialog.setMessage(getString(R.string.order_cancel_tips));
    }

    /**
     * 结束订单：结算已选的全部工人
     */
    private void endOrder() {
        // The amount is sent exactly as typed; only emptiness is checked here.
        String cash = etCash.getText().toString();
        if (TextUtils.isEmpty(cash)) {
            Tools.showToast(context, "请输入结算金额");
            return;
        }
        // Builds one {"id": ...} object per entry in worker_list. With an empty list, the request
        // carries no workers.
        ArrayList<JSONObject> workers = new ArrayList<>();
        for (OrderDeail.WorkerListBean worker : order.getWorker_list()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", worker.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            workers.add(jsonObject);
        }
        NetWorkAccessor.endOrder(context, actionCallBack("订单已结束"), param.getOrder_id(), workers, cash);
    }

    /**
     * 操作成功提示并重新加载订单，失败提示服务器的msg
     */
    private ReqCallBack<BaseNetData> actionCallBack(final String okTips) {
        // Shared by start, cancel, confirm and end. A successful action reloads the order, which
        // can switch the visible button group.
        return new ReqCallBack<BaseNetData>() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                if (baseNetData != null && baseNetData.isOk()) {
                    Tools.showToast(context, okTips);
                    loadOrder();
                } else if (baseNetData != null) {
                    Tools.showToast(context, baseNetData.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context, errorMsg);
            }
        };
    }

    private void showPayDlg() {
        // Each call creates a new dialog and stores it in payDlg. payCallBack reads the field when
        // it runs, so it acts on the newest dialog.
        payDlg = new PayPopDlg(context);
        payDlg.bindLayout(new PayPopDlg.PayEnsureListener() {
            @Override
            public void onEnsure(String money, int payType) {
                // Re-enabling lets the user try again. Every failure path in payCallBack does the
                // same.
                if (TextUtils.isEmpty(money)) {
                    Tools.showToast(context, "请输入支付金额");
                    payDlg.setEnable(true);
                    return;
                }
                // payType 0 sends "wx"; any other value sends "alipay".
                NetWorkAccessor.pay(context, payCallBack, money, payType == 0 ? "wx" : "alipay", param.getOrder_id());
            }
        });
    }

    /**
     * 服务器生成的charge交给支付（billing代替品，总是回答未支付）
     */
    private ReqCallBack<Charge> payCallBack = new ReqCallBack<Charge>() {
        @Override
        public void onReqSuccess(String origin, Charge charge) {
            // Only a charge that passes isOkAppendData is handed to Billing.pay, as its raw charge
            // string. This requires context to be an Activity.
            if (charge != null && charge.isOkAppendData()) {
                Billing.pay((Activity) context, charge.getRawChargeStr(), new Billing.Callback() {
                    @Override
                    public void onResult(boolean paid) {
                        // When paid, the dialog closes and the order reloads to show the new
                        // status. Otherwise the dialog stays open and enabled.
                        if (paid) {
                            Tools.showToast(context, "支付成功");
                            payDlg.dismiss();
                            loadOrder();
                        } else {
                            Tools.showToast(context, "支付未完成");
                            payDlg.setEnable(true);
                        }
                    }
                });
            } else {
                // A null charge shows no message but still re-enables the dialog.
                if (charge != null) {
                    Tools.showToast(context, charge.msg);
                }
                payDlg.setEnable(true);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            Tools.showToast(context, errorMsg);
            payDlg.setEnable(true);
        }
    };
}
