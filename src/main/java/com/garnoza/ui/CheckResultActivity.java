/*
 * Shows an order's acceptance result: a read-only star rating, a remark, and two image grids
 * (acceptance images and appearance photos), all built from the order parsed out of the
 * "param_info" extra. Each grid gets an ImgNetAdapter that calls back through LoadFinish with its
 * loaded ImageBeans. The callback turns their cache paths into ImageItems for that grid and only
 * then sets a click listener, which opens ImagePreviewDelActivity on that grid's list at the
 * tapped position. The shared ImagePicker is also set up here with crop and size settings.
 */
package com.garnoza.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.garnoza.R;
import com.garnoza.adapter.ImgNetAdapter;
import com.garnoza.base.BaseActivity;
import com.garnoza.imageloader.GlideImageLoader;
import com.garnoza.imageloader.ImagePickerAdapter;
import com.garnoza.model.ImageBean;
import com.garnoza.model.OrderDeail;
import com.garnoza.util.Tools;
import com.garnoza.view.BaseRatingBar;
import com.garnoza.view.TopBar;

import java.util.ArrayList;

public class CheckResultActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_gloable_remark)
    TextView tvGloableRemark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//验货信息图片
    @BindView(R.id.brb_rating)
    BaseRatingBar brbRating;
    @BindView(R.id.excute_recyclerView)
    RecyclerView excuteRecyclerView;//实拍图片
    private ImagePickerAdapter adapter;
    private ImgNetAdapter netAdapter;
    private ImgNetAdapter excuteAdapter;
    /**
     * RGB_565 stores two bytes per pixel instead of four, which halves decoded bitmap memory.
     */
    private BitmapFactory.Options bitmapOptions;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Passed to the picker as its selection limit and to the picker grid adapter.
     */
    private int maxImgCount = 8;               //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Set to the number of acceptance image URLs once getData has parsed them.
     */
    private int size = 0;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxdemo);
        ButterKnife.bind(this);
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmapOptions.inInputShareable = true;
        bitmapOptions.inPurgeable = true;
        topbar.setTitle("验收结果");
        // A step of 1 allows only whole stars, and turning touch off makes the bar display-only.
        brbRating.setStepSize(1);
        brbRating.setTouchable(false);
        initImagePicker();
        getData();
        // The handler is bound to the main looper, so anything posted to it runs on the UI thread.
        handler = new Handler(context.getMainLooper());

    }

    private void getData() {
        String data = getIntent().getStringExtra("param_info");
        OrderDeail bean = OrderDeail.toCheckResultObject(data);
        if (bean != null) {
            try {
                // The score arrives as text; "4" becomes 4.0 stars, while non-numeric text is
                // logged and the rating keeps its current value.
                brbRating.setRating(Float.parseFloat(bean.getScore()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tvGloableRemark.setText(bean.getComment());
        }
        // Without an order, no adapters are created, so both grids stay empty.
        if (bean == null) {
            return;
        }
        String accept = bean.getAcceptance_images_url();
        // The stored string becomes a list of URLs; a null or empty list gives an empty grid
        // rather than an error.
        ArrayList<String> imgList = Tools.str2List(accept);
        ArrayList<ImageBean> imageBeanArrayList = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            size = imgList.size();
            for (int i = 0; i < imgList.size(); i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setImgUrl(imgList.get(i));
                imageBeanArrayList.add(imageBean);
            }
        }
        // The LoadFinish callback fills imageItems and enables clicks for this grid.
        netAdapter = new ImgNetAdapter(context, imageBeanArrayList, 0, new netLoadFinesh());
        recyclerView.setAdapter(netAdapter);
        ArrayList<String> executeList = Tools.str2List(bean.getAppearance_images_url());
        ArrayList<ImageBean> executeBeanList = new ArrayList<>();
        if (executeList != null && executeList.size() > 0) {
            for (int i = 0; i < executeList.size(); i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setImgUrl(executeList.get(i));
                executeBeanList.add(imageBean);
            }
        }
        // The appearance grid follows the same steps, with its own item list and callback.
        excuteAdapter = new ImgNetAdapter(context, executeBeanList, 0, new AppearanceImgLoadFinish());
        excuteRecyclerView.setAdapter(excuteAdapter);
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings apply wherever the picker is used
        // after this call.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Builds a four-column picker grid on the acceptance recycler view, seeded with images when
     * that list is non-null.
     */
    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        if (images != null) {
            selImageList.addAll(images);
            adapter.setImages(selImageList);
        }
    }

    /**
     * When non-null, copied into selImageList by initWidget.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Filled only by the load callbacks and passed whole to the preview screen.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();//验单图片
    private ArrayList<ImageItem> executeItems = new ArrayList<>();//实拍单图片

    /**
     * Each call appends one ImageItem per loaded bean, using its cache path, and sets the click
     * listener only when at least one image came back, so taps do nothing until then.
     */
    private class netLoadFinesh implements ImgNetAdapter.LoadFinish {

        @Override
        public void loadFinish(ArrayList<ImageBean> list) {
            if (list != null) {
                if (list.size() >= 1) {
                    for (int i = 0; i < list.size(); i++) {
                        ImageItem item = new ImageItem();
                        ImageBean bean = list.get(i);
                        item.path = bean.getImgCachePath();
                        imageItems.add(item);
                    }
                    netAdapter.setOnItemClickListener(itemClickListener);
                }
            }
        }
    }

    private class AppearanceImgLoadFinish implements ImgNetAdapter.LoadFinish {

        @Override
        public void loadFinish(ArrayList<ImageBean> list) {
            if (list != null) {
                if (list.size() >= 1) {
                    for (int i = 0; i < list.size(); i++) {
                        ImageItem item = new ImageItem();
                        ImageBean bean = list.get(i);
                        item.path = bean.getImgCachePath();
                        executeItems.add(item);
                    }
                    excuteAdapter.setOnItemClickListener(executeItemClickListener);
                }
            }
        }
    }

    private ImgNetAdapter.OnRecyclerViewItemClickListener executeItemClickListener = new ImgNetAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            intent.setClass(context, ImagePreviewDelActivity.class);
            // The whole list goes to the preview, and the tapped position indexes into it, so this
            // list's order must match the grid's order.
            intent.putExtra("extra_image_items", executeItems);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivity(intent);
        }
    };

    private ImgNetAdapter.OnRecyclerViewItemClickListener itemClickListener = new ImgNetAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            intent.setClass(context, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", imageItems);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivity(intent);
        }
    };

}
