/*
 * Stand-in for the outside library's shrunk font helper a.b.k.v: a(context, id) returns the Typeface
 * of a font resource, handed on to the platform's Resources.getFont.
 */
package a.b.k;

import android.content.Context;
import android.graphics.Typeface;

public class v {
    public static Typeface a(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
