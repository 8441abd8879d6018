/*
 * Home tab showing a message banner and an entry to OrderActivity. onCreateView inflates the
 * layout, binds the banner views and wires clicks. When AutoLogin.checkLogin() holds, it asks for
 * messages; otherwise it hides the banner. onResume and onFragmentShow repeat that check while the
 * fragment is not hidden, so the banner follows the sign-in state. msgCallBack shows the first
 * message's content in the banner or hides it, and returns early once onDestroyView has cleared
 * the bound views.
 */
package com.garnoza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnoza.R;
import com.garnoza.base.BaseFrament;
import com.garnoza.model.MsgBean;
import com.garnoza.model.MsgListBean;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.ui.LoginChooseActivity;
import com.garnoza.ui.MessageActivity;
import com.garnoza.ui.OrderActivity;
import com.garnoza.util.AutoLogin;
import com.garnoza.view.TopBar;

import java.util.List;

public class HomeFragment extends BaseFrament{
    private static final String TAG = "HomeFragment";
    Unbinder unbinder;
    private LinearLayout llAddNew;
    private TopBar topBar;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_close)
    LinearLayout llClose;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView=inflater.inflate(R.layout.layout_home,null);
        // Binding must come before initView, which sets a listener on llClose, a field that only
        // the binder assigns.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        // topBar is found in initView, so these calls must follow it. A click on the right of the
        // top bar goes to listener.
        topBar.setOnRightClick(listener);
        topBar.setLeftImgVisible(false);
        if(AutoLogin.checkLogin()){
            NetWorkAccessor.getMsgs(context,msgCallBack,0);
        }else {
            // Not signed in: no request is made and the banner stays hidden.
            rlMsg.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab does no work here; onFragmentShow calls back in once the tab is shown.
        if(!isHidden()){
            if(AutoLogin.checkLogin()){
                NetWorkAccessor.getMsgs(context,msgCallBack,0);
            }else {
                rlMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        // The tab shown again may follow a sign-in or sign-out made elsewhere.
        onResume();
    }

    private void initView() {
        llAddNew = (LinearLayout) contentView.findViewById(R.id.ll_add_order);
        topBar=(TopBar) contentView.findViewById(R.id.topbar);
        rlMsg = (RelativeLayout) contentView.findViewById(R.id.rl_msg);
        topBar.setTitle(getString(R.string.app_name));
        // The add-order row opens OrderActivity with an intent that carries no extras.
        llAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,OrderActivity.class);
                startActivity(intent);
            }
        });

        rlMsg.setOnClickListener(clicker);
        llClose.setOnClickListener(clicker);
    }

    /**
     * Top bar handler: only a click on iv_right acts, opening LoginChooseActivity; other ids fall
     * through the switch.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_right:
                    Intent intent=new Intent();
                    intent.setClass(context,LoginChooseActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound fields, so later callbacks see rlMsg as null. A second call
        // without a new bind throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Banner handler: the banner opens MessageActivity, while ll_close only hides the banner until
     * a later successful fetch shows it again.
     */
    private View.OnClickListener clicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_msg:
                    Intent intent=new Intent();
                    intent.setClass(context,MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_close:
                    rlMsg.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private ReqCallBack<MsgListBean> msgCallBack = new ReqCallBack<MsgListBean>() {
        @Override
        public void onReqSuccess(String origin, MsgListBean result) {
            // An answer that comes after onDestroyView finds no views to update.
            if (rlMsg == null) return;
            // A null or not-ok result leaves the banner as it was. Example: an ok result with an
            // empty list, or with a null first entry, hides the banner; otherwise only the first
            // entry's content is shown.
            if(result != null && result.isOk()){
                List<MsgBean> list = result.getResultlist();
                if(list != null && list.size() > 0){
                    MsgBean msgBean = list.get(0);
                    if(msgBean != null){
                        tvMsg.setText(msgBean.getContent());
                        rlMsg.setVisibility(View.VISIBLE);
                    }else
                        rlMsg.setVisibility(View.GONE);
                }else rlMsg.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReqFailed(String errorMsg) {
            if (rlMsg == null) return;
            // A failed request hides the banner.
            rlMsg.setVisibility(View.GONE);
        }
    };
}
