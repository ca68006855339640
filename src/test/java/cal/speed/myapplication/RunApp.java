/*
 * choose and calculate are shared with MainActivityTest; run chains them on one fresh activity and
 * prints the alert's title and message if one opened, otherwise the speed label. Any property left
 * unset is simply skipped, so that control keeps its default.
 */
package cal.speed.myapplication;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start under Robolectric, its host: starts MainActivity, picks the spinners' items and
 * types the fields given as -Dtrain, -Dloco1, -Dloco2, -Dcoaches and -Dtime, taps Calculate and
 * prints what the screen then shows. Surefire's default includes skip it; the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The spinners are set before calculate because the Calculate tap resets them along with
        // the fields.
        choose(activity, R.id.spinner, System.getProperty("train"));
        choose(activity, R.id.spinner2, System.getProperty("loco1"));
        choose(activity, R.id.spinner3, System.getProperty("loco2"));
        calculate(activity, System.getProperty("coaches"), System.getProperty("time"));
        // A non-null dialog means the input was refused, and the label is then not printed.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null) {
            System.out.println(shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
        } else {
            System.out.println(((TextView) activity.findViewById(R.id.speed_label)).getText());
        }
    }

    /** Selects the spinner's item that reads as given, as a user's tap would; null leaves it. */
    static void choose(MainActivity activity, int id, String item) {
        if (item == null) return;
        Spinner spinner = activity.findViewById(id);
        int position = 0;
        // Scans from position 0, comparing each item's text; reaching the count throws rather than
        // selecting a wrong item, so a misspelled name such as "WAP7" fails loudly.
        while (!spinner.getItemAtPosition(position).toString().equals(item)) {
            if (++position == spinner.getCount()) throw new IllegalArgumentException("no item " + item);
        }
        spinner.setSelection(position);
        // Idling lets any selection callback the spinner posts run before the next step reads or
        // clears the form.
        shadowOf(getMainLooper()).idle();
    }

    /** Types the number of coaches and the time, where given, and taps Calculate. */
    static void calculate(MainActivity activity, String coaches, String time) {
        type(activity, R.id.editText, coaches);
        type(activity, R.id.editText2, time);
        // button2 is Calculate; idling afterwards lets a dialog or label update land before the
        // caller reads it.
        activity.findViewById(R.id.button2).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(MainActivity activity, int id, String text) {
        if (text != null) ((EditText) activity.findViewById(id)).setText(text);
    }
}
