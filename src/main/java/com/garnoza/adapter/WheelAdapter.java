package com.garnoza.adapter;

/**
 * Source of items for a wheel, read by index; indexOf maps an item back to its position.
 */
public interface WheelAdapter<T> {

    /**
     * 获取index位置的内容
     *
     * @param index
     * @return
     */
    T getItem(int index);

    /**
     * 获取列表数量
     *
     * @return
     */
    int getItemsCount();

    /**
     * 获取item的位置
     *
     * @param object
     * @return
     */
    int indexOf(T object);

}
