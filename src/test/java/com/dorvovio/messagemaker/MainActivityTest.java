/*
 * Drives MainActivity under Robolectric and checks what it visibly does: editor text, view
 * visibility, stored preferences, dialogs, toasts and started intents. Before each test, start
 * builds a fresh activity and loads the three style tables, which tests index as style × letters +
 * position. The helpers reach views by their shown text or tag inside a panel. idle moves the main
 * looper's clock so the app's delayed tasks run at exact times. Calling start again within a test
 * stands for a restart: the new activity reads the preferences the earlier one saved.
 */
package com.dorvovio.messagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The jobs of MainActivity, each from the app's start on the project's own layout and resources. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private EditText ed;
    /**
     * These are the tables StyleTables writes: en is 26 letters × 47 styles, ar is 32 × 43 and num
     * is 10 × 47.
     */
    private String[] en, ar, num;

    @Before
    public void start() {
        // A frame takes no time here, so the app's own delays are measured exactly.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // setup takes the activity through create, start and resume to visible, so any delays it
        // posts count from this point.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ed = activity.findViewById(R.id.editText);
        en = activity.getResources().getStringArray(R.array.en);
        ar = activity.getResources().getStringArray(R.array.ar);
        num = activity.getResources().getStringArray(R.array.num);
    }

    /** The first view under root whose text or tag is the given string. */
    private static View find(View root, String textOrTag) {
        // The tag is checked first, then a TextView's text. The tree is searched depth first in
        // child order and the first match wins. If nothing matches the result is null, and tap
        // then throws NullPointerException.
        if (textOrTag.equals(root.getTag())
                || root instanceof TextView && textOrTag.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), textOrTag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searching only under the given panel keeps a key from matching the same label in another
     * panel, such as the digit 5, which is on both the Arabic and English keys.
     */
    private void tap(int panel, String textOrTag) {
        find(activity.findViewById(panel), textOrTag).performClick();
    }

    private void tool(int label) {
        // Tool buttons are found anywhere under the main layout by the text of a string resource.
        tap(R.id.mainLayout, activity.getString(label));
    }

    /**
     * The style number is the child index, so the button at index 2 picks style 2.
     */
    private void style(int group, int style) {
        ((RadioGroup) activity.findViewById(group)).getChildAt(style).performClick();
    }

    private static void idle(int millis) {
        // Runs every task due within the next millis of looper time; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses a dialog button; its listener runs from the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    private int pref(String key) {
        // Mode 0 is private; an absent key also reads 0.
        return activity.getSharedPreferences("set", 0).getInt(key, 0);
    }

    @Test
    public void startShowsEditorToolsTabsAndArabicKeys() {
        // The editor starts at 20 sp, converted to pixels by scaledDensity.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, ed.getTextSize(), 0.01);
        assertFalse(ed.getShowSoftInputOnFocus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myinc).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ar_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.en_layou).getVisibility());
        assertFalse(activity.langD.isChecked());
        RadioGroup english = activity.findViewById(R.id.radg), arabic = activity.findViewById(R.id.radgar);
        // There is one radio button per style: 47 English and 43 Arabic, as many as the tables
        // hold.
        assertEquals(47, english.getChildCount());
        assertEquals(43, arabic.getChildCount());
        // The last English button, style 46, shows the first three letters starting at 26 × 46 =
        // 1196, then digits 1 and 2 of the same style at 10 × 46 + 1 = 461 and 462. The last
        // Arabic button does the same at 32 × 42 = 1344 and at 421 and 422.
        assertEquals(en[26 * 46] + en[26 * 46 + 1] + en[26 * 46 + 2] + num[461] + num[462],
                ((RadioButton) english.getChildAt(46)).getText().toString());
        assertEquals(ar[32 * 42] + ar[32 * 42 + 1] + ar[32 * 42 + 2] + num[421] + num[422],
                ((RadioButton) arabic.getChildAt(42)).getText().toString());
        assertTrue(((RadioButton) english.getChildAt(0)).isChecked());
        assertTrue(((RadioButton) arabic.getChildAt(0)).isChecked());
    }

    @Test
    public void styleTablesHoldEachLetterAndDigitInDistinctStyles() {
        checkTable(en, 26, 47);
        checkTable(ar, 32, 43);
        checkTable(num, 10, 47);
    }

    /** Sizes, style 0 plain, no two styles equal, every item its own letter or digit plus marks. */
    private static void checkTable(String[] table, int letters, int styles) {
        // en must hold 26 × 47 = 1222 items, ar 32 × 43 = 1376 and num 10 × 47 = 470.
        assertEquals(letters * styles, table.length);
        Set<String> seen = new HashSet<>();
        for (int style = 0; style < styles; style++) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < letters; i++) {
                String item = table[style * letters + i], plain = table[i];
                // Take the last word of the plain character's Unicode name, e.g. A from LATIN
                // SMALL LETTER A or FIVE from DIGIT FIVE. It must appear as a whole word in the
                // name of the item's first code point; the spaces padding both sides keep A from
                // matching inside a longer word.
                String[] words = Character.getName(plain.codePointAt(0)).split(" ");
                String first = " " + Character.getName(item.codePointAt(0)) + " ";
                assertTrue(item, first.contains(" " + words[words.length - 1] + " "));
                // Anything after the first code point must be the tatweel 0x640, which is not a
                // mark, or a non-spacing or enclosing mark.
                item.codePoints().skip(1).forEach(cp -> assertTrue(item, cp == 0x640
                        || Character.getType(cp) == Character.NON_SPACING_MARK
                        || Character.getType(cp) == Character.ENCLOSING_MARK));
                // A whole style row, joined with |, goes into the set, so two styles collide only
                // if all their items match.
                all.append(item).append('|');
            }
            assertTrue("style " + style + " repeats another", seen.add(all.toString()));
        }
    }

    @Test
    public void englishKeyInsertsLetterInPickedStyle() {
        // langD starts unchecked with the Arabic keys showing, so one click brings up the English
        // keys.
        activity.langD.performClick();
        style(R.id.radg, 2);
        tap(R.id.en_layou, "c");
        // Style 2, letter c at position 2, gives index 2 × 26 + 2 = 54.
        assertEquals(en[54], ed.getText().toString());
    }

    @Test
    public void arabicKeyInsertsLetterInPickedStyleAtCursor() {
        ed.setText("xy");
        // The cursor sits between x and y, so the letter must be inserted there rather than at the
        // end.
        ed.setSelection(1);
        style(R.id.radgar, 3);
        // baa is found by its tag. It is letter 1 of AR, so style 3 gives index 3 × 32 + 1 = 97.
        tap(R.id.ar_layout, "baa");
        assertEquals("x" + ar[97] + "y", ed.getText().toString());
    }

    @Test
    public void digitTakesStyleOfVisiblePanel() {
        // Each panel keeps its own style: Arabic 4, English 2.
        style(R.id.radgar, 4);
        style(R.id.radg, 2);
        tap(R.id.ar_layout, "5");
        activity.langD.performClick();
        tap(R.id.en_layou, "5");
        // Digit 5 in style 4 is at 4 × 10 + 5 = 45 and in style 2 at 25, appended in tap order.
        assertEquals(num[45] + num[25], ed.getText().toString());
    }

    @Test
    public void spaceAndLineKeys() {
        tap(R.id.ar_layout, activity.getString(R.string.space));
        tap(R.id.ar_layout, activity.getString(R.string.line));
        assertEquals(" \n", ed.getText().toString());
    }

    @Test
    public void emojiAndSymbolItemsAreInserted() {
        ((GridView) activity.findViewById(R.id.emojGrid)).performItemClick(null, 3, 3);
        ((GridView) activity.findViewById(R.id.symGrid)).performItemClick(null, 5, 5);
        assertEquals(activity.getResources().getStringArray(R.array.emoj)[3]
                + activity.getResources().getStringArray(R.array.sym)[5], ed.getText().toString());
    }

    @Test
    public void tabsSwitchPanelsAndBackgrounds() {
        int[] tabs = {R.id.let, R.id.sym, R.id.emoj}, panels = {R.id.allLang, R.id.symGrid, R.id.emojGrid};
        // Tabs are tapped from emoji back to letters, so every tap changes which panel is shown.
        for (int tapped = 2; tapped >= 0; tapped--) {
            activity.findViewById(tabs[tapped]).performClick();
            for (int i = 0; i < 3; i++) {
                // Only the tapped tab has ic_movebt2 as its background and its panel visible; the
                // others have ic_movebt1 and their panels are gone.
                assertEquals(i == tapped ? R.drawable.ic_movebt2 : R.drawable.ic_movebt1,
                        shadowOf(activity.findViewById(tabs[i]).getBackground()).getCreatedFromResId());
                assertEquals(i == tapped ? View.VISIBLE : View.GONE, activity.findViewById(panels[i]).getVisibility());
            }
            // The language toggle shows only on the letters tab, and the symbol backspace only on
            // the other two.
            assertEquals(tapped == 0 ? View.VISIBLE : View.GONE, activity.langD.getVisibility());
            assertEquals(tapped == 0 ? View.GONE : View.VISIBLE, activity.symBackspc.getVisibility());
        }
    }

    @Test
    public void languageToggleSwitchesKeysAndIsKeptAcrossStarts() {
        activity.langD.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.en_layou).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ar_layout).getVisibility());
        // After switching to English, lang reads 0, the same as an absent key, so only the restart
        // below shows the choice was kept.
        assertEquals(0, pref("lang"));
        start();
        assertTrue(activity.langD.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.en_layou).getVisibility());
        activity.langD.performClick();
        // Switching back to Arabic stores 1.
        assertEquals(1, pref("lang"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ar_layout).getVisibility());
    }

    @Test
    public void heldBackspaceDeletesAfter10msThenEvery70msUntilReleased() {
        int[] keys = {R.id.bakspar, R.id.bakspen, R.id.symBackspc};
        for (int key : keys) {
            View button = activity.findViewById(key);
            ed.setText("abcdef");
            ed.setSelection(6);
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; only
            // the action matters here.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // With zero frame delay the first deletion lands exactly at 10 ms: none at 9 ms, one
            // at 10 ms.
            idle(9);
            assertEquals("abcdef", ed.getText().toString());
            idle(1);
            assertEquals("abcde", ed.getText().toString());
            // A second down while the key is held must not restart the 10 ms wait: the next
            // deletion comes 70 ms after the first, at 80 ms.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            idle(69);
            assertEquals("abcde", ed.getText().toString());
            idle(1);
            assertEquals("abcd", ed.getText().toString());
            // symBackspc stops on cancel and the others on up. A repeat still running would remove
            // about 7 more characters in 500 ms at one per 70 ms.
            int release = key == R.id.symBackspc ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP;
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, release, 0, 0, 0));
            idle(500);
            assertEquals("abcd", ed.getText().toString());
        }
    }

    @Test
    public void clearEmptiesEditor() {
        ed.setText("hello");
        tool(R.string.clear);
        assertEquals("", ed.getText().toString());
    }

    @Test
    public void copyPutsTextOnClipboardWithNoAdLoaded() {
        ed.setText("hello");
        // Copy must reach the clipboard and show its toast while the interstitial stub reports no
        // ad loaded.
        tool(R.string.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.textCopy), ShadowToast.getTextOfLatestToast());
    }

    private void pickMenu(int label, int item) {
        tool(label);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item looked up by id, so ids 1 to 5 are the
        // menu's own item ids.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void fontMenuSetsEditorTypeface() {
        int[] fonts = {R.font.diwany_edited, R.font.ali_meshref, R.font.dima, R.font.fs_diwany};
        // Items 2 to 5 map to fonts[item - 2]; item 1 returns to plain sans-serif.
        for (int item = 2; item <= 5; item++) {
            pickMenu(R.string.font, item);
            assertEquals(activity.getResources().getFont(fonts[item - 2]), ed.getTypeface());
        }
        pickMenu(R.string.font, 1);
        assertEquals(Typeface.create("sans-serif", Typeface.NORMAL), ed.getTypeface());
        // The font menu must have exactly five items.
        assertEquals(5, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
    }

    @Test
    public void alignmentMenuKeepsTextAtTop() {
        int[] gravity = {Gravity.RIGHT, Gravity.CENTER_HORIZONTAL, Gravity.LEFT};
        for (int item = 1; item <= 3; item++) {
            pickMenu(R.string.align, item);
            // Every choice keeps TOP, so only the horizontal part changes: 1 is right, 2 is
            // centre, 3 is left.
            assertEquals(Gravity.TOP | gravity[item - 1], ed.getGravity());
        }
    }

    /** Opens a colour picker, checks it starts at colorPrimary, moves its bars and presses OK or Cancel. */
    private void pickColour(int label, boolean ok) {
        tool(label);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In the picker's view, child 0 is the swatch and children 1 to 3 are the red, green and
        // blue bars.
        ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
        // Each opening must start from colorPrimary, not from the last colour chosen; only red and
        // blue are compared.
        assertEquals(Color.red(activity.getColor(R.color.colorPrimary)), ((SeekBar) picker.getChildAt(1)).getProgress());
        assertEquals(Color.blue(activity.getColor(R.color.colorPrimary)), ((SeekBar) picker.getChildAt(3)).getProgress());
        // OK sets 10, 20, 30 and Cancel sets 15, 25, 35, so a cancel that applied anything would
        // show in the colour.
        for (int i = 1; i <= 3; i++) {
            ((SeekBar) picker.getChildAt(i)).setProgress(i * 10 + (ok ? 0 : 5));
        }
        press(dialog, ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void backgroundColourIsTheChosenOneAndCancelKeepsIt() {
        pickColour(R.string.background, true);
        // OK applies rgb(10, 20, 30) as a ColorDrawable background.
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) ed.getBackground()).getColor());
        pickColour(R.string.background, false);
        // After the cancelled pick, the background still has the colour from the earlier OK.
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) ed.getBackground()).getColor());
    }

    @Test
    public void textColourIsTheChosenOneAndCancelKeepsIt() {
        pickColour(R.string.textColor, true);
        assertEquals(Color.rgb(10, 20, 30), ed.getCurrentTextColor());
        pickColour(R.string.textColor, false);
        assertEquals(Color.rgb(10, 20, 30), ed.getCurrentTextColor());
    }

    @Test
    public void fontSizeBarSetsTextSize() {
        SeekBar bar = activity.findViewById(R.id.seekBarfont);
        // The bar starts at 20, matching the editor's 20 sp, and is turned 180 degrees.
        assertEquals(20, bar.getProgress());
        assertEquals(180, bar.getRotation(), 0);
        bar.setProgress(35);
        // Progress is taken as sp, so 35 gives 35 × scaledDensity pixels.
        assertEquals(35 * activity.getResources().getDisplayMetrics().scaledDensity, ed.getTextSize(), 0.01);
    }

    @Test
    public void deviceKeyboardToggleLetsSystemKeyboardOpen() {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each click flips both the editor's soft-input setting and whether the system keyboard is
        // visible.
        activity.devkey.performClick();
        assertTrue(ed.getShowSoftInputOnFocus());
        assertTrue(shadowOf(im).isSoftInputVisible());
        activity.devkey.performClick();
        assertFalse(ed.getShowSoftInputOnFocus());
        assertFalse(shadowOf(im).isSoftInputVisible());
    }

    @Test
    public void hideToolsToggle() {
        activity.hide_show.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.myinc).getVisibility());
        activity.hide_show.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myinc).getVisibility());
    }

    @Test
    public void backAsksForRatingOnceThenConfirmsExit() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first back press shows the rating prompt, titled R.string.hi.
        assertEquals(activity.getString(R.string.hi), shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Declining still stores rate = 1 and opens no store page, so the prompt does not come
        // back.
        assertEquals(1, pref("rate"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Once rate is set, back asks the user to confirm leaving instead.
        assertEquals(activity.getString(R.string.sur), shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Declining keeps the activity open; another back followed by OK finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateNowOpensStorePageOrWebPageWithoutStore() {
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, pref("rate"));
        assertEquals(Uri.parse("market://details?id=com.dorvovio.messagemaker"),
                shadowOf(activity).getNextStartedActivity().getData());

        // commit writes synchronously, so the next back sees rate = 0 and shows the prompt again.
        activity.getSharedPreferences("set", 0).edit().putInt("rate", 0).commit();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only the web intent is registered, so the market intent fails
        // and the app must fall back to the https page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.dorvovio.messagemaker"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        activity.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void firstRunInfoShowsAfter3sUntilOkIsPressed() {
        // No dialog has appeared 10 ms before the 3 s mark; it shows at exactly 3000 ms.
        idle(2990);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alert), shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Pressing the negative button stores info = 1.
        assertEquals(1, pref("info"));
        start();
        idle(4000);
        // After a restart and 4 s, no new dialog appears: the latest is still the first one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void firstRunInfoIsNotShownForAScreenDestroyedBefore3s() {
        // This second activity is destroyed right after setup, before its 3 s can pass.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        idle(3000);
        // Only the dialog of the activity built in start is shown; the destroyed activity shows
        // none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
