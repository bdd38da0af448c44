/*
 * Maps each position and item to a view type, and each type to a layout.
 */
package com.example.jiebao.base.recycleview_base;

public interface MultiItemTypeSupport<T>{
    int getLayoutId(int itemType);
    int getItemViewType(int postion, T t);
}
