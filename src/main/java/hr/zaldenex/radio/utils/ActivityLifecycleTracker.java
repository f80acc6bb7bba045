/*
 * Keeps one static flag that resume callbacks set and pause callbacks clear; every other lifecycle
 * callback does nothing. isAppInForeground reports the last transition.
 */
package hr.zaldenex.radio.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by DubRadioApp; keeps the app's foreground flag: set while one of its activities is
 * resumed.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static boolean foreground;

    public static boolean isAppInForeground() {
        return foreground;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Switching between two activities first pauses A, which clears the flag, and then resumes
        // B, which sets it again. The flag is therefore briefly false during the switch.
        foreground = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
