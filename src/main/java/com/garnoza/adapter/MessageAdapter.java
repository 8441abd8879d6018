/*
 * Renders message rows from the ArrayAdapter's own list, recycling row views when one is passed
 * in. Each row shows title, content and a formatted time, and title and content share one color
 * chosen from the message's read flag.
 */
package com.garnoza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnoza.R;
import com.garnoza.model.MsgBean;
import com.garnoza.util.Tools;

/**
 * - @describe:消息列表，已读的消息用灰色文字
 */
public class MessageAdapter extends ArrayAdapter<MsgBean> {

    public MessageAdapter(Context context) {
        super(context, R.layout.message_item);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.message_item, parent, false);
        }
        MsgBean item = getItem(position);
        // Only the exact string "1" counts as read and gets the gray color; null or any other
        // value uses the deep color. Both text views get the color on every bind, so a recycled
        // row never keeps the previous message's color.
        int color = getContext().getResources().getColor("1".equals(item.getRead()) ? R.color.txt_gray : R.color.txt_deep);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_msg_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_msg_content);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_msg_time);
        tvTitle.setText(item.getTitle());
        tvTitle.setTextColor(color);
        tvContent.setText(item.getContent());
        tvContent.setTextColor(color);
        // A missing or non-integer timestamp leaves the time blank instead of reaching
        // Long.parseLong.
        tvTime.setText(Tools.checkIsInteger(item.getTimestamp())
                ? Tools.getFormatDataToSeconds(Long.parseLong(item.getTimestamp())) : "");
        return view;
    }
}
