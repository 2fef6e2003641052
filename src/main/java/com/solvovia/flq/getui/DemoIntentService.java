package com.solvovia.flq.getui;

import com.igexin.sdk.GTIntentService;

/**
 * Receives the Getui push SDK's messages (declared in the manifest).
 */
public class DemoIntentService extends GTIntentService {
}
