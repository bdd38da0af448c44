// Stand-in for Android-PickerView (com.bigkoo.pickerview): the items a WheelView shows, one per row, as their toString().
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public String getItem(int index) {
        T item = items.get(index);
        return item == null ? "" : item.toString();
    }
}
