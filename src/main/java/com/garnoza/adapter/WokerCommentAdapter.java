/*
 * Lists a worker's reviews of employers, holding rows in the ArrayAdapter's own list so its count,
 * getItem and clear apply directly. addItms goes through ArrayAdapter.addAll, which notifies the
 * list view by default, and getView fills name, score, comment and date for each row.
 */
package com.garnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnoza.R;
import com.garnoza.model.WokerCommentBean;
import com.garnoza.util.Tools;

import java.util.ArrayList;

/**
 * - @describe:工人对雇主的评价列表
 */
public class WokerCommentAdapter extends ArrayAdapter<WokerCommentBean> {

    public WokerCommentAdapter(Context context) {
        super(context, R.layout.worker_comment_item);
    }

    /**
     * Appends after the rows already shown; call the inherited clear() first when reloading from
     * the first page.
     */
    public void addItms(ArrayList<WokerCommentBean> rows) {
        addAll(rows);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.worker_comment_item, parent, false);
        }
        WokerCommentBean item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_score)).setText(getContext().getString(R.string.score, item.getScore()));
        // employer_comment是工人对雇主的评价（worker_comment是雇主对工人的）
        ((TextView) view.findViewById(R.id.tv_comment)).setText(item.getEmployer_comment());
        // The date comes from the employer-comment request timestamp and is shown only when
        // Tools.checkIsInteger accepts it; otherwise the cell is blanked so a recycled row shows
        // no stale date.
        String time = item.getEmployer_comment_req_timestamp();
        ((TextView) view.findViewById(R.id.tv_date)).setText(Tools.checkIsInteger(time)
                ? Tools.getFormatDataToSeconds(Long.parseLong(time)) : "");
        return view;
    }
}
