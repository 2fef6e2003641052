/*
 * Wraps a list of HomeBanner entries as the public data field.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.util.List;

public class HomeBannerBean extends BaseEntity {
    public List<HomeBanner> data;
}
