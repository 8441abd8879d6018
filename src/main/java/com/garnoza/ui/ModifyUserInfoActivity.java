/*
 * Shows the current user's name, description and avatar, and lets each be changed. The name and
 * remark rows open separate screens. The avatar row offers camera or album through the shared
 * ImagePicker instance. The picked image returns in onActivityResult, is displayed at once and
 * uploaded. A successful upload yields a URL, which is then sent as a profile update; when that
 * succeeds, the cached UserInfo and the image view are refreshed. initView runs again on every
 * resume so edits made on the other screens appear. The waitingDialog field is shared by both
 * network steps and is also checked by initView.
 */
package com.garnoza.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.imageloader.GlideImageLoader;
import com.garnoza.imageloader.SelectDialog;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.HeadImgUploadBean;
import com.garnoza.model.ImageManager;
import com.garnoza.model.UserInfo;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class ModifyUserInfoActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.topbar) TopBar topbar;
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.ll_head) LinearLayout llHead;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.ll_name) LinearLayout llName;
    @BindView(R.id.tv_remark) TextView tvRemark;
    @BindView(R.id.ll_remark) LinearLayout llRemark;

    //表示拍照或相册选择
    public static final int REQUEST_CODE_SELECT = 103;
    //表示相册已选中图片界面
    public static final int REQUEST_CODE_PREVIEW = 104;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify);
        // Binding must happen before the topbar calls below, which would otherwise hit a null
        // field.
        ButterKnife.bind(this);
        topbar.setLeftImgVisible(true);
        topbar.setTitle(getString(R.string.user_info));
        // onResume also calls initView, so on first launch the view is filled twice.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        UserInfo userInfo = UserInfoUtil.getUserInfo();
        // An empty or null name leaves whatever text the view already holds, so a blank value
        // never overwrites the display.
        if(!TextUtils.isEmpty(userInfo.getName())){
            tvName.setText(userInfo.getName());
        }
        if(!TextUtils.isEmpty(userInfo.getDescription())){
            tvRemark.setText(userInfo.getDescription());
        }
        ImageManager imageManager = new ImageManager(context);
        // While a picked avatar is being uploaded it stays shown, rather than the kept one.
        if (waittingDialog == null || !waittingDialog.isShowing()) {
            imageManager.getImg(userInfo.getHead_url(), ivHead, true);
        }
        // ImagePicker.getInstance returns one shared instance, so its settings are reapplied each
        // time this screen resumes.
        initImagePicker();
    }

    @OnClick({R.id.ll_head, R.id.ll_name, R.id.ll_remark})
    public void onViewClicked(View view) {
        // The three row ids are the only ones wired to this method; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.ll_head:
                addHeadImg();
                break;
            case R.id.ll_name:
                Intent intent = new Intent();
                intent.setClass(context, SettingNameActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_remark:
                Intent intent2 = new Intent();
                intent2.setClass(context, SettingRemarkActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 200 by 200 pixels and the saved file is 300 by 300, so the stored
        // avatar is always square.
        imagePicker.setFocusWidth(200);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(200);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(300);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(300);                         //保存文件的高度。单位像素
    }

    private void addHeadImg() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        // Positions 0 and 1 follow the order in which names were filled: 0 opens the camera
        // directly, 1 opens the album grid.
        showDialog(new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // 直接调起相机
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        // Both choices use REQUEST_CODE_SELECT, so onActivityResult handles camera
                        // and album results the same way.
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent1 = new Intent(context, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                    default:
                        break;
                }
            }
        }, names);
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this,
                R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is only shown while the activity is not finishing, since showing a window on
        // a closing activity fails.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A path can arrive in three ways: RESULT_OK with request 1001 carries it under
        // "param_info", code 1004 with REQUEST_CODE_SELECT carries picker items, and code 1005
        // with REQUEST_CODE_PREVIEW carries preview items.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // If no intent comes back the path stays empty, and uploadPic then does
                    // nothing.
                    String imgPath = "";
                    if (data != null) {
                        imgPath = data.getStringExtra("param_info");
                    }
                    uploadPic(imgPath);
                    break;
            }
        } else if (resultCode == 1004) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    showSelectImg(images);
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                showSelectImg(images);
            }
        }
    }

    private void showSelectImg(ArrayList<ImageItem> images) {
        if (images == null) return;
        // Only a selection of exactly one image is used; an empty list or two or more items are
        // ignored without notice.
        if (images.size() == 1) {
            ImageItem item = images.get(0);
            if (item != null) {
                // The picked image is shown before uploading, and initView skips reloading the
                // stored avatar while the waiting dialog is up, so this preview is not
                // overwritten.
                ImagePicker.getInstance().getImageLoader().displayImage(
                        (Activity) context, item.path, ivHead, 0, 0);
                uploadPic(item.path);
            }
        }
    }

    private void uploadPic(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            // The waiting dialog opens before the request, and both callbacks close it.
            showWaitingDlg();
            NetWorkAccessor.uploadheadPic(context, new ReqCallBack<HeadImgUploadBean>() {
                @Override
                public void onReqSuccess(String origin, HeadImgUploadBean headImgUploadBean) {
                    closeDlg();
                    // Only an ok response leads to the profile update; a failed or refused upload
                    // just closes the dialog and shows no message.
                    if (headImgUploadBean != null&&headImgUploadBean.isOk()) {
                        updateUserInfo(headImgUploadBean.getUrl());
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeDlg();
                }
            }, imgPath);
        }
    }

    private void updateUserInfo(String headUrl) {
        // A fresh UserInfo holding only the new head URL is sent, not the cached profile.
        UserInfo userInfo = new UserInfo();
        userInfo.setHead_url(headUrl);
        // The upload callback has already closed the first dialog, so this call opens a new one
        // for the second request.
        showWaitingDlg();
        NetWorkAccessor.updateUserInfo(context, new ReqCallBack() {
            @Override
            public void onReqSuccess(String origin, BaseNetData baseNetData) {
                closeDlg();
                if(baseNetData != null){
                    if(baseNetData.isOk()){
                        // The cached user is updated so that later initView calls load the new
                        // avatar URL.
                        UserInfoUtil.getUserInfo().setHead_url(headUrl);
                        new ImageManager(context).getImg(headUrl, ivHead, true);
                        Tools.showToast(context, "更新成功");
                    }else{
                        // On a refused update the server's message is shown; a null response gives
                        // no feedback at all.
                        Tools.showToast(context, baseNetData.msg);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                closeDlg();
            }
        }, userInfo);
    }

    protected ProgressDialog waittingDialog;
    private void showWaitingDlg() {
        // A new dialog is obtained only when none exists or the current one is not showing, so a
        // second call while one is up keeps it.
        if (waittingDialog == null || (waittingDialog != null && !waittingDialog.isShowing())) {
            waittingDialog = Tools.getWaittingDialog(context, "正在更新");
            waittingDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void closeDlg() {
        // The reference is kept after dismissing, and initView relies on isShowing rather than on
        // null to decide whether to reload the avatar.
        if (waittingDialog != null && waittingDialog.isShowing()) {
            waittingDialog.dismiss();
        }
    }
}
