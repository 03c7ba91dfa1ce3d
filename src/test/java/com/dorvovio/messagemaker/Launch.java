/*
 * Prints to standard output the text a user would see on the started screen. The activity is
 * built, the main looper runs ahead, and then the window's views are walked depth first, giving
 * one line per visible text view.
 */
package com.dorvovio.messagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: Robolectric, as the host, takes MainActivity through its lifecycle to
 * visible, lets the first-run dialog's 3 s pass, and prints each shown view that carries text, the editor too.
 * Run it with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs every task due within 4 s of looper time, which is past the 3 s first-run delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden panel is
        // skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            int id = view.getId();
            // Ids whose top byte is 0x7f belong to the app's own resource package and have entry
            // names; other ids, such as framework ones, print no name.
            String name = (id >>> 24) == 0x7f ? view.getResources().getResourceEntryName(id) + ": " : "";
            System.out.println(name + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
