package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

public class TaskDtBean  extends BaseEntity {
    public DataBean data;
    /**
     * taskState and type read 0 when never set, and 0 matches none of the listed codes.
     */
    public static class DataBean{
        //taskId    服务器给出的任务ID
        public String taskId;
        // 不接：5 开始：1 放弃：3 领取：2 完成: 4，
        public int taskState;
        //金币：1  红包：2
        public int type;
        //返回值是用户兑换红包的钱数。需要根据TaskInfo里的返回值进行转换。（ 3500除以354等于10元）
        public int exchangeGoldNum;
    }
}
