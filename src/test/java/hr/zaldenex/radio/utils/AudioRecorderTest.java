/*
 * Drives the recorder's stop path without starting a real capture, by calling its static control
 * receiver directly. The test first stops an idle recorder. It then puts the static AudioRecorder
 * state into a running capture by hand and stops it twice.
 */
package hr.zaldenex.radio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The recorder's stop action, sent to its control receiver. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void stop() {
        // The receiver is a private static field, so it is read by reflection, and the command
        // travels in the ACTION_NAME extra of the intent.
        BroadcastReceiver receiver = ReflectionHelpers.getStaticField(AudioRecorder.class, "controlReceiver");
        receiver.onReceive(app, new Intent("ALL").putExtra("ACTION_NAME", "ACTION_STOP"));
    }

    @Test
    public void stopBeforeAnyStartAndARepeatedStopAreIgnored() {
        // A stop with nothing started must not throw.
        stop();

        // a running capture, as startAudioCapture leaves it
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, 2048);
        AudioRecorder.controls.setRecorder(record);
        record.startRecording();
        AudioRecorder.setRecording(true);

        stop();
        stop();
        assertFalse(AudioRecorder.isRecording());
        // STATE_UNINITIALIZED shows that the stop released the AudioRecord. The second stop has
        // already run without throwing.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
    }
}
