/*
 * Describes walking rewards through a DataBean with the user's step count, speed, login state,
 * offset, stage ids and a doubling switch, plus a list of WalkBean stages. Each stage carries a
 * step range, reward amount, receive status, actual reward and coefficient. The outer toString
 * prints data, which delegates to DataBean.toString, so one call logs the summary fields. DataBean
 * and the stages are Serializable, and stage fields are reached through getters and setters.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class WalkRewardBean extends BaseEntity {

    /**
     * String concatenation calls data.toString(), and a null data prints as null rather than
     * throwing.
     */
    @Override
    public String toString() {
        return "WalkRewardBean{" +
                "data=" + data +
                '}';
    }

    /**
     * data : {"userSteps":0,"rewordsList":[{"id":5,"stageName":"新手期","stepLowerLimit":0,"stepUpperLimit":10000,"rewardAmount":1,"receiveStatus":3,"actualReward":0,"coefficient":0},{"id":6,"stageName":"初级期","stepLowerLimit":10001,"stepUpperLimit":40000,"rewardAmount":6,"receiveStatus":3,"actualReward":0,"coefficient":0},{"id":7,"stageName":"中级期","stepLowerLimit":40001,"stepUpperLimit":200000,"rewardAmount":10,"receiveStatus":3,"actualReward":0,"coefficient":0},{"id":8,"stageName":"高级期","stepLowerLimit":200001,"stepUpperLimit":-1,"rewardAmount":20,"receiveStatus":3,"actualReward":0,"coefficient":0}]}
     */

    public DataBean data;

    /**
     * These fields are public and read directly; only the stage list items use accessors.
     */
    public static class DataBean implements Serializable {
        //用户步数
        public int userSteps;
        //仅登录有效 1切换到时域 0切换到定位
        public float averageSpeed;
        //当前查询到用户是否登录
        public int isLogin;
        //用于计算 我与信心哥的距离，*，首次登录此值是-1,需要前端维护，每次更新服务器给的步数（offsets）
        public int offset;
        //用户已经领取到的stage id
        public int receivedStageId;
        //userSteps大于此值, next_stage_id无下一级，此值是-1，永远无更高一级
        public int nextStageId;
        //是否开启提现翻倍弹窗，开启1/关闭0
        public String automaticDoubling;

        /**
         * Stages in the sample are contiguous ranges, for example 0 to 10000 and then 10001 to
         * 40000, so a step count of 25000 falls in the stage with id 6. This class does not
         * perform that lookup itself.
         */
        public List<WalkBean> rewordsList;

        /**
         * rewordsList is left out of this output, so a log line shows counts and ids but not the
         * stages.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "userSteps=" + userSteps +
                    ", offset=" + offset +
                    ", averageSpeed=" + averageSpeed +
                    ", isLogin=" + isLogin +
                    ", receivedStageId=" + receivedStageId +
                    ", nextStageId=" + nextStageId +
                    ", automaticDoubling='" + automaticDoubling + '\'' +
                    '}';
        }

        public static class WalkBean implements Serializable {
            /**
             * id : 5
             * stageName : 新手期
             * stepLowerLimit : 0
             * stepUpperLimit : 10000
             * rewardAmount : 1
             * receiveStatus : 3
             * actualReward : 0 数字类型，作用是，当receiveStatus是3时有效，是已经
             * 在别的地方领取了对应阶段的返钱，actual_reward：值，例如100金币，1.2元
             */
            //服务器给系数
            private double coefficient;
            /**
             * This id is the value that receivedStageId and nextStageId in DataBean refer to.
             */
            private int id;
            private String stageName;
            private int stepLowerLimit;
            /**
             * The sample's last stage uses -1 as its upper limit, from 200001 with no end. A range
             * test must handle -1 before comparing userSteps against stepUpperLimit.
             */
            private int stepUpperLimit;
            private int rewardAmount;
            private int receiveStatus;
            private int actualReward;

            /**
             * coefficient is a double, 0 in the sample, and nothing in this class applies it to
             * rewardAmount.
             */
            public double getCoefficient() {
                return coefficient;
            }

            public void setCoefficient(double coefficient) {
                this.coefficient = coefficient;
            }

            public int getActualReward() {
                return actualReward;
            }

            public void setActualReward(int actualReward) {
                this.actualReward = actualReward;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public int getStepLowerLimit() {
                return stepLowerLimit;
            }

            public void setStepLowerLimit(int stepLowerLimit) {
                this.stepLowerLimit = stepLowerLimit;
            }

            public int getStepUpperLimit() {
                return stepUpperLimit;
            }

            public void setStepUpperLimit(int stepUpperLimit) {
                this.stepUpperLimit = stepUpperLimit;
            }

            public int getRewardAmount() {
                return rewardAmount;
            }

            public void setRewardAmount(int rewardAmount) {
                this.rewardAmount = rewardAmount;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            public void setReceiveStatus(int receiveStatus) {
                this.receiveStatus = receiveStatus;
            }
        }
    }
}
