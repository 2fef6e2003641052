/*
 * Gson-filled response with the choice strings in data, which getData returns as is and which is
 * null when the response has none.
 */
package com.solvovia.flq.ui.usercenter.bean;

import com.solvovia.flq.base.BaseEntity;

import java.util.ArrayList;

/**
 * Answer of web/config/dict-list: the hobbies or business choices.
 */
public class InterestBean extends BaseEntity {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
