/* Stand-in for the Baidu short-video SDK's video list screen, which no registry serves: the app only names the class. */
package com.xiaodutv.libbdvsdk;

import android.app.Activity;

public class VideoListActivity extends Activity {
}
