/* Stand-in for Android-PickerView's wheel (com.contrarywind), which no registry serves: see WheelView. */
package com.contrarywind.adapter;

/** The items of a wheel. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
