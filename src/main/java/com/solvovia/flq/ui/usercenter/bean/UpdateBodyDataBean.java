/*
 * Response wrapper holding one DataBean of body measurements and a step target, all read through
 * getters.
 */
package com.solvovia.flq.ui.usercenter.bean;

import com.solvovia.flq.base.BaseEntity;

/**
 * The user's body data; zero means not set.
 */
public class UpdateBodyDataBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Gson fills these fields from the response, and one that the response leaves out stays 0.
     */
    public static class DataBean extends BaseEntity {
        /**
         * 1 male, 2 female.
         */
        private int gender;
        private int age;
        /**
         * Height in cm and weight in kg.
         */
        private float height;
        private float weight;
        private int targetStep;

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public float getHeight() {
            return height;
        }

        public float getWeight() {
            return weight;
        }

        public int getTargetStep() {
            return targetStep;
        }
    }
}
