package hr.zaldenex.radio.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by DubRadioApp; counts the started activities, so the app is in the foreground while
 * at least one of them is started.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static int startedActivities;

    public static boolean isAppInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
