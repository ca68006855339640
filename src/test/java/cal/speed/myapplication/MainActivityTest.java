/*
 * Drives MainActivity under Robolectric the way a user would: each test builds a fresh activity,
 * picks spinner items and types fields through RunApp's helpers, taps buttons, and then reads the
 * label, fields, spinners and dialogs. Every step that can post work to the main looper is
 * followed by idling it, so its effects are on screen before the assertions. Alerts are read from
 * ShadowAlertDialog's static record of the latest dialog. retry clears that record, so each later
 * check sees only a new alert.
 */
package cal.speed.myapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test looks them up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted while starting, so each test begins from a settled
        // screen.
        shadowOf(getMainLooper()).idle();
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.speed_label)).getText().toString();
    }

    /**
     * Goes through RunApp so that the tests and the command-line run type and tap in the same way;
     * a null argument leaves that field as it is.
     */
    private void calculate(String coaches, String time) {
        RunApp.calculate(activity, coaches, time);
    }

    /** Checks the alert that opened, then taps Retry. */
    private void retry(String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bad input", shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        // Retry is the positive button. The tests then check which fields its click emptied.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Without this reset the assertNull further down would still find the last refused input's
        // alert.
        ShadowAlertDialog.reset();
    }

    @Test
    public void opensWithEverySpinnerFilled() {
        assertEquals(2, spinner(R.id.spinner).getCount());
        assertEquals("ICF", spinner(R.id.spinner).getSelectedItem().toString());
        assertEquals("LHB", spinner(R.id.spinner).getItemAtPosition(1).toString());
        for (int id : new int[] {R.id.spinner2, R.id.spinner3}) {
            assertEquals(9, spinner(id).getCount());
            assertEquals("None", spinner(id).getSelectedItem().toString());
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void calculatesTheSpeedAndClearsTheForm() {
        RunApp.choose(activity, R.id.spinner2, "WAP-7");
        calculate("20", "20");
        // 20 ICF coaches in 20 s read 80 kmph in the next test, so the WAP-7 raises the speed by
        // about 4 kmph, which is roughly 22 m more length over the same 20 s.
        assertEquals("84 kmph", label());
        assertEquals("", field(R.id.editText).getText().toString());
        assertEquals("", field(R.id.editText2).getText().toString());
        // Position 0 is "None", so the locomotive choice was reset along with the fields.
        assertEquals(0, spinner(R.id.spinner2).getSelectedItemPosition());
    }

    @Test
    public void eachCoachTypeAndLocomotiveAddsItsLength() {
        RunApp.choose(activity, R.id.spinner, "LHB");
        RunApp.choose(activity, R.id.spinner3, "WDM-3A");
        calculate("10", "10"); // (10 * 24.7 + 17.12) m in 10 s
        // 264.12 m in 10 s is 26.412 m/s, and times 3.6 that gives 95.08, shown as 95 with no
        // decimals.
        assertEquals("95 kmph", label());
        // The spinners went back to ICF and None, and their lengths with them.
        calculate("20", "20");
        // 80 kmph over 20 s is about 444 m, which puts one ICF coach at about 22 m.
        assertEquals("80 kmph", label());
    }

    @Test
    public void refusesBadInputAndRetryEmptiesTheFieldsItNames() {
        // The message names both values, so Retry empties both fields.
        calculate("0", "20");
        retry("Invalid value for Time or Number of coaches.");
        assertEquals("", field(R.id.editText).getText().toString());
        assertEquals("", field(R.id.editText2).getText().toString());

        calculate("20", "");
        retry("Invalid value for Time or Number of coaches.");

        // Seven characters pass the six-character limit on time, so only the time field is emptied
        // and the coaches keep "20".
        calculate("20", "1234567");
        retry("Invalid value for time. Precise time value would not need more than 6 characters. eg. 18.93");
        assertEquals("", field(R.id.editText2).getText().toString());
        assertEquals("20", field(R.id.editText).getText().toString());

        // 100 is past the coach limit, so only the coaches field is emptied and the time keeps
        // "20".
        calculate("100", "20");
        retry("Invalid value for number of coaches. Number of coaches is generally less than 26");
        assertEquals("", field(R.id.editText).getText().toString());
        assertEquals("20", field(R.id.editText2).getText().toString());

        // Zero written another way opens no alert and shows no speed either.
        calculate("00", "0.0");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The label is still empty, which also shows that none of the refused inputs above wrote a
        // speed.
        assertEquals("", label());
    }

    @Test
    public void resetStartsTheScreenAgainFromItsOwnIntent() {
        // The typed "20" is there to show that the restarted screen comes up empty.
        field(R.id.editText).setText("20");
        activity.findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // filterEquals compares action, data, type, component and categories but not flags, so the
        // no-animation flag is checked on its own.
        assertTrue(next.filterEquals(activity.getIntent()));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        // Builds the next screen from that intent, as the system would after finish().
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("", ((EditText) again.findViewById(R.id.editText)).getText().toString());
    }
}
