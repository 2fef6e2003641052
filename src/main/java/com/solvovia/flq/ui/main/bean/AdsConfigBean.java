/*
 * Deserialized ad settings, one entry per ad-position key, each giving the interval between ads,
 * the ad network and the network's code id as text.
 */
package com.solvovia.flq.ui.main.bean;

import com.solvovia.flq.base.BaseEntity;

import java.util.HashMap;

/**
 * Ad settings keyed by ad position ("5" video list, "6" video details). AppApplication stores it
 * with FileUtil, so it and DataBean stay Serializable (BaseEntity is).
 */
public class AdsConfigBean extends BaseEntity {

    /**
     * Null when the answer has no data. A position missing from the map makes get return null.
     */
    private HashMap<String, DataBean> data;

    public HashMap<String, DataBean> getData() {
        return data;
    }

    /**
     * All fields are text, so numbers stay as the server sent them until a caller parses them.
     */
    public static class DataBean extends BaseEntity {
        /**
         * Number of videos between two ads, as text; callers parse it with Integer.parseInt.
         */
        private String kankanAdIntervalNumber;
        /** The ad network: "1" Pangle, "2" YLH (GDT). */
        private String adSource;
        /** The network's code id of the position. */
        private String codeId;

        /**
         * "4" parses to 4; null or non-numeric text makes Integer.parseInt throw
         * NumberFormatException.
         */
        public String getKankanAdIntervalNumber() {
            return kankanAdIntervalNumber;
        }

        public String getAdSource() {
            return adSource;
        }

        public String getCodeId() {
            return codeId;
        }
    }
}
