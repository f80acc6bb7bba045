/*
 * Robolectric tests for the Glovni player screen. setUp fills the static Constants first: current
 * station Alpha, favourites Alpha and Beta, and display mode 3. It then binds a real
 * DubRadioService binder so the activity's bindService connects, builds the activity, runs 500 ms
 * of main-looper time and clears the started-service queue, so each test reads only intents its
 * own actions cause. Tests press controls and menu items and read the next started service or
 * activity, cycle display modes with the desno button, or destroy the activity and build it again.
 * The rebuild is done after changing a theme, station or mode that the new activity must see when
 * it is created.
 */
package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.DatabaseProvider;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;

import app.adapters.StationAdapter2;
import app.ui.RotatingDiscView;

@RunWith(RobolectricTestRunner.class)
public class GlovniTest {
    /**
     * The application's shadow; it records started services, popup windows and service bindings
     * for all tests.
     */
    private ShadowApplication app;
    private ActivityController<Glovni> controller;
    private Glovni glovni;

    /**
     * Builds a station whose id is its name in lower case and whose playable URL ends in the name,
     * so Alpha and Beta differ in every field.
     */
    private static Station station(String name) {
        Station station = new Station();
        station.setName(name);
        station.setStationId(name.toLowerCase());
        station.setPlayableUrl("http://127.0.0.1:9/" + name);
        return station;
    }

