/*
 * Robolectric tests for the Eq equalizer screen and two helpers it relies on. setUp builds and
 * shows Eq before each test, then keeps its eq60 band view and the "prefsEQPos" preferences, where
 * band positions and the preset label are stored. Tests either drag the band with synthetic
 * touches or call the view directly, and then read the result in three places: the preferences,
 * the app singleton's band value and the last service intent. That last check goes through
 * assertServiceGot. A shadow equalizer answers the extra parameters the older EqualizerActivity
 * reads, and a last test runs the preset database helper's upgrade.
 */
package hr.zaldenex.radio.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.media.audiofx.Equalizer;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.R;
import hr.zaldenex.radio.localdb.EqualizerDbHelper;
import hr.zaldenex.radio.views.F14View;

@RunWith(RobolectricTestRunner.class)
public class EqTest {
    /**
     * Each test reassigns these in setUp; the first-layout test replaces eq and band60 with its
     * own build, while prefs stays valid because it names the same file.
     */
    private Eq eq;
    private F14View band60;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // visible() attaches the window so the band view is laid out; touches and the clamping
        // test need its real, nonzero height.
        eq = Robolectric.buildActivity(Eq.class).setup().visible().get();
        band60 = eq.findViewById(R.id.eq60);
        // Mode 0 is MODE_PRIVATE; "prefsEQ60" holds band 0's position and "prefsEQPresetLabel" the
        // preset label.
        prefs = eq.getSharedPreferences("prefsEQPos", 0);
    }

    /**
     * Sends one event at x = 10 and the given y, with down time and event time both now and no
     * meta state; callers must send DOWN, then MOVEs, then UP to make one gesture.
     */
    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        band60.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    /** The EQ action the service got last, with the band-0 position it then reads. */
    private void assertServiceGot(int position) {
        // Each call pops one started service, so the loop drains the queue and keeps the newest;
        // if none was started, last stays null and getAction throws.
        Intent sent = shadowOf(eq.getApplication()).getNextStartedService();
        Intent last = sent;
        while (sent != null) {
            last = sent;
            sent = shadowOf(eq.getApplication()).getNextStartedService();
        }
        assertEquals("hr.zaldenex.radio.action.EQ", last.getAction());
        // The singleton's band value and the stored preference must match, which ties what the
        // service reads to what Eq saved.
        assertEquals(position, DubRadioApp.getInstance().getBand60Hz());
        assertEquals(position, prefs.getInt("prefsEQ60", -1));
    }

    /** Glovni finished when its equalizer button opened Eq (GlovniTest), so Back opens it again. */
    @Test
    public void backReturnsToGlovni() {
        // Back must both start Glovni and finish Eq.
        eq.onBackPressed();
        assertEquals(Glovni.class.getName(), shadowOf(eq).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, eq.isFinishing());
    }

    @Test
    public void draggingABandStoresItMarksThePresetCustomAndAppliesIt() {
        // Before any drag the label shows a46, the same text the default preset (list item 0)
        // stores in the preset test.
        assertEquals(eq.getString(R.string.a46), ((TextView) eq.findViewById(R.id.preset_label)).getText().toString());
        // A drag from y = 20 down to y = 120; a downward drag lowers the value, because the knob's
        // top is the maximum.
        touch(MotionEvent.ACTION_DOWN, 20);
        touch(MotionEvent.ACTION_MOVE, 60);
        touch(MotionEvent.ACTION_MOVE, 120);
        touch(MotionEvent.ACTION_UP, 120);

        // One drag switches the label to eq_custom both on screen and in the stored preferences.
        assertEquals(eq.getString(R.string.eq_custom), ((TextView) eq.findViewById(R.id.preset_label)).getText().toString());
        assertEquals(eq.getString(R.string.eq_custom), prefs.getString("prefsEQPresetLabel", ""));
        int position = prefs.getInt("prefsEQ60", -1);
        // (int) (200 / 1.2) truncates 166.67 to 166, the position the default preset applies; the
        // drag must leave band 0 below it.
        assertEquals(true, position < (int) (200 / 1.2));
        assertServiceGot(position);
    }

    @Test
    public void theServicesBandLabelsShowOverTheBands() {
        // setPackage makes the broadcast explicit to this app, and idling the main looper lets the
        // receiver run before the label is read.
        eq.sendBroadcast(new Intent("hr.zaldenex.radio.DubRadioService.action.PODACI_UPDATE2")
                .putExtra("hr.zaldenex.radio.DubRadioService.TEXT_60", "+6").setPackage(eq.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+6", ((TextView) eq.findViewById(R.id.eq60_label)).getText().toString());
    }

    @Test
    public void aBandDisabledBeforeItsFirstLayoutTakesNoDrag() {
        // Only create() runs here, so the band view exists but has never been laid out when it is
        // disabled.
        ActivityController<Eq> controller = Robolectric.buildActivity(Eq.class).create();
        band60 = controller.get().findViewById(R.id.eq60);
        band60.setEnabled(false); // while the screen is being created
        eq = controller.start().resume().visible().get();
        // The position is read after the screen is fully shown, so only the drag itself could
        // change it.
        int stored = prefs.getInt("prefsEQ60", -1);
        touch(MotionEvent.ACTION_DOWN, 20);
        touch(MotionEvent.ACTION_MOVE, 120);
        touch(MotionEvent.ACTION_UP, 120);
        assertEquals(stored, prefs.getInt("prefsEQ60", -1));
    }

    @Test
    public void knobPositionIsInvertedAndClamped() {
        // Large offsets push past both ends and show the clamp; the stored value must be exactly
        // the view height at the top and 0 at the bottom.
        band60.scrollKnob(-10000);   // to the top: the maximum, the view height
        assertEquals(band60.getHeight(), prefs.getInt("prefsEQ60", -1));
        band60.scrollKnob(10000);    // to the bottom: 0
        assertEquals(0, prefs.getInt("prefsEQ60", -1));
        // The final check sees only the second call; 100000 clamps to the height.
        band60.setProgress(-5);
        band60.setProgress(100000);
        assertEquals(band60.getHeight(), prefs.getInt("prefsEQ60", -1));
    }

    @Test
    public void savedAndDefaultPresetsReachTheService() {
        // Stores 40 and saves it as the preset "Talk" through the save dialog; idling lets the
        // save complete before the preset list is opened.
        band60.setProgress(40);
        eq.findViewById(R.id.eq_save).performClick();
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(save).getView()).setText("Talk");
        save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        eq.findViewById(R.id.preset_label).performClick();
        // Choosing the default preset applies 166 to band 0 (see above) and restores the a46
        // label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // the default preset
        assertEquals(eq.getString(R.string.a46), prefs.getString("prefsEQPresetLabel", ""));
        assertServiceGot((int) (200 / 1.2));

        eq.findViewById(R.id.preset_label).performClick();
        // The saved preset comes second in the list, and choosing it applies its stored 40.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // "Talk"
        assertEquals("Talk", prefs.getString("prefsEQPresetLabel", ""));
        assertServiceGot(40);
    }

    /** Robolectric's equalizer knows its band count only; this one also answers a level range, band levels and band edges. */
    @Implements(Equalizer.class)
    public static class FiveBandEqualizer extends ShadowEqualizer {
        /**
         * Reads the parameter id from the request's first int in native order and answers in an
         * 8-byte buffer: two shorts for the level range (-1500 to 1500), one short for a band
         * level, or two ints for a band's frequency range. Any other id goes to ShadowEqualizer.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            ByteBuffer value = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
            switch (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
                case Equalizer.PARAM_LEVEL_RANGE: value.putShort((short) -1500).putShort((short) 1500); break;
                case Equalizer.PARAM_BAND_LEVEL: value.putShort((short) 0); break;
                case Equalizer.PARAM_BAND_FREQ_RANGE: value.putInt(30000).putInt(120000); break;
                default: return super.getDefaultParameter(parameter);
            }
            // flip sets the limit to the bytes written (4, 2 or 8), so the reader sees only the
            // answer and not the unused rest of the buffer.
            value.flip();
            return Optional.of(value);
        }
    }

    /** The older EqualizerActivity drives an equalizer of its own: a slider sets its band, the box turns it off. */
    @Test
    @Config(shadows = FiveBandEqualizer.class)
    public void olderEqualizerScreenSetsBandsAndTheSwitch() {
        // Slider progress 100 must give band 0 level 1500, the top of the shadow's range;
        // unchecking the box must turn the same equalizer off.
        EqualizerActivity older = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        ((SeekBar) older.findViewById(R.id.slider_1)).setProgress(100);
        assertEquals(1500, older.equalizer.getBandLevel((short) 0));
        ((CheckBox) older.findViewById(R.id.enabled)).setChecked(false);
        assertEquals(false, older.equalizer.getEnabled());
    }

    /** Raising the preset store's version recreates its tables; the presets table is dropped first. */
    @Test
    public void presetStoreUpgradeRecreatesItsTables() {
        // A row is inserted and onUpgrade runs from version 1 to 2; an empty table shows it was
        // dropped, and a later insert returning a positive row id shows it was created again.
        EqualizerDbHelper helper = new EqualizerDbHelper(eq);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.insertPreset(db, "Talk", "1", "2", "3", "4", "5", "0", "0");
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "presets"));
        assertEquals(true, helper.insertPreset(db, "Rock", "1", "2", "3", "4", "5", "0", "0") > 0);
    }
}
