/*
 * Tests the profile screen and the screens it opens for results, against AppDriver's local server.
 * Each test logs a user in, opens the profile, and drives child screens by starting them from the
 * intent the profile recorded. The child's result is then handed back through returnTo. Its static
 * helpers (waitUntil, start, text, post) are shared with the other usercenter tests, which is why
 * they are package-visible. Waits poll real time for server threads while stepping the paused main
 * looper.
 */
package com.solvovia.flq.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.usercenter.activity.PersonalAutographActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInfoActivity;
import com.solvovia.flq.ui.usercenter.activity.PersonalInterestActivity;
import com.solvovia.flq.utils.event.RefreshUIEvent;
import com.solvovia.flq.utils.prefs.ImplPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The profile screen and the signature and interest screens it opens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Tries up to 150 rounds. Each round sleeps 20 ms so server threads can answer, then advances
     * the looper 100 ms so posted callbacks run: at most about 3 s of real time and 15 s of looper
     * time. The supplier is called once more for the final assert, so a supplier with side
     * effects, like BodyDataTest's clicking lambda, runs again.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A condition that never held fails here with no message.
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have been sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PersonalInfoActivity openProfile() throws InterruptedException {
        PersonalInfoActivity info = start(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        // The signature row shows either a signature or the no-signature string, so non-empty text
        // means the profile data has arrived.
        waitUntil(() -> !text(info, R.id.tv_autograph).isEmpty());
        return info;
    }

    /** Hands the result of the screen the profile opened back to it. */
    private static void returnTo(PersonalInfoActivity info, Activity opened) {
        // This call consumes the recorded start, so each returnTo must follow a new start; peek,
        // used before it, leaves the entry in place.
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        // receiveResult looks up the request code the profile used for that intent and calls its
        // onActivityResult with the child's result code and data.
        shadowOf(info).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    @Test
    public void signatureAndInterestsAreSavedAndShownAfterReload() throws Exception {
        AppDriver.laterStart(true, "13800000000");
        PersonalInfoActivity info = openProfile();
        assertEquals(info.getString(R.string.str_no_signature), text(info, R.id.tv_autograph));

        info.findViewById(R.id.lay_autograph).performClick();
        Intent toAutograph = shadowOf(info).peekNextStartedActivityForResult().intent;
        PersonalAutographActivity autograph = start(PersonalAutographActivity.class, toAutograph);
        ((TextView) autograph.findViewById(R.id.edt_autograph)).setText("每天走一万步");
        // The counter reads 6/20: the six characters of the text over a limit of 20.
        assertEquals("6/20", text(autograph, R.id.tv_input_number));
        autograph.findViewById(R.id.tv_save_button).performClick();
        returnTo(info, autograph);
        assertEquals("每天走一万步", text(info, R.id.tv_autograph));

        // The interests come from the server's list; the picks come back comma-joined in tap order.
        shadowOf(Looper.getMainLooper()).idle(); // clicks are taken again once the looper has run
        info.findViewById(R.id.lay_interest).performClick();
        // The interest screen is started only once the server's list has loaded, so there is no
        // recorded start until then.
        waitUntil(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        Intent toInterests = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(PersonalInterestActivity.class.getName(), toInterests.getComponent().getClassName());
        PersonalInterestActivity interests = start(PersonalInterestActivity.class, toInterests);
        ViewGroup chips = interests.findViewById(R.id.view_flow_layout);
        // Taps 2 and 0 select chips, and the two taps on 1 select and then unselect it. Saving
        // therefore returns only chips 2 and 0, in that order, which the reload reads as 旅行,跑步.
        chips.getChildAt(2).performClick();
        chips.getChildAt(0).performClick();
        chips.getChildAt(1).performClick();
        chips.getChildAt(1).performClick();
        interests.findViewById(R.id.tv_save_button).performClick();
        returnTo(info, interests);
        // One update is the signature and one the interests; the reload waits for both, so it
        // can't read the profile before the second save.
        waitUntil(() -> AppDriver.server.log.stream().filter(r -> r.endsWith("/updateWkUserInfo")).count() >= 2);

        PersonalInfoActivity reloaded = openProfile();
        waitUntil(() -> text(reloaded, R.id.tv_autograph).equals("每天走一万步"));
        assertEquals("旅行,跑步", text(reloaded, R.id.tv_interest));
    }

    /** An industry list that loads empty: confirming the wheel closes it and saves nothing. */
    @Test
    public void confirmingAnEmptyIndustryListSavesNothing() throws Exception {
        AppDriver.laterStart(true, "13600000000");
        PersonalInfoActivity info = openProfile();
        // Calls the list callback directly with an empty list for the business field, so the wheel
        // dialog opens with no items and no server round trip.
        info.getInterestDataSuccess(new ArrayList<>(), "business");
        Dialog wheel = ShadowDialog.getLatestDialog();
        wheel.findViewById(R.id.tv_btn_sure).performClick();
        // Confirming must only close the dialog when there is no item to pick.
        assertFalse(wheel.isShowing());
    }

    /**
     * Collects the code of every RefreshUIEvent posted on the default bus while registered.
     */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(RefreshUIEvent event) {
            codes.add(event.getCode());
        }
    }

    /** Filling the last empty field hides the tip and tells the other screens (event 14). */
    @Test
    public void choosingTheLastMissingFieldCompletesTheProfile() throws Exception {
        AppDriver.laterStart(true, "13900000000");
        // Fills sex, signature, birthday, industry and interests on the server first, so area is
        // the only field still empty when the profile opens.
        post("/user/welfare-user/updateWkUserInfo", "{\"sex\":2,\"signature\":\"hi\",\"birthday\":\"1990-01-02\","
                + "\"business\":\"教育\",\"hobbies\":\"阅读\"}");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            PersonalInfoActivity info = openProfile();
            // Sex 2 from the seeded body shows as 女.
            assertEquals("女", text(info, R.id.tv_gender));
            assertEquals(View.VISIBLE, info.findViewById(R.id.tv_perfect_tips).getVisibility());

            info.findViewById(R.id.lay_area).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // Confirms the area picker at its preset; the row joins province, city and district
            // into 北京市北京市东城区.
            picker.findViewById(R.id.btnSubmit).performClick();
            assertEquals("北京市北京市东城区", text(info, R.id.tv_area));
            waitUntil(() -> info.findViewById(R.id.tv_perfect_tips).getVisibility() == View.GONE);
            assertTrue(events.codes.contains(14));
        } finally {
            // The default bus is shared by the whole process, so unregistering in finally keeps a
            // failed test's subscriber from catching later tests' events.
            EventBus.getDefault().unregister(events);
        }
    }

    /** Posts a JSON body to the local server as the logged-in user. */
    static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("customerId", new ImplPreferencesHelper().getCustomerId());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
