/*
 * Drives the body-data screen with Robolectric against AppDriver's local server. The test logs a
 * user in, confirms each row's picker at its preset, and checks the BMI text the screen derives
 * from height and weight. It then checks the BMI screen that text opens, and that a fresh open
 * shows the values again. The start, text and waitUntil helpers come from ProfileTest, so every
 * wait steps the main looper until a condition holds.
 */
package com.solvovia.flq.ui.usercenter;

import static com.solvovia.flq.ui.usercenter.ProfileTest.start;
import static com.solvovia.flq.ui.usercenter.ProfileTest.text;
import static com.solvovia.flq.ui.usercenter.ProfileTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.solvovia.flq.AppDriver;
import com.solvovia.flq.R;
import com.solvovia.flq.ui.usercenter.activity.BMILevelActivity;
import com.solvovia.flq.ui.usercenter.activity.BodyDataActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The body-data screen and the BMI screen it opens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class BodyDataTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once per class; each test then picks its own user with AppDriver.laterStart before
        // opening a screen.
        AppDriver.startServer();
    }

    private static BodyDataActivity open() {
        // The intent carries no extras, so the screen has only what it loads itself.
        return start(BodyDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), BodyDataActivity.class));
    }

    /** Picks the row's preset value in its picker; the server's answer is what the row shows. */
    private static void pick(BodyDataActivity body, int row, int shown, String expected) throws InterruptedException {
        // Clicking the row opens its picker, and btnSubmit is then found in that picker.
        body.findViewById(row).performClick();
        body.findViewById(R.id.btnSubmit).performClick();
        // The row changes only after the server has answered, so reading it right after the click
        // would still give the old text.
        waitUntil(() -> text(body, shown).equals(expected));
    }

    @Test
    public void savedHeightAndWeightGiveTheBmiLevel() throws Exception {
        AppDriver.laterStart(true, "13700000000");
        BodyDataActivity body = open();
        // Rows wait for the loaded data before they open a picker.
        waitUntil(() -> {
            body.findViewById(R.id.ll_body_length).performClick();
            return body.findViewById(R.id.btnSubmit) != null;
        });
        // Confirms the height picker at its preset, which this test expects to be 160 cm.
        body.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> text(body, R.id.tv_body_length).equals("160厘米"));
        pick(body, R.id.ll_body_weight, R.id.tv_body_weight, "50公斤");
        pick(body, R.id.ll_male, R.id.tv_male, "男");
        // 50 kg at 160 cm: 19.53, shown to one decimal with its band.
        assertEquals("理想 19.5", text(body, R.id.tv_BMI_level));

        body.findViewById(R.id.ll_BMI_level).performClick();
        Intent toBmi = shadowOf(body).getNextStartedActivity();
        assertEquals(BMILevelActivity.class.getName(), toBmi.getComponent().getClassName());
        // The extra holds the rounded value: 50 / (1.6 × 1.6) = 19.53, which is 0.03 off and fails
        // the 0.001 tolerance, so the screen must pass 19.5.
        assertEquals(19.5f, toBmi.getFloatExtra(BMILevelActivity.KEY_BMI, 0), 0.001f);
        BMILevelActivity bmi = start(BMILevelActivity.class, toBmi);
        assertEquals(bmi.getString(R.string.BMI), text(bmi, R.id.tv_title));

        // A second instance loads from the server again, so these checks pass only if the picks
        // were saved there and not just drawn on the first screen.
        BodyDataActivity reloaded = open();
        waitUntil(() -> text(reloaded, R.id.tv_body_weight).equals("50公斤"));
        assertEquals("160厘米", text(reloaded, R.id.tv_body_length));
        assertEquals("男", text(reloaded, R.id.tv_male));
    }
}
