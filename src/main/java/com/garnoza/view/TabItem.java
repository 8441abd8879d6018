/*
 * Single tab view: it inflates tab_item, takes its title and tag from a TabModel and forwards
 * clicks on its row to the model's listener. Selection state arrives through onChoose, which
 * switches the title and the indicator vAll between a selected and an unselected colour pair.
 */
package com.garnoza.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoza.R;
import com.garnoza.listener.TabChooseListener;
import com.garnoza.model.TabModel;

/**
 * Tab选项卡
 */
public class TabItem extends LinearLayout implements TabChooseListener {

    private TabModel model= new TabModel();

    TextView tvAll;
    LinearLayout llAll;
    View vAll;
    Context context;

    public TabItem(Context context, @Nullable AttributeSet attrs, TabModel model){
        super(context, attrs);
        this.context=context;
        // setModel must run before initView, which reads model. A null model replaces the default
        // TabModel, and initView then leaves the title, tag and click handler unset.
        setModel(model);
        initView();
    }

    public TabItem(Context context, TabModel model) {
        super(context);
        this.context=context;
        setModel(model);
        initView();
    }

    public TabModel getModel() {
        return model;
    }

    public void setModel(TabModel model) {
        this.model = model;
    }



    private void initView(){
        // Inflated without a parent, so the layout root's own params are dropped and replaced by
        // the full-width, wrap-height params passed to addView below.
        View content= LayoutInflater.from(context).inflate( R.layout.tab_item, null);
        tvAll = (TextView)content.findViewById(
                R.id.tv_all);
        llAll = (LinearLayout)content.findViewById(
                R.id.ll_all);
        vAll = content.findViewById(
                R.id.v_all);

        if(model!=null) {
            setTag(model.getTag());
            tvAll.setText(model.getTitle());

            llAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is fetched at click time, so one set on the model after
                    // construction is still used; the view passed on is llAll.
                    model.getListener().onClick(view);

                }
            });
        }

        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        addView(content,params);
    }

    @Override
    public void onChoose(boolean selected) {

        // Nothing is stored here: the colours reflect only the last onChoose call, and before any
        // call the layout's own colours apply.
        if(selected) {
            tvAll.setTextColor(getResources().getColor(
                    R.color.message_txt));
            vAll.setBackgroundDrawable(getResources().getDrawable(
                    R.color.message_txt));
        }else{

            tvAll.setTextColor(getResources().getColor(
                    R.color.txt_deep));
            vAll.setBackgroundDrawable(getResources().getDrawable(
                    R.color.divider));

        }

    }
}
