// A stand-in for the image picker library (com.lzy.imagepicker), which can't be had: only the members the app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * - @describe:从应用的图片目录（getExternalFilesDir(Pictures)，代替相册，"TAKE" 时代替相机）勾选图片，
 * 完成后以 1004 返回 "extra_result_items"。表格 id 为 android.R.id.list，完成按钮为 android.R.id.button1
 */
public class ImageGridActivity extends Activity {

    private final ArrayList<String> files = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImagePicker picker;
    private int limit;
    private Button btnOk;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        boolean take = getIntent().getBooleanExtra("TAKE", false);
        File[] found = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(
                (dir, name) -> name.toLowerCase().matches(".*\\.(jpg|jpeg|png)"));
        Arrays.sort(found);
        for (File f : found) {
            files.add(f.getAbsolutePath());
        }
        // 拍照只返回新拍的图片，调用方自己追加；相册则从已选的图片开始
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        if (!take && images != null) {
            for (ImageItem item : images) {
                selected.add(item.path);
            }
        }
        // 选择上限是本次可再选的张数，已选的不占
        limit = picker.getSelectLimit() + selected.size();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(take ? "拍照" : "相册");
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnOk = new Button(this);
        btnOk.setId(android.R.id.button1);
        btnOk.setOnClickListener(v -> done());
        bar.addView(btnOk);
        root.addView(bar);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    ImageView iv = new ImageView(ImageGridActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv);
                    CheckBox cb = new CheckBox(ImageGridActivity.this);
                    cb.setClickable(false);
                    cb.setFocusable(false);
                    cell.addView(cb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = files.get(position);
                picker.getImageLoader().displayImage(ImageGridActivity.this, path, (ImageView) cell.getChildAt(0), size, size);
                ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(path));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = files.get(position);
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() >= limit) {
                Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                selected.add(path);
            }
            showCount();
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        btnOk.setText("完成(" + selected.size() + "/" + limit + ")");
        adapter.notifyDataSetChanged();
    }

    private void done() {
        // Cropping runs right here, as a fixed centered crop with no crop screen for the user to
        // move or resize the frame. The library instead opens its own crop activity when crop is
        // on and a single image is picked.
        boolean crop = picker.isCrop() && picker.getSelectLimit() == 1;
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : selected) {
            ImageItem item = new ImageItem();
            item.path = crop ? crop(path) : path;
            items.add(item);
        }
        setResult(1004, new Intent().putExtra("extra_result_items", items));
        finish();
    }

    /**
     * 居中裁剪并缩放到 OutPutX × OutPutY，存为缓存目录里的新文件，返回其路径
     */
    private String crop(String path) {
        int outX = picker.getOutPutX();
        int outY = picker.getOutPutY();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / outX, options.outHeight / outY));
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(path, options);
        float scale = Math.max(outX / (float) src.getWidth(), outY / (float) src.getHeight());
        int w = Math.round(outX / scale);
        int h = Math.round(outY / scale);
        int left = (src.getWidth() - w) / 2;
        int top = (src.getHeight() - h) / 2;
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, new Rect(left, top, left + w, top + h), new Rect(0, 0, outX, outY), null);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }
}
