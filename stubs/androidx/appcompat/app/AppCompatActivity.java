// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity with nothing added.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Requires no AppCompat theme, unlike the library class, which throws without one.
 */
public class AppCompatActivity extends Activity {
}
