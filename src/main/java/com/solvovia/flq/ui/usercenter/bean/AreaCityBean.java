/*
 * Gson fills name from one province object of the raw area list, and the picker labels the entry
 * with getPickerViewText.
 */
package com.solvovia.flq.ui.usercenter.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.solvovia.flq.base.BaseEntity;

/**
 * One province of the area picker; its cities and districts sit in the presenter's parallel lists.
 */
public class AreaCityBean extends BaseEntity implements IPickerViewData {

    /**
     * Has no setter; it is filled only by Gson from the province's name field.
     */
    private String name;

    /**
     * The text the picker shows for this entry.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
