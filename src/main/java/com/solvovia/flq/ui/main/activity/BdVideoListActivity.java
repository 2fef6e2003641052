/*
 * Shows a ScrollVideoFragment for the channelId extra in frame_container, under a fixed title. The
 * channel defaults to -1 when there is no intent or no extra. onNewIntent stores the new intent
 * and rebuilds the fragment, so a relaunch swaps in a new fragment for the new channel.
 * afterOnSaveInstanceState is set in onSaveInstanceState and cleared in onResume, and back presses
 * are ignored while it is set.
 */
package com.solvovia.flq.ui.main.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xiaodutv.libbdvsdk.fragment.ScrollVideoFragment;
import com.solvovia.flq.R;
import com.solvovia.flq.base.SimpleActivity;

public class BdVideoListActivity extends SimpleActivity {
    private static final String TAG = com.xiaodutv.libbdvsdk.VideoListActivity.class.getSimpleName();

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * This flag is true from onSaveInstanceState until the next onResume.
     */
    private boolean afterOnSaveInstanceState = false;

    private ScrollVideoFragment mScrollVideoFragment;

    protected void toFragment() {
        int channelId = -1;
        Intent intent = getIntent();
        if (intent != null) {
            channelId = intent.getIntExtra("channelId", -1);
        }

         mScrollVideoFragment = new ScrollVideoFragment();
         mScrollVideoFragment.setChannelId(channelId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_container, mScrollVideoFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, for
        // example when onNewIntent arrives while the activity is stopped. If the activity is then
        // recreated, the change can be lost.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        toFragment();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        afterOnSaveInstanceState = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // 状态保存后不再处理返回，避免 IllegalStateException
        if (afterOnSaveInstanceState) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The flag is cleared before super.onResume, so back handling works again as soon as the
        // activity resumes.
        afterOnSaveInstanceState = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The window format is made translucent before the fragment is added.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        toFragment();

        mTvTitle.setText("好看视频");
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_video;
    }
}
