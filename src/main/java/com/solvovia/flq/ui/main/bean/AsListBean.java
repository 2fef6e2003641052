/*
 * Wraps a list of ASBase entries as the data payload of a BaseEntity, with a plain getter and
 * setter.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.util.List;

public class AsListBean extends BaseEntity {
    public List<ASBase> data;

    public List<ASBase> getData() {
        return data;
    }

    public void setData(List<ASBase> data) {
        this.data = data;
    }
}
