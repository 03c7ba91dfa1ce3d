/* Stand-in for the ad service's shrunk start-up entry x32 (ad services are not rebuilt here): it starts nothing. */
package b.b.b.a.f.a;

import android.content.Context;

public class x32 {
    public static x32 a() {
        return new x32();
    }

    /** Starts the ad service for the app id with the given settings. */
    public void a(Context context, String appId, Object settings) {
    }
}
