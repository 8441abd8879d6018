/*
 * Lists workers for an order and, depending on the order status string, lets the user tick workers
 * or open a rating screen for them. The adapter holds its own items list, starting empty and
 * replaced or extended through setItems and addItms, and getCount and getItem read only that list.
 * getView fills each row's avatar, name, score and counts, then shows the check image for status
 * "0" or the rate label for status "3". The row's choose layout toggles the worker's checked flag
 * and reports it to CheckListener under "0", or launches RatingActivity under "3".
 */
package com.garnoza.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.R;
import com.garnoza.model.ImageManager;
import com.garnoza.model.RatingModel;
import com.garnoza.model.WorkBean;
import com.garnoza.ui.RatingActivity;
import com.garnoza.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class WokerEnsureAdapter extends ArrayAdapter<WorkBean> {

    private Context context;
    private List<WorkBean> items;

    /**
     * Called on every check toggle without a null check, so it must be non-null whenever the
     * status is "0".
     */
    private CheckListener listener;
    /**
     * Compared with "0" for choosing and "3" for rating; any other value hides both controls. It
     * is read again at click time, so setOrder_status changes click behaviour even for rows not
     * yet redrawn.
     */
    private String order_status;
    /**
     * Used only in the RatingModel sent to RatingActivity.
     */
    private String order_id;

    public WokerEnsureAdapter(@NonNull Context context, CheckListener listener, String order_status, String order_id) {
        // No list is given to ArrayAdapter; rows come from items through the overrides below.
        super(context, R.layout.work_list_item);
        this.context = context;
        this.listener = listener;
        this.order_status = order_status;
        this.order_id = order_id;
        this.items = new ArrayList<>();
    }

    public List<WorkBean> getItems() {
        return items;
    }

    /**
     * Replaces the list reference without notifying, so the caller refreshes the view.
     */
    public void setItems(List<WorkBean> items) {
        this.items = items;
    }

    public void addItms(List<WorkBean> rows) {
        this.items.addAll(rows);
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    @Override
    public void clear() {
        // Empties the local list, then ArrayAdapter's own, which by default also notifies the
        // view.
        if (items != null) {
            items.clear();
        }
        super.clear();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public WorkBean getItem(int position) {
        // Null for positions at or past the end, and getView then fills nothing for that row.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.work_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        final WorkBean item = getItem(position);
        if (item != null) {
            ImageManager imageManager = new ImageManager(context);
            imageManager.getImg(item.getHead_url(), holder.ivHead, true);
            holder.tvName.setText(item.getName());
            // The score passes through Tools.formatDistance, and the counts are turned into
            // strings by joining them to an empty string before they are formatted into the
            // resource texts.
            holder.tvScore.setText(context.getString(R.string.score, Tools.formatDistance(item.getScore())));
            holder.tvSupportCount.setText(context.getString(R.string.can_support_count, "" + item.getCount()));
            holder.tvServerCount.setText(context.getString(R.string.server_times, "" + item.getSucc_order_cnt()));
            holder.tvServerYouCount.setText(context.getString(R.string.server_you_times, "" + item.getRelate_order_cnt()));
            // A final copy lets the click handler below redraw this row's check image.
            final ViewHolder itemHolder = holder;
            if ("0".equals(order_status)) {
                holder.ivWorkerCheck.setVisibility(View.VISIBLE);
                // A recycled row still shows its former item's check, so this item's is set.
                holder.ivWorkerCheck.setBackgroundDrawable(context.getResources().getDrawable(item.isChecked() ? R.mipmap.worker_check : R.mipmap.worker_normal));
                holder.tvToScore.setVisibility(View.GONE);
            } else if ("3".equals(order_status)) {
                holder.ivWorkerCheck.setVisibility(View.GONE);
                holder.tvToScore.setVisibility(View.VISIBLE);
                String worker_score = item.getWorker_score();
                // The rate label is hidden once a positive integer score exists: "4" hides it,
                // while "0" or a non-numeric score leaves it shown.
                if (Tools.checkIsInteger(worker_score)) {
                    int score = Integer.parseInt(worker_score);
                    if (score > 0) {
                        holder.tvToScore.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any status other than "0" or "3" shows neither the check image nor the rate
                // label.
                holder.ivWorkerCheck.setVisibility(View.GONE);
                holder.tvToScore.setVisibility(View.GONE);
            }
            // Each bind replaces the listener left by the row's former item, so a click always
            // acts on the item now shown.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(order_status)) {
                        // Flips the flag and redraws the icon at once rather than waiting for a
                        // rebind, then passes the item to the listener.
                        if (item.isChecked()) {
                            item.setChecked(false);
                            itemHolder.ivWorkerCheck.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.worker_normal));
                        } else {
                            item.setChecked(true);
                            itemHolder.ivWorkerCheck.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.worker_check));
                        }
                        listener.checkChange(item);
                    } else if ("3".equals(order_status)) {
                        // The rating screen receives the worker id, the worker name and this order
                        // id as JSON under the "param_info" extra.
                        Intent intent = new Intent();
                        intent.setClass(context, RatingActivity.class);
                        RatingModel ratingModel = new RatingModel();
                        ratingModel.setWorker_id(item.getId());
                        ratingModel.setWorker_name(item.getName());
                        ratingModel.setOrder_id(order_id);
                        intent.putExtra("param_info", ratingModel.toJson());
                        context.startActivity(intent);
                    }
                }
            });
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_support_count)
        TextView tvSupportCount;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_server_count)
        TextView tvServerCount;
        @BindView(R.id.tv_server_you_count)
        TextView tvServerYouCount;
        @BindView(R.id.iv_worker_check)
        ImageView ivWorkerCheck;
        @BindView(R.id.tv_to_score)
        TextView tvToScore;
        @BindView(R.id.ll_choose)
        LinearLayout llChoose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface CheckListener {
        void checkChange(WorkBean bean);
    }
}
