/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which the registries here don't serve: this
 * screen uses only what the platform's Activity has.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike androidx's AppCompatActivity, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
