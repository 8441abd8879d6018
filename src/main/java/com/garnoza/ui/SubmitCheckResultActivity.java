/*
 * Collects an order's acceptance result and submits it: exactly one check image, up to eight
 * result images, a star score and a free-text remark. Images come back from the picker and preview
 * screens through onActivityResult into images and imagesResult, which are mirrored into the lists
 * that the two grid adapters show. Tapping submit uploads the check image first, then each result
 * image, and adds every returned URL to checkUrlList or resultUrlList. When both URL lists match
 * their image counts, commentOrder sends everything for order_id. The round counter tags each
 * upload callback so that late answers from an earlier tap are ignored.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.imageloader.GlideImageLoader;
import com.garnoza.imageloader.ImagePickerAdapter;
import com.garnoza.imageloader.SelectDialog;
import com.garnoza.model.BaseNetData;
import com.garnoza.model.HeadImgUploadBean;
import com.garnoza.network.NetWorkAccessor;
import com.garnoza.network.ReqCallBack;
import com.garnoza.util.Tools;
import com.garnoza.view.BaseRatingBar;
import com.garnoza.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class SubmitCheckResultActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_gloable_remark)
    EditText etGloableRemark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recyclerView_result)
    RecyclerView recyclerViewResult;
    @BindView(R.id.brb_rating)
    BaseRatingBar brbRating;

    /**
     * The maximum number of check images; it also becomes the picker's initial select limit in
     * initImagePicker.
     */
    private int maxImgCount = 1;

    /**
     * The maximum number of result images; it is handed to adapterResult and used to work out how
     * many more images the picker may return.
     */
    private int maxImgResultCount = 8;

    private ImagePickerAdapter adapterCheck;
    private ImagePickerAdapter adapterResult;
    /**
     * Filled by upload callbacks and sent to the server; checkAndComment compares their sizes with
     * the image lists to decide when every upload is done.
     */
    private ArrayList<String> checkUrlList = new ArrayList<>();
    private ArrayList<String> resultUrlList = new ArrayList<>();
    /**
     * Read from the "param_info" extra in getData; getStringExtra yields null when the extra is
     * absent.
     */
    private String order_id;
    /**
     * The whole-star score as text, empty until the rating changes; commentOrder refuses to submit
     * while it is empty.
     */
    private String score = "";
    /**
     * Counts the submit attempts; upload answers of an earlier attempt are dropped.
     */
    private int round = 0;

    /**
     * The position the adapter reports for its add cell; both item listeners compare against it to
     * tell the add cell from an image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes in the 10x range belong to the check grid and those in the 20x range to the
     * result grid; onActivityResult routes on them.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_PHOTO = 102;
    public static final int REQUEST_CODE_RESULT_SELECT = 200;
    public static final int REQUEST_CODE_RESULT_PREVIEW = 201;
    public static final int REQUEST_CODE_RESULT_PHOTO = 202;

    /**
     * These are the lists the adapters were built with, so clearing and refilling them in
     * updateCheckImgs/updateResultImgs changes what the grids show.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ArrayList<ImageItem> selImageResultList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_submit_result);
        // This must run before any bound field is touched; topbar, brbRating and the recycler
        // views are used right after it.
        ButterKnife.bind(this);
        getData();
        topbar.setTitle("提交验收结果");
        initImagePicker();
        initWidget();
        // A step of 1.0 keeps the rating whole, so the text taken before the decimal point below
        // is the full score.
        brbRating.setStepSize(1.0f);
        brbRating.setNumStars(5);
        brbRating.setRating(0.0f);
        brbRating.setStarPadding(30);
        brbRating.setClearRatingEnabled(false);
        brbRating.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                try {
                    String rat = String.valueOf(ratingBar.getRating());
                    // Keeps the part of the float's text before the dot: a rating of 4 prints as
                    // "4.0" and gives score "4".
                    score = rat.substring(0, rat.indexOf("."));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getData() {
        order_id = getIntent().getStringExtra("param_info");
    }
    private void commentOrder() {
        // This check only covers the score; an empty remark is sent as is.
        if (TextUtils.isEmpty(score)) {
            Tools.showToast(context, "评分为空");
        } else {
            String comment = etGloableRemark.getEditableText().toString();
            // The arguments after the callback are order id, check URLs, result URLs, score and
            // remark. The activity finishes only on an ok response.
            NetWorkAccessor.commentOrder(context, new ReqCallBack() {
                @Override
                public void onReqSuccess(String origin, BaseNetData baseNetData) {
                    // A null response shows nothing and leaves the screen as it is.
                    if (baseNetData != null) {
                        if (baseNetData.isOk()) {
                            Tools.showToast(context, "提交验收结果成功");
                            finish();
                        } else {
                            Tools.showToast(context, baseNetData.msg);
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Tools.showToast(context, errorMsg);
                }
            }, order_id, checkUrlList, resultUrlList, score, comment);
        }
    }

    private void checkAndComment() {
        // This runs after each successful result upload, so it passes only on the last one.
        // Example: with 1 check image and 3 result images, the third result URL makes both sides
        // equal (1 == 1, 3 == 3) and commentOrder runs.
        if (checkUrlList.size() == images.size() && resultUrlList.size() == imagesResult.size()) {
            commentOrder();
        }
    }

    @OnClick({R.id.recyclerView, R.id.recyclerView_result, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Only the submit button acts here. Taps on the two grids' cells are handled through the
        // adapter item listeners set in initWidget.
        switch (view.getId()) {
            case R.id.tv_submit:
                uploadCheckPic();
                break;
            default:
        }
    }

    private void uploadCheckPic() {
        // Exactly one check image is required, matching maxImgCount of 1.
        if (images == null || images.size() != 1) {
            Tools.showToast(context, "请上传工程验收单");
            return;
        }
        ImageItem imageItem = images.get(0);
        if (imageItem == null || TextUtils.isEmpty(imageItem.path)) {
            return;
        }
        // Cleared so URLs from an earlier attempt do not count toward the totals in
        // checkAndComment, and answers to an earlier attempt still in flight are dropped.
        checkUrlList.clear();
        // The increment starts a new attempt. Callbacks compare their captured thisRound with
        // round, so a success answer from an earlier tap is ignored.
        final int thisRound = ++round;
        NetWorkAccessor.uploadheadPic(context, new ReqCallBack<HeadImgUploadBean>() {
            @Override
            public void onReqSuccess(String origin, HeadImgUploadBean baseNetData) {
                if (baseNetData != null && thisRound == round) {
                    if (baseNetData.isOk()) {
                        // Result uploads start only after the check URL is stored, so
                        // checkAndComment already sees a full checkUrlList.
                        checkUrlList.add(baseNetData.getUrl());
                        uploadResultPic();
                    } else {
                        Tools.showToast(context, baseNetData.msg);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                Tools.showToast(context, errorMsg);
            }
        }, imageItem.path);
    }

    private void uploadResultPic() {
        if (imagesResult == null || imagesResult.size() < 1) {
            Tools.showToast(context, "请上传施工效果图");
            return;
        }
        resultUrlList.clear();
        // The round is read, not incremented, because these uploads belong to the attempt that
        // uploadCheckPic started.
        final int thisRound = round;
        for (int index = 0; index < imagesResult.size(); index++) {
            ImageItem imageItem = imagesResult.get(index);
            if (imageItem == null || TextUtils.isEmpty(imageItem.path)) {
                return;
            }
            // Each image gets its own upload request, and each success callback appends one URL
            // and re-checks the totals.
            NetWorkAccessor.uploadheadPic(context, new ReqCallBack<HeadImgUploadBean>() {
                @Override
                public void onReqSuccess(String origin, HeadImgUploadBean baseNetData) {
                    if (baseNetData != null && thisRound == round) {
                        if (baseNetData.isOk()) {
                            resultUrlList.add(baseNetData.getUrl());
                            checkAndComment();
                        } else {
                            Tools.showToast(context, baseNetData.msg);
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    Tools.showToast(context, errorMsg);
                }
            }, imageItem.path);
        }
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings last beyond this screen. The select
        // limit set here is overwritten before every picker launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop box is 800x800 px and the saved file is 1000x1000 px.
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        // Each adapter gets its own list and its own cap, so the two grids never share selections.
        adapterCheck = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapterCheck.setOnItemClickListener(checkItemListener);
        selImageResultList = new ArrayList<>();
        adapterResult = new ImagePickerAdapter(this, selImageResultList, maxImgResultCount);
        adapterResult.setOnItemClickListener(resultItemListener);

        // Both grids show four images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterCheck);
        recyclerViewResult.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewResult.setHasFixedSize(true);
        recyclerViewResult.setAdapter(adapterResult);
    }

    /**
     * For the check grid, the add cell opens a dialog whose item 0 launches the camera and item 1
     * the album. Any other position opens a preview of the current images.
     */
    ImagePickerAdapter.OnRecyclerViewItemClickListener checkItemListener = new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case IMAGE_ITEM_ADD: {
                    List<String> names = new ArrayList<>();
                    names.add("拍照");
                    names.add("相册");
                    showDialog(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0: { // 直接调起相机
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent = new Intent(context, ImageGridActivity.class);
                                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                                    // The current list is passed along so the picker starts from
                                    // what is already chosen; images may still be null here.
                                    intent.putExtra("IMAGES", images);
                                    startActivityForResult(intent, REQUEST_CODE_PHOTO);
                                    break;
                                }
                                case 1: {
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent = new Intent(context, ImageGridActivity.class);
                                    intent.putExtra("IMAGES", images);
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                    break;
                                }
                                default:
                            }
                        }
                    }, names);
                    break;
                }
                default: {
                    //打开预览
                    Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                    // The preview receives the adapter's images at the tapped position. Its
                    // result, returned with code 1005, replaces images.
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapterCheck.getImages());
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                    break;
                }
            }
        }
    };


    /**
     * This mirrors checkItemListener but uses the result list, maxImgResultCount and the 20x
     * request codes.
     */
    ImagePickerAdapter.OnRecyclerViewItemClickListener resultItemListener = new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case IMAGE_ITEM_ADD: {
                    List<String> names = new ArrayList<>();
                    names.add("拍照");
                    names.add("相册");
                    showDialog(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0: { // 打开相机
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgResultCount - selImageResultList.size());
                                    Intent intent = new Intent(context, ImageGridActivity.class);
                                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                                    intent.putExtra("IMAGES", imagesResult);
                                    startActivityForResult(intent, REQUEST_CODE_RESULT_PHOTO);
                                    break;
                                }
                                case 1: {
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(maxImgResultCount - selImageResultList.size());
                                    Intent intent = new Intent(context, ImageGridActivity.class);
                                    intent.putExtra("IMAGES", imagesResult);
                                    startActivityForResult(intent, REQUEST_CODE_RESULT_SELECT);
                                    break;
                                }
                                default:
                            }
                        }
                    }, names);
                    break;
                }
                default: {
                    //打开预览
                    Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                    // The cast assumes the adapter's getImages returns an ArrayList, since intent
                    // extras need a serializable list.
                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapterResult.getImages());
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_RESULT_PREVIEW);
                    break;
                }
            }
        }
    };


    /**
     * Both stay null until the first picker or preview result; the upload methods treat null as no
     * images chosen.
     */
    ArrayList<ImageItem> images = null;
    ArrayList<ImageItem> imagesResult = null;

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is not shown on a finishing activity, but it is still built and returned
        // either way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1004 is handled for the picker requests and 1005 for preview returns. Any other
        // result code, or a null intent, leaves the lists unchanged.
        if (resultCode == 1004) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_SELECT: //选择照片,没有直接调用相机
                        // An album pick replaces the whole list, while a camera result, below,
                        // appends the new shot to the existing one.
                        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        updateCheckImgs();
                        break;
                    case REQUEST_CODE_PHOTO: // 调用相机拍照后
                        if (images == null) {
                            images = new ArrayList<>();
                        }
                        images.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
                        updateCheckImgs();
                        break;
                    case REQUEST_CODE_RESULT_SELECT:
                        imagesResult = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        updateResultImgs();
                        break;
                    case REQUEST_CODE_RESULT_PHOTO:
                        if (imagesResult == null) {
                            imagesResult = new ArrayList<>();
                        }
                        imagesResult.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
                        updateResultImgs();
                        break;
                    default:
                }
            }
        } else if (resultCode == 1005) { // 从预览返回
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_PREVIEW:
                        // The preview hands back the list after any deletions, so it replaces
                        // images outright.
                        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                        updateCheckImgs();
                        break;
                    case REQUEST_CODE_RESULT_PREVIEW:
                        imagesResult = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                        updateResultImgs();
                        break;
                    default:
                }

            }
        }
    }

    private void updateCheckImgs() {
        // The list is copied into selImageList, which the adapter also holds, and setImages then
        // refreshes the grid; a null list leaves the grid untouched.
        if (images != null) {
            selImageList.clear();
            selImageList.addAll(images);
            adapterCheck.setImages(selImageList);
        }
    }

    private void updateResultImgs() {
        // This works the same way as updateCheckImgs, for the result grid's list and adapter.
        if (imagesResult != null) {
            selImageResultList.clear();
            selImageResultList.addAll(imagesResult);
            adapterResult.setImages(selImageResultList);
        }
    }

}
