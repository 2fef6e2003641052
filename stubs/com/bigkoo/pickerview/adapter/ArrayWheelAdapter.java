/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: see OptionsPickerView. */
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/** A wheel's items from a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        // An index out of range gives null, unlike Android-PickerView's adapter, which gives an
        // empty string.
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
