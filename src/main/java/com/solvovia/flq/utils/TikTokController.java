/*
 * Lays a full-size cover image and a centred pause icon over the video, and turns the player's
 * state changes into calls on one StartPlayCallback. The player drives setPlayState. Each call
 * first updates the two overlays, then, if a callback is set, maps the state to preparing,
 * playing, pause or completed. An error becomes playError or notNetWork, depending on connectivity
 * at that moment. Nothing in this class shows the cover again once it is hidden.
 */
package com.solvovia.flq.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.solvovia.flq.R;

/**
 * The video pages' player controls: the cover shown until the video plays, a pause mark, and the
 * play states handed on to the screen.
 */
public class TikTokController extends BaseVideoController {
    private final ImageView mThumb;
    public View pause_iv;
    private StartPlayCallback mStartPlayCallback;

    public interface StartPlayCallback {
        void playing();

        void notNetWork();

        void playError();

        void pause();

        void preparing();

        void completed();
    }

    public TikTokController(Context context) {
        super(context);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView pause = new ImageView(context);
        pause.setImageResource(R.drawable.icon_video_pause);
        pause.setVisibility(GONE);
        pause_iv = pause;
        addView(pause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setStartPlayCallback(StartPlayCallback callback) {
        mStartPlayCallback = callback;
    }

    public ImageView getThumb() {
        return mThumb;
    }

    @Override
    public void setPlayState(int playState) {
        // The pause icon follows the paused state exactly: it is shown on STATE_PAUSED and hidden
        // for every other state.
        pause_iv.setVisibility(playState == IjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
        // The cover goes on the first playing state and stays hidden afterwards.
        if (playState == IjkVideoView.STATE_PLAYING) {
            mThumb.setVisibility(GONE);
        }
        // The overlays are updated even with no callback set; only the notifications are skipped.
        if (mStartPlayCallback == null) {
            return;
        }
        switch (playState) {
            case IjkVideoView.STATE_PREPARING:
                mStartPlayCallback.preparing();
                break;
            case IjkVideoView.STATE_PLAYING:
                mStartPlayCallback.playing();
                break;
            case IjkVideoView.STATE_PAUSED:
                mStartPlayCallback.pause();
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                mStartPlayCallback.completed();
                break;
            case IjkVideoView.STATE_ERROR:
                // The same player error is reported as notNetWork while offline and as playError
                // otherwise.
                if (NetWorkUtils.isNetConnected()) {
                    mStartPlayCallback.playError();
                } else {
                    mStartPlayCallback.notNetWork();
                }
                break;
            default:
                break;
        }
    }
}
