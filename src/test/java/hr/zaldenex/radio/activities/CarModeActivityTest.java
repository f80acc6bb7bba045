/*
 * Checks CarModeActivity's wiring to DubRadioService under Robolectric. Button taps must start the
 * service with the matching action, state broadcasts must drive the progress circle, and the voice
 * and library buttons must open the search list. The shared Constants.currentStation supplies the
 * text shown, so setUp sets it before the screen is built, then clears the started-service list.
 */
package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hmomeni.progresscircula.ProgressCircula;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Collections;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.models.Station;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;

/** Car mode against a bound playback service that has no player yet (it is not run here). */
@RunWith(RobolectricTestRunner.class)
public class CarModeActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowApplication app = shadowOf(application);
    private CarModeActivity car;

    private String nextServiceAction() {
        // Takes the next unread started-service intent in order, so each call matches one earlier
        // tap.
        return app.getNextStartedService().getAction();
    }

    @Before
    public void setUp() {
        // Without create(), the service's onCreate never runs; only its binder is registered to
        // answer the screen's bind.
        app.setComponentNameAndServiceForBindService(new ComponentName(application, DubRadioService.class),
                Robolectric.buildService(DubRadioService.class).get().onBind(new Intent()));
        // This is set before the screen is built, because the song and artist texts come from this
        // station.
        Constants.currentStation = new Station();
        Constants.currentStation.setName("Harbour FM");
        Constants.currentStation.setCt("Nova Lane - Paper Boats");
        car = Robolectric.buildActivity(CarModeActivity.class).setup().get();
        // Delivers the service connection queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // the service is bound (Robolectric lists that intent too) and asked for its state
        assertTrue(app.getAllStartedServices().stream().anyMatch(i -> "ACTION_PODACI_UPDATE".equals(i.getAction())));
        // Clearing here leaves only the intents each test triggers.
        app.clearStartedServices();
    }

    @Test
    public void buttonsReachTheService() {
        car.findViewById(R.id.next).performClick();
        assertEquals(Constants.actionForward, nextServiceAction());
        car.findViewById(R.id.prev).performClick();
        assertEquals(Constants.actionRewind, nextServiceAction());

        // no player yet: play starts the service again with the saved station
        application.getSharedPreferences(Constants.prefsName, 0).edit()
                .putString(Constants.stationObjToSaveKey, new Gson().toJson(Constants.currentStation)).commit();
        car.findViewById(R.id.play_pause).performClick();
        Intent start = app.getNextStartedService();
        assertEquals("hr.zaldenex.radio.action.START", start.getAction());
        // The station travels as a parcelable extra under stationKey.
        assertEquals("Harbour FM", ((Station) start.getParcelableExtra(Constants.stationKey)).getName());
    }

    @Test
    public void stateFollowsTheServiceBroadcast() {
        ProgressCircula circle = car.findViewById(R.id.progressCircle);
        String[] states = {"Buffering", "Playing", "Ended"};
        for (String state : states) {
            // Each state goes out on the service's update action, with its name in PLAYER_STATE.
            application.sendBroadcast(new Intent("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE")
                    .putExtra("hr.zaldenex.radio.DubRadioService.PLAYER_STATE", state));
            // The broadcast reaches the receiver only once the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            // The state name is the failure message; only Buffering leaves the circle
            // indeterminate.
            assertEquals(state, state.equals("Buffering"), circle.isIndeterminate());
            // Playing shows a full circle of 100, and Ended an empty one of 0.
            if (!state.equals("Buffering")) assertEquals(state.equals("Playing") ? 100 : 0, circle.getProgress());
        }
        // Song shows the station name and artist shows its ct text, both set in setUp.
        assertEquals("Harbour FM", ((TextView) car.findViewById(R.id.song)).getText().toString());
        assertEquals("Nova Lane - Paper Boats", ((TextView) car.findViewById(R.id.artist)).getText().toString());
    }

    @Test
    public void voiceResultAndLibraryOpenTheSearchListAndExitFinishes() {
        car.findViewById(R.id.search).performClick();
        Intent voice = shadowOf(car).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // The recognizer result holds one phrase, which must come back as the QUERY extra.
        shadowOf(car).receiveResult(voice, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("smooth jazz"))));
        Intent search = shadowOf(car).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("smooth jazz", search.getStringExtra("QUERY"));

        car.findViewById(R.id.library).performClick();
        assertEquals(SearchResultActivity.class.getName(), shadowOf(car).getNextStartedActivity().getComponent().getClassName());

        // This is checked first, so the finish is shown to come from the exit tap.
        assertFalse(car.isFinishing());
        car.findViewById(R.id.exit).performClick();
        assertTrue(car.isFinishing());
    }

    /** Before the service has connected and with no station current, a tap and a state broadcast leave the screen up. */
    @Test
    public void playTapAndStateWithoutServiceOrStation() {
        // With the service unbindable, no connection ever arrives.
        app.declareComponentUnbindable(new ComponentName(application, DubRadioService.class));
        Constants.currentStation = null;
        CarModeActivity early = Robolectric.buildActivity(CarModeActivity.class).setup().get();
        early.findViewById(R.id.play_pause).performClick();
        application.sendBroadcast(new Intent("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE")
                .putExtra("hr.zaldenex.radio.DubRadioService.PLAYER_STATE", "Playing"));
        shadowOf(Looper.getMainLooper()).idle();
        // The Playing broadcast still fills the circle with no service or station.
        assertEquals(100, ((ProgressCircula) early.findViewById(R.id.progressCircle)).getProgress());
    }
}
