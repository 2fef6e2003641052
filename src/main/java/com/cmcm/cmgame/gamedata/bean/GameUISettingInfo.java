/*
 * Holds the game list's look: the section title size and colour, the background, the tab
 * indicator's colour, height and corner radius, the tab title colours for selected and unselected
 * tabs, and the auto-height switch. Each value is set one at a time through its setter.
 */
package com.cmcm.cmgame.gamedata.bean;

/**
 * The look of the game list, read from GameView's XML attributes and handed to the tabs as JSON.
 */
public class GameUISettingInfo {
    /**
     * These three start at -1; the six fields below keep Java's defaults of 0 and false.
     */
    private float categoryTitleSize = -1;
    private int categoryTitleColor = -1;
    private int background = -1;
    /**
     * A colour int, like the two tab title colours below.
     */
    private int tabIndicatorColor;
    private float tabIndicatorHeight;
    private float tabIndicatorCornerRadius;
    private int tabTitleTextSelectColor;
    private int tabTitleTextNotSelectColor;
    private boolean autoHeight;

    public float getCategoryTitleSize() {
        return categoryTitleSize;
    }

    public void setCategoryTitleSize(float categoryTitleSize) {
        this.categoryTitleSize = categoryTitleSize;
    }

    public int getCategoryTitleColor() {
        return categoryTitleColor;
    }

    public void setCategoryTitleColor(int categoryTitleColor) {
        this.categoryTitleColor = categoryTitleColor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getTabIndicatorColor() {
        return tabIndicatorColor;
    }

    public void setTabIndicatorColor(int tabIndicatorColor) {
        this.tabIndicatorColor = tabIndicatorColor;
    }

    public float getTabIndicatorHeight() {
        return tabIndicatorHeight;
    }

    public void setTabIndicatorHeight(float tabIndicatorHeight) {
        this.tabIndicatorHeight = tabIndicatorHeight;
    }

    public float getTabIndicatorCornerRadius() {
        return tabIndicatorCornerRadius;
    }

    public void setTabIndicatorCornerRadius(float tabIndicatorCornerRadius) {
        this.tabIndicatorCornerRadius = tabIndicatorCornerRadius;
    }

    public int getTabTitleTextSelectColor() {
        return tabTitleTextSelectColor;
    }

    public void setTabTitleTextSelectColor(int tabTitleTextSelectColor) {
        this.tabTitleTextSelectColor = tabTitleTextSelectColor;
    }

    public int getTabTitleTextNotSelectColor() {
        return tabTitleTextNotSelectColor;
    }

    public void setTabTitleTextNotSelectColor(int tabTitleTextNotSelectColor) {
        this.tabTitleTextNotSelectColor = tabTitleTextNotSelectColor;
    }

    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }
}
