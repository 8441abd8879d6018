/*
 * Lists orders in an ArrayAdapter, filling each row's seven text views from an OrderDeail and its
 * nested OrderBean. The adapter keeps its own items reference, the same list handed to the
 * superclass, and getCount and getItem read only that reference, so a null list shows no rows.
 * Rows are reused through a ViewHolder kept in the view's tag and bound by ButterKnife.
 */
package com.garnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.R;
import com.garnoza.model.OrderBean;
import com.garnoza.model.OrderDeail;
import com.garnoza.util.Constants;
import com.garnoza.util.Tools;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends ArrayAdapter<OrderDeail> {
    private List<OrderDeail> items;
    private Context context;

    public OrderListAdapter(Context ctx, List<OrderDeail> rows) {
        super(ctx, R.layout.order_list_item, rows);
        this.context = ctx;
        setItems(rows);
    }

    public List<OrderDeail> getItems() {
        return items;
    }

    public void setItems(List<OrderDeail> items) {
        this.items = items;
    }

    /**
     * Appends to the list without calling notifyDataSetChanged, so the caller must trigger the
     * refresh.
     */
    public void addItms(List<OrderDeail> rows) {
        this.items.addAll(rows);
    }

    /**
     * Clears the local list first, then lets ArrayAdapter clear its own, which by default also
     * notifies the view.
     */
    public void clear() {
        if (items != null)
            items.clear();
        super.clear();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public OrderDeail getItem(int position) {
        // Positions at or past the end give null, and getView then fills nothing for that row.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view gets a new ViewHolder stored in its tag; a recycled view reuses the holder
        // stored there.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.order_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        final OrderDeail item = getItem(position);
        if (item != null) {
            holder.tvJoinCount.setText(context.getString(R.string.join_count, item.getJoinedCount()));
            holder.tvOrderState.setText(Constants.orderStatusMap.get(item.getOrder_status()));
            final OrderBean orderBean = item.getOrderBean();
            // Location, type, date, area and worker count come only from the nested OrderBean;
            // state and join count are set even when it is null.
            if (null != orderBean) {
                holder.tvLocation.setText(orderBean.getLocation());
                holder.tvPaintingType.setText(Constants.paintingMap.get(orderBean.getWorker_type()));
                // The timestamp string is parsed as a long count of seconds only when
                // Tools.checkIsInteger accepts it, so a non-numeric value never reaches parseLong.
                if (Tools.checkIsInteger(item.getTimestamp())) {
                    long seconds = Long.parseLong(item.getTimestamp());
                    holder.tvPublishDate.setText(Tools.getFormatDataToSeconds(seconds) + "发布");
                }
                holder.tvSquareMeter.setText(orderBean.getSquare_metre() + "平方米");
                holder.tvWorkerCount.setText(context.getString(R.string.need_count, orderBean.getWorker_count()));
            }
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_square_meter)
        TextView tvSquareMeter;
        @BindView(R.id.tv_painting_type)
        TextView tvPaintingType;
        @BindView(R.id.tv_join_end_date)
        TextView tvPublishDate;
        @BindView(R.id.tv_worker_count)
        TextView tvWorkerCount;
        @BindView(R.id.tv_join_count)
        TextView tvJoinCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
