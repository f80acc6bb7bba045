package hr.zaldenex.radio.activities;

import static hr.zaldenex.radio.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.utils.Constants;
import network.RetrofitClient;
import retrofit2.Retrofit;

/** Drives the list screens as a finger and a network answer would. */
final class ListScreens {

    /** Puts a Retrofit instance in one of RetrofitClient's fields; null lets the app build its own again. */
    static void replaceClient(String field, Retrofit retrofit) throws Exception {
        Field f = RetrofitClient.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, retrofit);
    }

    /** A tap, or a press held past the long-press time, on a row of the screen's list. */
    static void press(Activity screen, int position, boolean longPress) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The screen the given one opened, which must be of the given class. */
    static Intent opened(Activity screen, Class<?> next) throws InterruptedException {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(next.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The playback service was asked to start with a station, and the player screen opened. */
    static Station played(Activity screen) throws InterruptedException {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals("hr.zaldenex.radio.action.START", service.getAction());
        assertEquals("hr.zaldenex.radio.services.DubRadioService", service.getComponent().getClassName());
        opened(screen, Glovni.class);
        return service.getParcelableExtra(Constants.stationKey);
    }
}
