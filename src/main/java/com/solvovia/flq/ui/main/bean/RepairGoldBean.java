/*
 * Carries make-up sign-in data in a Serializable DataBean with a gold amount and a window flag,
 * accessed through getters and setters.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.io.Serializable;

public class RepairGoldBean extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable{
//        goldAmount:服务器给出用于补签的可用金币数目
//        showWindow:是否显示窗口，可用值：true,false。若为true，肯定存在goldAmount
//        ,否则不应该出现，文档可以不写。注意此处此alterWindowGuide含义不同，去修改一下。
        private int goldAmount;
        /**
         * showWindow is stored as text rather than as a boolean, so a check must compare the
         * string, and it stays null when never set.
         */
        private String showWindow;

        public int getGoldAmount() {
            return goldAmount;
        }

        public void setGoldAmount(int goldAmount) {
            this.goldAmount = goldAmount;
        }

        public String getShowWindow() {
            return showWindow;
        }

        public void setShowWindow(String showWindow) {
            this.showWindow = showWindow;
        }
    }
}
