package com.solvovia.flq.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * JPush后台服务
 * 需要添加到AndroidManifest.xml
 */

public class JPushService extends JCommonService {
}
