/*
 * Wheel picker built on NumberPicker: setAdapter turns an adapter's items into display strings
 * shown as values 0 to count minus 1, so the picker value is the item index.
 */
package com.garnoza.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.garnoza.adapter.WheelAdapter;

/**
 * - @describe:滚轮选择控件，显示adapter中的各项
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置后再调用setCyclic，因为改变范围会重置循环
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf supplies the label, so a null item shows as "null".
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setMinValue(0);
        // Five items give the range 0 to 4; an empty adapter would give -1, which NumberPicker
        // rejects, so the adapter needs at least one item.
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
