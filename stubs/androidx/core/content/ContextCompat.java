/*
 * Stand-in for androidx.core's ContextCompat, which the registries here don't serve: only getColor,
 * handed on to the platform's resources.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        // Resolves the colour without the context's theme, unlike androidx, which on API 23 and
        // later calls Context.getColor.
        return context.getResources().getColor(id);
    }
}
