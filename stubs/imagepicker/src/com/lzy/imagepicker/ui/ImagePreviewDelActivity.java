// A stand-in for the image picker library (com.lzy.imagepicker), which can't be had: only the members the app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * - @describe:预览 "extra_image_items"，点图片看下一张，删除按钮（android.R.id.button1）删掉当前这张；
 * 关闭时以 1005 返回剩下的 "extra_image_items"
 */
public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> items;
    private int current;
    private TextView title;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        current = getIntent().getIntExtra("selected_image_position", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(this);
        delete.setId(android.R.id.button1);
        delete.setText("删除");
        // The image is deleted at once, while the library first asks for confirmation in a dialog.
        // Once the last image is gone, the screen closes and returns an empty "extra_image_items"
        // list.
        delete.setOnClickListener(v -> {
            items.remove(current);
            if (items.isEmpty()) {
                finish();
                return;
            }
            current = Math.min(current, items.size() - 1);
            show();
        });
        bar.addView(delete);
        root.addView(bar);
        image = new ImageView(this);
        image.setOnClickListener(v -> {
            current = (current + 1) % items.size();
            show();
        });
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        show();
    }

    private void show() {
        title.setText((current + 1) + "/" + items.size());
        ImagePicker.getInstance().getImageLoader().displayImage(this, items.get(current).path, image, 0, 0);
    }

    @Override
    public void finish() {
        setResult(1005, new Intent().putExtra("extra_image_items", items));
        super.finish();
    }
}
