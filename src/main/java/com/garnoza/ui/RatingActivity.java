/*
 * Lets the user score one worker from one to five stars with an optional comment, then posts it
 * for the order. onCreate parses a RatingModel from the "param_info" extra and sets up the rating
 * bar. The bar's listener keeps score as a whole-number string. Submit turns score, comment and
 * worker id into a one-element JSON list, sends it with the order id, and closes the screen on an
 * ok response.
 */
package com.garnoza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.RatingModel;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.BaseRatingBar;
import com.garnoza.view.TopBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingActivity extends BaseActivity {

    @BindView(R.id.topbar) TopBar topbar;
    @BindView(R.id.et_worker_remark) EditText etWorkerRemark;
    @BindView(R.id.tv_submit) TextView tvSubmit;
    @BindView(R.id.tv_score) TextView tvScore;
    @BindView(R.id.brb_rating) BaseRatingBar brbRating;

    private RatingModel model;
    private String score = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rating);
        ButterKnife.bind(this);
        String info = getIntent().getStringExtra("param_info");
        // If parsing returns null the title is left as is and submit does nothing.
        model = RatingModel.toObject(info);
        topbar.setRightImgVisible(false);
        if (model != null){
            topbar.setTitle(model.getWorker_name());
        }
        // With a step of 1 and clearing disabled, the bar only produces whole ratings; score stays
        // empty until the user first touches it.
        brbRating.setStepSize(1f);
        brbRating.setNumStars(5);
        brbRating.setRating(0f);
        brbRating.setStarPadding(30);
        brbRating.setClearRatingEnabled(false);
        brbRating.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                String rat = String.valueOf(rating);
                // The decimal part is cut off; for example, rating 4.0 becomes "4.0", so score is
                // "4" while the label shows "4.0分".
                score = rat.substring(0, rat.indexOf("."));
                tvScore.setText(rat + "分");
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        if (model == null) return;
        // Submitting before any rating is chosen only shows a toast and sends nothing.
        if (TextUtils.isEmpty(score)){
            Tools.showToast(context, "评分为空");
        }else{
            ArrayList<JSONObject> list = new ArrayList<>();
            JSONObject jsonObject  = new JSONObject();
            // If a put fails, the exception is printed and the partly filled object is still added
            // and sent.
            try {
                jsonObject.put("id",model.getWorker_id());
                jsonObject.put("score", score);
                jsonObject.put("comment", etWorkerRemark.getEditableText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(jsonObject);
            NetWorkAccessor.commentWorkers(context, new ReqCallBack() {
                @Override
                public void onReqSuccess(String origin, BaseNetData baseNetData) {
                    // Only an ok response closes the screen; a refusal or a failed request leaves
                    // it open with no message.
                    if(baseNetData != null && baseNetData.isOk()) {
                        Tools.showToast(context, "评论成功");
                        RatingActivity.this.finish();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {

                }
            }, model.getOrder_id(), list);
        }
    }
}
