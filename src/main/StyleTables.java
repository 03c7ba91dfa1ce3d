/*
 * Builds one resources document in a StringBuilder and writes it only at the end, so nothing is
 * written if a table fails to build. main hands each alphabet to table with its own style count.
 * table appends one string-array whose items run style by style, with the letters of each style in
 * the order of the plain string. Styles after the runs use marks in turn, so a style count can be
 * at most 1 + runs + marks.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Writes the style tables R.array.en, ar and num (style-major: style x, letter i at x*letters + i)
 * as one values file. Style 0 is the plain letter or digit; each further style is either the first
 * code point of a contiguous Unicode run of the letters or digits, or a mark added after each plain
 * one. Run by the build before aapt: java src/main/StyleTables.java target/.../values/tables.xml
 */
public class StyleTables {
    static final String EN = "abcdefghijklmnopqrstuvwxyz";
    static final String DIGITS = "0123456789";
    /** In the order of the letter names in MainActivity.onCreate: alf, baa, taa, ... hamz. */
    static final String AR = "ابتثجحخدذرزسشصضطظعغفقكلمنهةوؤيىء";

    /** Small: bold, bold italic, bold script, fraktur, double-struck, bold fraktur, the four sans-serif,
     *  monospace, circled, parenthesized, fullwidth; capital: plain, bold, italic, bold italic, bold
     *  script, bold fraktur, the four sans-serif, monospace, circled, fullwidth, negative circled,
     *  squared, negative squared, parenthesized. */
    static final int[] EN_RUNS = {0x1D41A, 0x1D482, 0x1D4EA, 0x1D51E, 0x1D552, 0x1D586, 0x1D5BA,
        0x1D5EE, 0x1D622, 0x1D656, 0x1D68A, 0x24D0, 0x249C, 0xFF41, 0x41, 0x1D400, 0x1D434, 0x1D468,
        0x1D4D0, 0x1D56C, 0x1D5A0, 0x1D5D4, 0x1D608, 0x1D63C, 0x1D670, 0x24B6, 0xFF21, 0x1F150,
        0x1F130, 0x1F170, 0x1F110};
    /** Bold, double-struck, sans-serif, sans-serif bold, monospace, fullwidth, subscript, digit comma,
     *  segmented, Arabic-Indic, extended Arabic-Indic. */
    static final int[] DIGIT_RUNS = {0x1D7CE, 0x1D7D8, 0x1D7E2, 0x1D7EC, 0x1D7F6, 0xFF10, 0x2080,
        0x1F101, 0x1FBF0, 0x660, 0x6F0};
    /** Combining marks for Latin letters and digits, each one style. */
    static final String MARKS = "\u0332\u0336\u0337\u0338\u0333\u0305\u0334\u0330\u0324\u0323\u0307"
        + "\u0308\u030A\u0306\u20DD\u20DE\u20E3\u20DF\u20E0\u0303\u0311\u0302\u030C\u0301\u0300\u030B"
        + "\u0304\u0331\u0325\u032D\u032E\u033D\u0353\u0346\u033A";
    /** Tatweel and the Arabic marks, each one style. */
    static final String AR_MARKS = "\u0640\u064B\u064C\u064D\u064E\u064F\u0650\u0651\u0652\u0653\u0654"
        + "\u0655\u0656\u0657\u0658\u0659\u065A\u065B\u065C\u065D\u065E\u065F\u0670\u06D6\u06D7\u06D8"
        + "\u06D9\u06DA\u06DB\u06DC\u06DF\u06E0\u06E1\u06E2\u06E3\u06E4\u06E7\u06E8\u06EA\u06EB\u06EC\u06ED";

    public static void main(String[] args) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // English uses 1 plain style and 31 runs, so styles 32 to 46 take only the first 15 of the
        // 35 MARKS.
        table(xml, "en", EN, EN_RUNS, MARKS, 47);
        // Arabic has no runs, so its 43 styles are the plain letter followed by each of the 42
        // AR_MARKS in turn.
        table(xml, "ar", AR, new int[0], AR_MARKS, 43);
        // Digits use 1 plain style, 11 runs and all 35 marks, which makes 47 styles, as many as
        // en.
        table(xml, "num", DIGITS, DIGIT_RUNS, MARKS, 47);
        Path out = Paths.get(args[0]);
        // args[0] must name a file inside a folder; that folder and any missing parents are
        // created first.
        Files.createDirectories(out.getParent());
        Files.write(out, xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void table(StringBuilder xml, String name, String plain, int[] runs, String marks, int styles) {
        xml.append("<string-array name=\"").append(name).append("\">\n");
        for (int style = 0; style < styles; style++) {
            for (int i = 0; i < plain.length(); i++) {
                String item;
                if (style == 0) {
                    item = plain.substring(i, i + 1);
                } else if (style <= runs.length) {
                    // Each run is used letter by letter: English style 1, letter c (i = 2), gives
                    // 0x1D41A + 2 = 0x1D41C; toChars returns two chars for code points above
                    // 0xFFFF.
                    item = new String(Character.toChars(runs[style - 1] + i));
                } else {
                    // Marks follow the runs in order: English style 32 takes mark index 32 - 1 -
                    // 31 = 0, the first of MARKS, placed after the plain letter.
                    item = plain.charAt(i) + marks.substring(style - 1 - runs.length, style - runs.length);
                }
                // aapt reads a leading @ or ? as a reference, and quotes and backslashes as escapes.
                item = item.replaceAll("([\"'\\\\])", "\\\\$1").replaceAll("^([@?])", "\\\\$1");
                // The two replacements above run in that order so that the backslash added before
                // a leading @ or ? is not doubled by the first; a lone ' becomes \'.
                xml.append("<item>").append(item).append("</item>\n");
            }
        }
        xml.append("</string-array>\n");
    }
}
