/*
 * Collects a painting job order and submits it. The inputs are a type from a bottom list dialog,
 * area, price and worker count from text fields, three dates from picker dialogs, a location from
 * the map screen, and an optional remark. The date listeners keep start no later than end and the
 * sign-up deadline no later than start. They recompute the day count whenever both start and end
 * are set. The order button runs checkAndOrder, which validates and then calls order. order builds
 * an OrderBean and either opens the login screen, whose OK result re-enters checkAndOrder, or
 * posts it through NetWorkAccessor. On success it opens OrderDetailActivity with the result and
 * finishes.
 */
package com.garnoza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.MapBean;
import com.garnoza.model.OrderBean;
import com.garnoza.model.OrderResult;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.ui.map.MapActivity;
import com.garnoza.util.AutoLogin;
import com.garnoza.util.Constants;
import com.garnoza.util.RequestCodeUtil;
import com.garnoza.util.Tools;
import com.garnoza.view.BottomChooseDlg;
import com.garnoza.view.TimePickerView;
import com.garnoza.view.TopBar;

import java.util.ArrayList;
import java.util.Date;

public class OrderActivity extends BaseActivity {


    @BindView(R.id.tv_painting_type)
    TextView tvPaintingType;
    @BindView(R.id.ll_painting_type)
    LinearLayout llPaintingType;
    /**
     * -1 means no type chosen yet, and both checkAndOrder and order refuse to proceed while it is
     * negative. Otherwise it is the dialog index, sent as worker_type.
     */
    private int paintingPos = -1;
    @BindView(R.id.ll_square_metre)
    LinearLayout llSquareMetre;
    @BindView(R.id.ll_worker_count)
    LinearLayout llWorkerCount;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_join_end_time)
    TextView tvJoinEndTime;
    @BindView(R.id.ll_join_end_time)
    LinearLayout llJoinEndTime;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.topbar_order)
    TopBar topbarOrder;
    @BindView(R.id.et_ext_des)
    EditText etExtDes;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    /**
     * Each date stays null until picked and is stored only after its listener has clamped it, so
     * the ordering rules hold for the stored values.
     */
    private Date startDate;
    private Date endDate;
    private Date joinEndDate;
    @BindView(R.id.rl_work_location)
    RelativeLayout rlWorkLocation;
    /**
     * Replaced wholesale by the map screen's result. Submission is blocked while it is null or its
     * location is empty.
     */
    private MapBean mapBean = new MapBean();
    @BindView(R.id.et_square)
    EditText etSquare;
    @BindView(R.id.et_worker_count)
    EditText etWorkerCount;
    @BindView(R.id.et_square_price)
    EditText etSquarePrice;
    @BindView(R.id.tv_days)
    TextView tvDays;
    /**
     * Set by whichever of the start and end listeners runs second, so it is non-null once both
     * dates exist. It is sent as estimate_time.
     */
    private String days;
    @BindView(R.id.ll_square_metre_price)
    LinearLayout llSquareMetrePrice;
    @BindView(R.id.tv_location_tips)
    TextView tvLocationTips;
    /**
     * String snapshots of the edit fields, refreshed at the start of both checkAndOrder and order.
     */
    private String square;
    private String count;
    private String extInfo;
    private String price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order);
        // Binding must come before initView, which uses topbarOrder.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbarOrder.setTitle(getString(R.string.order_title));

    }


    @OnClick(R.id.ll_start_time)
    public void onLlStartTimeClicked(View view) {
        // Both the row and its text open the same picker, seeded with the current startDate and
        // reporting to startDateListener.
        TimePickerView datePickerView = getTimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, startDate, startDateListener);
        datePickerView.show();
    }

    @OnClick(R.id.tv_start_time)
    public void onTvStartTimeClicked() {
        TimePickerView datePickerView = getTimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, startDate, startDateListener);
        datePickerView.show();
    }

    /**
     * A start later than the current end is replaced by the end date, so start never passes end,
     * and a sign-up deadline after the new start is clamped to it.
     */
    TimePickerView.OnTimeSelectListener startDateListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date) {
            // The picked date is compared against endDate in milliseconds. With no end date yet,
            // any start is accepted.
            long startTime = date.getTime();
            if (endDate != null) {
                long endTime = endDate.getTime();
                // A strict comparison lets start equal end. If end is 10 May and 12 May is picked,
                // start becomes 10 May and a toast explains why.
                if (startTime > endTime) {
                    date = endDate;
                    Tools.showToast(context, "开始时间不能后于截止时间");
                }
            }
            tvStartTime.setText(Tools.formatTime(date, TimePickerView.Type.YEAR_MONTH_DAY));
            startDate = date;
            // Moving start earlier can leave the sign-up deadline after it, so the deadline is
            // pulled back to the new start. Its label copies the start label so both show the same
            // text.
            if (joinEndDate != null && joinEndDate.after(startDate)) {
                joinEndDate = startDate;
                tvJoinEndTime.setText(tvStartTime.getText());
                Tools.showToast(context, "报名截止时间不能后于开始时间");
            }
            // startDate was just assigned, so this effectively checks endDate. days and the label
            // with its unit suffix are refreshed together.
            if (startDate != null && endDate != null) {
                days = Tools.getDayCount(startDate, endDate);
                tvDays.setText(days + "天");
            }
        }
    };
    TimePickerView.OnTimeSelectListener endDateListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date) {
            // This mirrors startDateListener: an end earlier than the current start is replaced by
            // the start. The sign-up deadline is not touched because it is bounded only by start.
            long endTime = date.getTime();
            if (startDate != null) {
                long startTime = startDate.getTime();
                if (startTime > endTime) {
                    date = startDate;
                    Tools.showToast(context, "截止时间不能先于开始时间");
                }
            }
            tvEndTime.setText(Tools.formatTime(date, TimePickerView.Type.YEAR_MONTH_DAY));
            endDate = date;
            if (startDate != null && endDate != null) {
                days = Tools.getDayCount(startDate, endDate);
                tvDays.setText(days + "天");
            }
        }
    };
    TimePickerView.OnTimeSelectListener joinEndDateListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date) {
            // Without a start date the pick is discarded with a toast. joinEndDate and its label
            // stay unchanged.
            if (startDate == null) {
                Tools.showToast(context, "请先选择开始时间");
            } else {
                long joinTime = date.getTime();
                long startTime = startDate.getTime();
                // A deadline equal to start is allowed. If start is 3 June and 5 June is picked,
                // the deadline becomes 3 June.
                if (startTime < joinTime) {
                    date = startDate;
                    Tools.showToast(context, "报名截止时间不能后于开始时间");
                }
                tvJoinEndTime.setText(Tools.formatTime(date, TimePickerView.Type.YEAR_MONTH_DAY));
                joinEndDate = date;
            }
        }
    };

    /**
     * Every date handler builds its dialog here: non-cyclic, dismissable, and with the soft
     * keyboard hidden before the picker is returned for show().
     */
    public TimePickerView getTimePickerView(Context mContext, TimePickerView.Type type,
                                            Date date, TimePickerView.OnTimeSelectListener listener) {
        TimePickerView pvTime = new TimePickerView(mContext, type, date, listener);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        Tools.hideInput((Activity) context);
        return pvTime;
    }


    /**
     * Shows the chosen label and records its index. The index alone is what is submitted.
     */
    BottomChooseDlg.OnItemSelectListener paintingListener = new BottomChooseDlg.OnItemSelectListener() {
        @Override
        public void onItemSelect(String item, int pos) {
            tvPaintingType.setText(item);
            paintingPos = pos;
        }
    };

    /**
     * The option list is built by looking up the keys "0", "1" and so on up to the map's size, so
     * list position i is key i. For example, choosing the third item sends worker_type "2".
     */
    public BottomChooseDlg getPaintingView(Context mContext, int pos, BottomChooseDlg.OnItemSelectListener listener) {
        // With nothing chosen yet (-1), the dialog opens at the first item.
        if (pos < 0)
            pos = 0;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < Constants.paintingMap.size(); i++) {
            list.add(Constants.paintingMap.get("" + i));
        }
        BottomChooseDlg paintingDlg = new BottomChooseDlg(mContext, pos, listener, list);
        paintingDlg.setCyclic(false);
        paintingDlg.setCancelable(true);
        Tools.hideInput((Activity) context);
        return paintingDlg;
    }

    @OnClick(R.id.tv_end_time)
    public void onTvEndTimeClicked() {
        TimePickerView datePickerView = getTimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, endDate, endDateListener);
        datePickerView.show();
    }

    @OnClick(R.id.ll_end_time)
    public void onLlEndTimeClicked() {
        TimePickerView datePickerView = getTimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, endDate, endDateListener);
        datePickerView.show();
    }

    @OnClick(R.id.tv_join_end_time)
    public void onTvJoinEndTimeClicked() {
        TimePickerView datePickerView = getTimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, joinEndDate, joinEndDateListener);
        datePickerView.show();
    }

    @OnClick(R.id.ll_join_end_time)
    public void onLlJoinEndTimeClicked() {
        TimePickerView datePickerView = getTimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, joinEndDate, joinEndDateListener);
        datePickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled login or map screen leaves the form as it was.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A result from the login screen re-runs the validate-and-submit path.
                case RequestCodeUtil.order_loginChoose_code:
                    // After a successful login the whole validation runs again on the current
                    // inputs, and then the order is sent.
                    checkAndOrder();
                    break;
                // The answer of MapActivity, opened by onViewClicked. The JSON under "param_info"
                // replaces the whole mapBean. Null data keeps the previous location.
                case RequestCodeUtil.order_map_code:
                    if (data != null) {
                        mapBean = MapBean.toObject(data.getStringExtra("param_info"));
                        tvLocation.setText(mapBean.getLocation());
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.tv_order)
    public void onTvOrderClicked() {
        checkAndOrder();
    }

    /**
     * Validates in a fixed order: type, area, price, worker count, start, end, deadline, then
     * location. The first failure shows its toast and stops, so the user sees one problem at a
     * time. The remark is never required.
     */
    private void checkAndOrder() {
        square = etSquare.getEditableText().toString();
        count = etWorkerCount.getEditableText().toString();
        extInfo = etExtDes.getEditableText().toString();
        price = etSquarePrice.getEditableText().toString();
        if (paintingPos < 0) {
            Tools.showToast(context, "请选择涂料类型");
            return;
        }

        if (TextUtils.isEmpty(square)) {
            Tools.showToast(context, "请输入户型面积");
            return;
        }

        if (TextUtils.isEmpty(price)) {
            Tools.showToast(context, "请输入价格");
            return;
        }

        if (TextUtils.isEmpty(count)) {
            Tools.showToast(context, "请输入需要人数");
            return;
        }
        if (startDate == null) {
            Tools.showToast(context, "请选择开工时间");
            return;
        }
        if (endDate == null) {
            Tools.showToast(context, "请选择结束时间");
            return;
        }
        if (joinEndDate == null) {
            Tools.showToast(context, "请选择报名截止时间");
            return;
        }
        // mapBean holds whatever MapBean.toObject returned, so null is checked before the location
        // is read.
        if (mapBean == null) {
            Tools.showToast(context, "请选择位置信息");
            return;
        }
        if (TextUtils.isEmpty(mapBean.getLocation())) {
            Tools.showToast(context, "请选择位置信息");
            return;
        }
        order();
    }

    /**
     * Re-reads the inputs and repeats every check from checkAndOrder before building the request,
     * then reads the validated state into the bean.
     */
    private void order() {
        square = etSquare.getEditableText().toString();
        count = etWorkerCount.getEditableText().toString();
        extInfo = etExtDes.getEditableText().toString();
        price = etSquarePrice.getEditableText().toString();
        if (paintingPos < 0) {
            Tools.showToast(context, "请选择涂料类型");
            return;
        }

        if (TextUtils.isEmpty(square)) {
            Tools.showToast(context, "请输入户型面积");
            return;
        }

        if (TextUtils.isEmpty(price)) {
            Tools.showToast(context, "请输入价格");
            return;
        }

        if (TextUtils.isEmpty(count)) {
            Tools.showToast(context, "请输入需要人数");
            return;
        }
        if (startDate == null) {
            Tools.showToast(context, "请选择开工时间");
            return;
        }
        if (endDate == null) {
            Tools.showToast(context, "请选择结束时间");
            return;
        }
        if (joinEndDate == null) {
            Tools.showToast(context, "请选择报名截止时间");
            return;
        }
        if (mapBean == null) {
            Tools.showToast(context, "请选择位置信息");
            return;
        }
        if (TextUtils.isEmpty(mapBean.getLocation())) {
            Tools.showToast(context, "请选择位置信息");
            return;
        }
        OrderBean bean = new OrderBean();
        bean.setLocation(mapBean.getLocation());
        bean.setName(UserInfoUtil.getUserInfo().getName());
        bean.setRemark(extInfo);
        bean.setEstimate_time(days);
        // Timestamps are sent in whole seconds: 86400000 ms becomes "86400". The same conversion
        // is used for start.
        bean.setJoin_deadline_timestamp(joinEndDate.getTime() / 1000 + "");
        bean.setSquare_metre(square);
        try {
            // The price is sent in whole cents, e.g. "12.5" gives "1250".
            // Non-numeric text stops the order with a toast.
            bean.setSquare_metre_price(Math.round(Float.parseFloat(price) * 100) + "");
        } catch (NumberFormatException nfe) {
            Tools.showToast(context, "价格错误");
            return;
        }
        bean.setName(mapBean.getContactName());
        bean.setPhone(mapBean.getPhone());
        // Latitude and longitude are sent as their decimal string form via concatenation.
        bean.setLatitude(mapBean.getLatitude() + "");
        bean.setLongitude(mapBean.getLongitude() + "");
        bean.setStart_timestamp(startDate.getTime() / 1000 + "");
        bean.setWorker_count(count);
        bean.setWorker_type(paintingPos + "");
        // When not logged in, the built bean is dropped. The login screen's OK result reaches
        // onActivityResult, and checkAndOrder then rebuilds it.
        if (!AutoLogin.checkLogin()) {
            Intent intent = new Intent();
            intent.setClass(context, LoginChooseActivity.class);
            startActivityForResult(intent, RequestCodeUtil.order_loginChoose_code);
        } else {
            NetWorkAccessor.order(context, new ReqCallBack() {
                @Override
                public void onReqSuccess(String origin, BaseNetData baseNetData) {
                    if (baseNetData != null) {
                        // The cast assumes this request's response object is an OrderResult. A
                        // non-OK response shows the server's msg instead.
                        if (baseNetData.isOkAppendData()) {
                            OrderResult result = (OrderResult) baseNetData;
                            // Without an order id nothing happens and the form stays open.
                            if (result != null && !TextUtils.isEmpty(result.getOrder_id())) {
                                // The action is set before serialising, so the detail screen
                                // receives it inside the JSON under "param_info".
                                result.setAction("pay_order");
                                Intent intent = new Intent();
                                intent.setClass(context, OrderDetailActivity.class);
                                intent.putExtra("param_info", result.toJson());
                                startActivity(intent);
                                // finish removes this form, so going back from the detail screen
                                // does not return to the submitted order.
                                finish();
                            }
                        } else
                            Tools.showToast(context, baseNetData.msg);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On a failed request only the message is shown. All inputs remain, so the
                    // user can tap order again.
                    Tools.showToast(context, errorMsg);
                }
            }, bean);

        }
    }

    @OnClick(R.id.ll_painting_type)
    public void onLlPaintingTypeClicked() {
        // The dialog opens at the current selection, or at the first item when none is chosen.
        BottomChooseDlg paintingChooseDlg = getPaintingView(context, paintingPos, paintingListener);
        paintingChooseDlg.show();
    }

    /**
     * Opens the map picker. Its answer arrives in onActivityResult under order_map_code.
     */
    @OnClick(R.id.rl_work_location)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(context, MapActivity.class);
        startActivityForResult(intent, RequestCodeUtil.order_map_code);
    }
}
