/* Stand-in for Android-PickerView's wheel (com.contrarywind), which no registry serves: see WheelView. */
package com.contrarywind.interfaces;

/** An item that gives the text a wheel shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
