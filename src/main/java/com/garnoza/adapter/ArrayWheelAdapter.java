/*
 * Exposes a List to the wheel picker by index: getItem, getItemsCount and indexOf read straight
 * through the list given to the constructor, which is kept as the same reference, not copied.
 */
package com.garnoza.adapter;

import java.util.List;

/**
 * - @describe:列表数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T object) {
        return items.indexOf(object);
    }
}
