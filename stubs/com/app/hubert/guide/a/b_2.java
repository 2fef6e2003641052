/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a guide page is a
 * layout laid over the activity, shown once per label (unless always shown) and removed on a tap.
 * Only the members the app calls, under the names it calls.
 */
package com.app.hubert.guide.a;

/** OnGuideChangedListener: a = onShowed, b = onRemoved. */
public interface b_2 {
    void a(com.app.hubert.guide.core.b_2 controller);

    void b(com.app.hubert.guide.core.b_2 controller);
}