    /**
     * Advances the paused main looper's clock by millis, running every task that falls due in that
     * time, such as tickers and delayed posts.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the next started service; the assertion makes a missing intent fail clearly instead of
     * with a null pointer.
     */
    private String nextAction() {
        Intent intent = app.getNextStartedService();
        assertNotNull(intent);
        return intent.getAction();
    }

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        app = shadowOf(application);
        Constants.currentStation = station("Alpha");
        Constants.favoriteStations = new ArrayList<>(Arrays.asList(Constants.currentStation, station("Beta")));
        Constants.artViewMode = 3;
        // setupService creates the service; registering its onBind binder makes a bindService to
        // that component deliver that binder to the activity.
        DubRadioService service = Robolectric.setupService(DubRadioService.class);
        app.setComponentNameAndServiceForBindService(new ComponentName(application, DubRadioService.class), service.onBind(new Intent()));
        controller = Robolectric.buildActivity(Glovni.class).setup();
        glovni = controller.get();
        idle(500);
        // Clearing after 500 ms drops the services the screen started while opening, which
        // nextAction would otherwise return first.
        app.clearStartedServices();
    }

    @Test
    public void controlsReachTheService() {
        glovni.findViewById(R.id.fwd).performClick();
        assertEquals(Constants.actionForward, nextAction());
        glovni.findViewById(R.id.rev).performClick();
        assertEquals(Constants.actionRewind, nextAction());
        glovni.findViewById(R.id.playpause).performClick(); // no player yet: start it
        assertEquals("hr.zaldenex.radio.action.START", nextAction());

        // a tap on the second row of the station list (display mode 3) plays that station
        RecyclerView list = (RecyclerView) ((FrameLayout) glovni.findViewById(R.id.graphics_holder)).getChildAt(0);
        // Row index 1 shows Beta, since favourites are listed as Alpha then Beta; DOWN and UP 50
        // ms apart at the row's centre form a tap, and idle(100) lets its click run.
        View row = list.getChildAt(1);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        Intent start = app.getNextStartedService();
        assertEquals("Beta", ((Station) start.getParcelableExtra(Constants.stationKey)).getName());

        shadowOf(glovni).clickMenuItem(R.id.action_favorites); // a station not stored yet is added
        assertNotNull(DatabaseProvider.getInstance().getStationDao().findFavoriteStation("Alpha"));
        shadowOf(glovni).clickMenuItem(R.id.action_exit);
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", nextAction());
        shadowOf(glovni).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(glovni).getNextStartedActivity().getComponent().getClassName());
        shadowOf(glovni).clickMenuItem(R.id.action_car);
        assertEquals(CarModeActivity.class.getName(), shadowOf(glovni).getNextStartedActivity().getComponent().getClassName());
        // Timer, speed and pitch each must show a dialog; dismissing each one keeps
        // getLatestDialog pointing at the next item's dialog.
        for (int item : new int[]{R.id.action_timer, R.id.action_speed, R.id.action_pitch}) {
            shadowOf(glovni).clickMenuItem(item);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The equalizer button opens Eq, whose Back leads here again (see EqTest).
        glovni.findViewById(R.id.btneq).performClick();
        assertEquals(Eq.class.getName(), shadowOf(glovni).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the share popup and clicks a row, passing the position as the id too; returns the
     * activity that the click started.
     */
    private Intent share(int row) {
        shadowOf(glovni).clickMenuItem(R.id.action_share);
        ListView list = (ListView) app.getLatestPopupWindow().getContentView();
        list.performItemClick(null, row, row);
        return shadowOf(glovni).getNextStartedActivity();
    }

    @Test
    public void sharePopupListsTextAppsAndSendsTheStation() {
        // WhatsApp offers three share activities and is listed once
        for (String pkg : new String[]{"com.whatsapp", "com.whatsapp", "com.whatsapp", "com.facebook.katana"}) {
            // Each entry is registered for ACTION_SEND of text/plain; because the first package is
            // registered three times, the second package must land on row 1.
            ResolveInfo info = new ResolveInfo();
            info.nonLocalizedLabel = pkg;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = pkg;
            shadowOf(glovni.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        Intent text = share(0);
        // Row 0 starts the first package's share activity directly, with text naming the current
        // station.
        assertEquals("com.whatsapp.Share", text.getComponent().getClassName());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Alpha"));
        Intent link = share(1); // the Facebook entry goes through ShareDialog
        assertEquals(Intent.ACTION_SEND, link.getAction());
        // The link text must hold the store address of this app's package.
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=hr.zaldenex.radio"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displayModesCycleAndDrawInEachTheme() {
        // Native graphics mode makes draw run on a real Canvas; one 480 by 480 bitmap is reused
        // for every draw.
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        for (String theme : new String[]{"-1", "1"}) { // the themes TemeActivity offers
            // The old activity is destroyed and the theme committed before building again, so the
            // new screen reads the theme while it is created.
            controller.pause().stop().destroy();
            PreferenceManager.getDefaultSharedPreferences(glovni).edit().putString("teme_preference", theme).commit();
            controller = Robolectric.buildActivity(Glovni.class).setup();
            glovni = controller.get();
            idle(500);
            FrameLayout holder = glovni.findViewById(R.id.graphics_holder);
            // Each desno click moves to the next display mode; the holder is then measured, laid
            // out and drawn at 480 by 480 and must hold exactly one view.
            for (int step = 0; step < 6; step++) {
                glovni.findViewById(R.id.desno).performClick();
                idle(100);
                holder.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
                holder.layout(0, 0, 480, 480);
                holder.draw(new Canvas(bitmap));
                assertEquals(1, holder.getChildCount());
            }
            assertEquals(3, Constants.artViewMode); // -1..4 and back to where it began
        }
    }

    /** Pause stops the time ticker (resume binds and starts it again) and the resume's visualizer releases the old one. */
    @Test
    public void pauseStopsTheTickerAndResumeReleasesTheOldVisualizer() {
        // Takes the static visualizer from before the pause and watches its release through a
        // shadow source that sets a flag.
        Visualizer old = ReflectionHelpers.getStaticField(Glovni.class, "visualizer");
        boolean[] released = {false};
        ((ShadowVisualizer) Shadow.extract(old)).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public void release() {
                released[0] = true;
            }
        });
        controller.pause();
        TextView time = glovni.findViewById(R.id.trenutni);
        // The text is set after the pause; if it is unchanged after 3 s, no tick ran while paused.
        time.setText("paused");
        idle(3000);
        assertEquals("paused", time.getText().toString());
        controller.resume();
        idle(1500);
        // After resume and 1.5 s, the old visualizer must have been released and the ticker must
        // have rewritten the time.
        assertTrue(released[0]);
        assertNotEquals("paused", time.getText().toString());
    }

    /** With no current station, a state broadcast and the laid-out disc fetching its art neither crash nor throw on the art thread. */
    @Test
    public void stateBroadcastAndDiscArtWithNoCurrentStation() throws InterruptedException {
        // The station and mode are changed between destroy and build, because the new activity
        // must read them while it is created.
        controller.pause().stop().destroy();
        Constants.currentStation = null;
        Constants.artViewMode = 2; // the disc
        controller = Robolectric.buildActivity(Glovni.class).setup();
        glovni = controller.get();
        idle(500);
        FrameLayout holder = glovni.findViewById(R.id.graphics_holder);
        // Measuring and laying out the holder makes the disc view lay out, which is when it
        // fetches its art.
        holder.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        holder.layout(0, 0, 480, 480);
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Errors on other threads never reach JUnit, so a default handler collects them; the
        // finally block puts the previous handler back even if an assertion fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            glovni.sendBroadcast(new Intent("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE")
                    .putExtra("hr.zaldenex.radio.DubRadioService.PLAYER_STATE", "Playing").setPackage(glovni.getPackageName()));
            idle(100);
            CountDownLatch artDone = new CountDownLatch(1); // the art task runs on the same serial executor first
            // AsyncTask.execute uses the serial executor, so the latch opens only after the tasks
            // queued before it have finished; 30 s bounds the wait.
            AsyncTask.execute(artDone::countDown);
            assertTrue(artDone.await(30, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<>(), thrown);
    }

    /** A layout animation may squeeze the display to a few pixels in every mode. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displayModesTakeATinySize() {
        // The test passes if no mode throws when measured, laid out and drawn at 480 by 5 and at 2
        // by 480.
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        FrameLayout holder = glovni.findViewById(R.id.graphics_holder);
        for (int step = 0; step < 6; step++) {
            glovni.findViewById(R.id.desno).performClick();
            idle(100);
            for (int[] size : new int[][]{{480, 5}, {2, 480}}) {
                holder.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.EXACTLY));
                holder.layout(0, 0, size[0], size[1]);
                holder.draw(new Canvas(bitmap));
            }
        }
    }

    /** RecyclerView may make further rows before it binds (again) a row it made earlier. */
    @Test
    public void stationListBindStylesTheBoundRow() {
        // The adapter belongs to the station list, the holder's only child in display mode 3.
        StationAdapter2 adapter = (StationAdapter2) ((RecyclerView) ((FrameLayout) glovni.findViewById(R.id.graphics_holder)).getChildAt(0)).getAdapter();
        FrameLayout parent = new FrameLayout(glovni);
        // Both holders are created before either is bound, so the bind must style its own row's
        // view and not the view made last.
        StationAdapter2.StationViewHolder first = adapter.createViewHolder(parent, 0);
        StationAdapter2.StationViewHolder second = adapter.createViewHolder(parent, 1);
        adapter.bindViewHolder(first, 0); // theme -1: back_list4 on even rows
        assertNotNull(first.itemView.getBackground());
        assertEquals(glovni.getDrawable(R.drawable.back_list4).getConstantState(), first.itemView.getBackground().getConstantState());
        // The second holder was never bound, so it has no background.
        assertNull(second.itemView.getBackground());
    }

    @Test
    public void discStopsRedrawingOnceDetached() {
        // Counts invalidate calls on a disc view that belongs to this test alone.
        int[] redraws = {0};
        RotatingDiscView disc = new RotatingDiscView(glovni) {
            @Override
            public void invalidate() {
                redraws[0]++;
                super.invalidate();
            }
        };
        FrameLayout holder = glovni.findViewById(R.id.graphics_holder);
        holder.addView(disc);
        disc.startTonearm(); // as when playback starts in display mode 2
        idle(100);
        // After 100 ms the tonearm animation must have redrawn at least once.
        assertTrue(redraws[0] > 0);
        holder.removeView(disc); // the screen closes or the mode changes while it plays
        // Once the view is removed it is detached; the count taken now must not grow during the
        // next second.
        int detached = redraws[0];
        idle(1000);
        assertEquals(detached, redraws[0]);
    }
}
