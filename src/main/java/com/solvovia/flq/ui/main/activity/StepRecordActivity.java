/*
 * Plain AppCompatActivity that only inflates activity_step_record, with no presenter, injection or
 * view bindings.
 */
package com.solvovia.flq.ui.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvovia.flq.R;

/**
 * 步数记录详情页界面
 */
public class StepRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_record);
    }
}
