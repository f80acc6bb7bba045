package hr.zaldenex.radio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import hr.zaldenex.radio.utils.ActivityLifecycleTracker;
import hr.zaldenex.radio.utils.Constants;
import unnamed.CustomizedExceptionHandler;

@RunWith(RobolectricTestRunner.class)
public class DubRadioAppTest {

    @Test
    public void startBuildsThePlayerFactoriesAndTracksActivities() {
        DubRadioApp app = (DubRadioApp) RuntimeEnvironment.getApplication();
        assertSame(app, DubRadioApp.getInstance());
        assertSame(app, DubRadioApp.getAppContext());
        assertTrue(Constants.dataSourceFactory instanceof DefaultDataSourceFactory);
        assertTrue(Constants.trackSelectionFactory instanceof AdaptiveTrackSelection.Factory);
        assertTrue(Constants.trackSelector != null && Constants.extractorsFactory != null
                && Constants.renderersFactory != null && Constants.httpsDataSourceFactory != null
                && Constants.currentStation != null);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ActivityLifecycleTracker.isAppInForeground());
        activity.pause();
        assertFalse(ActivityLifecycleTracker.isAppInForeground());
    }

    @Test
    public void uncaughtExceptionKeepsTheTraceAndHandsItOn() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomizedExceptionHandler);
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        RuntimeException crash = new RuntimeException("boom");
        new CustomizedExceptionHandler("StackTraces").uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn[0]);
        File[] traces = new File(RuntimeEnvironment.getApplication().getFilesDir(), "StackTraces").listFiles();
        assertTrue(traces != null && traces.length == 1 && traces[0].length() > 0);
    }
}
