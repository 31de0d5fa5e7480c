package a.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-reporting library's entry point, under the short name the shrinker gave
 * it. It only logs that reporting was started with the given kit; it starts and sends nothing.
 */
public class c {
    public static void a(Context context, com.a.a.a_2 kit) {
        Log.i("CrashReporting", "started for " + context.getPackageName() + " with " + kit);
    }
}
