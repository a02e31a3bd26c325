/*
 * Keeps the Activity given to initialize in a static weak reference, so the getter yields an empty
 * reference before initialize or after collection.
 */
package cn.garretix.engine;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class GarreTix {

    public static void initialize(Activity activity) {
        initializeActivity = new WeakReference<Activity>(activity);
    }

    public static WeakReference<Activity> getInitializeActivity() {
        return initializeActivity;
    }

    private static WeakReference<Activity> initializeActivity = new WeakReference<Activity>(null);
}
