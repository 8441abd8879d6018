/*
 * Grid of chosen images backed by a private copy of the caller's list, plus one trailing
 * placeholder item when fewer than maxImgCount images are chosen. setImages rebuilds the copy and
 * the isAdded flag together, and getImages and onBindViewHolder both rely on that flag to tell
 * whether the last item is the placeholder. Clicks go to one listener with either the real index
 * or SubmitCheckResultActivity.IMAGE_ITEM_ADD for the placeholder.
 */
package com.garnoza.imageloader;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnoza.R;
import com.garnoza.ui.SubmitCheckResultActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * - @describe:已选图片的表格，未满 maxImgCount 时末尾有一个"+"格，点击时位置报 -1
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    private Context mContext;
    private int maxImgCount;
    private List<ImageItem> mData;
    /**
     * True exactly when mData ends with the placeholder item; every method that indexes mData
     * depends on it.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        // maxImgCount must be assigned before setImages runs, because setImages compares the list
        // size against it.
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copied so later changes to the caller's list cannot shift positions. With maxImgCount 9,
        // three images give four items, the last being the placeholder; nine or more images give
        // no placeholder.
        mData = new ArrayList<>(data);
        isAdded = mData.size() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    /**
     * 不含"+"格
     */
    public List<ImageItem> getImages() {
        // subList drops the placeholder, and wrapping it in a new list keeps callers from changing
        // mData through the result.
        return new ArrayList<>(isAdded ? mData.subList(0, mData.size() - 1) : mData);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int clickPosition;
        // With three images and a placeholder, mData.size() is 4, so position 3 is the add cell.
        if (isAdded && position == mData.size() - 1) {
            holder.ivImg.setImageResource(R.drawable.selector_image_add);
            clickPosition = SubmitCheckResultActivity.IMAGE_ITEM_ADD;
        } else {
            // displayImage needs an Activity, so the context given to the constructor must be one
            // or this cast fails.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext,
                    mData.get(position).path, holder.ivImg, 0, 0);
            clickPosition = position;
        }
        // A new click listener is set on every bind and captures the final clickPosition, so a
        // recycled view reports its current item; with no listener set, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the image index, or IMAGE_ITEM_ADD for the placeholder cell.
         */
        void onItemClick(View view, int position);
    }
}
