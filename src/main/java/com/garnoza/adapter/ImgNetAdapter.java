/*
 * Shows picked images in a RecyclerView grid and reports when the fetch of each real image has
 * called back. setImages copies the list and, while it is shorter than maxImgCount, appends a
 * blank ImageBean that bind draws as the add cell; getImages strips that cell again. Each bind of
 * a real image starts an ImageManager fetch whose Handler stores the cache path on the item and
 * records the item in the shared loaded set. When that set reaches the real image count,
 * LoadFinish receives mData. Row clicks go to the item-click listener with either the row position
 * or CheckResultActivity.IMAGE_ITEM_ADD.
 */
package com.garnoza.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnoza.R;
import com.garnoza.model.ImageBean;
import com.garnoza.model.ImageManager;
import com.garnoza.ui.CheckResultActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of images with an optional trailing "+" cell. Once every image has had a fetch callback,
 * LoadFinish receives mData, which still contains the "+" placeholder when one was added.
 */
public class ImgNetAdapter extends RecyclerView.Adapter<ImgNetAdapter.SelectedPicViewHolder> {

    private ArrayList<ImageBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    private OnRecyclerViewItemClickListener listener;

    private int maxImgCount; // 允许选择图片最大数
    private boolean isAdded; // 添加“+”按钮是否添加

    private LoadFinish loadFinish;

    /**
     * Membership follows ImageBean's own equals and hashCode; setImages clears it so a new list
     * counts from zero.
     */
    private Set<ImageBean> loaded = new HashSet<>(); // 已回调过的图片

    public ImgNetAdapter(Context context, List<ImageBean> data, int maxImgCount, LoadFinish loadFinish) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        this.loadFinish = loadFinish;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageBean> data) {
        mData = new ArrayList<>(data);
        loaded.clear();
        // Only the copied images are counted here, since the placeholder is not added yet: with
        // maxImgCount 9, three images give four cells and nine images give nine cells with no add
        // cell.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageBean());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageBean> getImages() {
        // With a placeholder, a new list without the last cell is returned; without one, the live
        // list itself is returned.
        return isAdded ? new ArrayList<ImageBean>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;

        /**
         * Holds either the adapter position or IMAGE_ITEM_ADD, set in bind and passed unchanged by
         * onClick.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);
            final ImageBean item = mData.get(position);
            // Only the last cell can be the placeholder, and only when isAdded is set.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = CheckResultActivity.IMAGE_ITEM_ADD;
            } else {
                ImageManager im = new ImageManager(mContext);
                // The Handler is created on the binding thread, so handleMessage runs on that
                // thread's looper; a null obj leaves the item's cache path unchanged but still
                // counts the item as loaded.
                im.fecthImg(item.getImgUrl(), iv_img, false, new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        // Each image counts once, however often its cell is bound, and the "+"
                        // cell not at all.
                        ImageBean imgBean = (ImageBean) msg.obj;
                        if (null != imgBean) {
                            item.setImgCachePath(imgBean.getImgCachePath());
                        }
                        // getImages().size() leaves out the add cell, so with three images the
                        // third distinct callback fires loadFinish; an empty list starts no fetch
                        // and so never reaches this call.
                        if (loaded.add(item) && loaded.size() == getImages().size()) {//所有图片都加载完毕
                            loadFinish.loadFinish(mData);
                        }
                    }
                });
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface LoadFinish {
        void loadFinish(ArrayList<ImageBean> images);
    }

}
