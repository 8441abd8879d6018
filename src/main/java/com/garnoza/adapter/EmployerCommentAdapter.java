/*
 * Shows employers' reviews of a worker, keeping rows in its own list rather than in the
 * ArrayAdapter storage, so getCount, getItem and clear all work on that list. Callers append pages
 * with addItms and reset with clear, then call notifyDataSetChanged themselves, and getView fills
 * one recycled or new row per item.
 */
package com.garnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnoza.R;
import com.garnoza.model.EmployerCommetBean;
import com.garnoza.util.Tools;

import java.util.ArrayList;

/**
 * - @describe:工人详情里雇主对该工人的评价列表
 */
public class EmployerCommentAdapter extends ArrayAdapter<EmployerCommetBean> {

    private Context context;
    /**
     * These are the rows actually displayed; the superclass list stays empty, so ArrayAdapter.add
     * or addAll would not change what getCount reports.
     */
    private ArrayList<EmployerCommetBean> items = new ArrayList<>();

    public EmployerCommentAdapter(Context context) {
        super(context, R.layout.employer_comment_item);
        this.context = context;
    }

    /**
     * 追加一页，不刷新；之后调用notifyDataSetChanged
     */
    public void addItms(ArrayList<EmployerCommetBean> rows) {
        items.addAll(rows);
    }

    /**
     * Empties only this adapter's list and does not notify; call notifyDataSetChanged afterwards,
     * as with addItms.
     */
    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EmployerCommetBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflate only when no recycled row is passed in; a reused row keeps old text, so
            // every field below must be set on each call.
            view = LayoutInflater.from(context).inflate(R.layout.employer_comment_item, parent, false);
        }
        EmployerCommetBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getEmployer_name());
        ((TextView) view.findViewById(R.id.tv_score)).setText(context.getString(R.string.score, item.getWorker_score()));
        ((TextView) view.findViewById(R.id.tv_comment)).setText(item.getWorker_comment());
        // The timestamp is text. It is parsed with Long.parseLong and formatted only when
        // Tools.checkIsInteger accepts it; otherwise the cell is set to empty, so a recycled row
        // does not keep the previous time.
        String time = item.getComment_req_timestamp();
        ((TextView) view.findViewById(R.id.tv_time)).setText(
                Tools.checkIsInteger(time) ? Tools.getFormatDataToSeconds(Long.parseLong(time)) : "");
        return view;
    }
}
