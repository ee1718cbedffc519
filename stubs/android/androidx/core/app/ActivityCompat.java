// Stand-in for androidx.core's ActivityCompat, which no registry these machines reach serves:
// the members the app calls, handing on to the framework.
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
