package com.solvovia.flq.getui;

import com.igexin.sdk.PushService;

/**
 * The app's Getui push service, started by the push SDK (declared in the manifest).
 */
public class DemoPushService extends PushService {
}
