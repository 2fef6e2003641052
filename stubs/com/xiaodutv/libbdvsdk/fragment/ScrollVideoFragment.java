/*
 * Stand-in for the Baidu short-video SDK's video feed, which no registry serves. No video server
 * can be reached, so the feed is an empty page.
 */
package com.xiaodutv.libbdvsdk.fragment;

import androidx.fragment.app.Fragment;

public class ScrollVideoFragment extends Fragment {

    /**
     * The channel is ignored.
     */
    public void setChannelId(int channelId) {
    }
}
