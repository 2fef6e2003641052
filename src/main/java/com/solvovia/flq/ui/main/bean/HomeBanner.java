/*
 * Describes one banner entry with a title, app name, image and forward URLs, position, state, and
 * start and end times, all kept as Strings.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

public class HomeBanner extends BaseEntity {
    public String title;
    public String appName;
    public String imageUrl;
    public String forwardUrl;
    public String bannerPosition;
    public String state;
    public String startTime;
    public String endTime;
}
