/*
 * Records the audio that other apps play for media use, captured through a MediaProjection on
 * Android Q and later, into raw 16-bit stereo PCM files at 8000 Hz. All state is static and
 * shared: the recorder, the projection, the record thread and a volatile recording flag. A start
 * runs startProjection and then startAudioCapture, which builds the AudioRecord, starts it and
 * launches a thread running writeRecordingToFile. A stop ends that loop and releases the recorder
 * and the projection. controlReceiver drives both from broadcasts, and Controls is the single
 * object through which these operations are called.
 */
package hr.zaldenex.radio.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AudioRecorder {

    /**
     * The only Controls instance, since its constructor is private.
     */
    public static final Controls controls = new Controls();

    /**
     * Set by Controls.setRecorder and read by the writer thread.
     */
    public static AudioRecord recorder;
    private static Thread recordThread;
    private static final String targetAll = "ALL";

    private static final String actionStart = "ACTION_START";
    private static final String actionStop = "ACTION_STOP";
    private static Intent projectionIntent;
    /**
     * volatile because startAudioCapture and stopRecording change it on the calling thread while
     * the writer thread polls it.
     */
    private static volatile boolean recording;
    private static final String extraResultCode = "EXTRA_RESULT_CODE";
    private static final String extraActionName = "ACTION_NAME";
    private static MediaProjectionManager projectionManager;
    private static MediaProjection projection;
    /**
     * With stereo 16-bit samples, one 1024-short buffer is 512 frames, about 64 ms of audio at
     * 8000 Hz.
     */
    private static final int sampleRate = 8000;
    private static final int channelMask = AudioFormat.CHANNEL_IN_STEREO;
    private static final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Counted in shorts. Multiplied by bytesPerSample it gives 2048 bytes, the size used both for
     * the AudioRecord buffer and for each file write.
     */
    private static int bufferSize = 1024;
    private static int bytesPerSample = 2; // As it's 16-bit PCM, bytesPerSample = 2

    public static final String getTargetAll() {
        return targetAll;
    }

    public static final String getActionStart() {
        return actionStart;
    }

    public static final String getActionStop() {
        return actionStop;
    }

    public static final int getBufferSize() {
        return bufferSize;
    }

    public static final int getBytesPerSample() {
        return bytesPerSample;
    }

    public static final String getExtraActionName() {
        return extraActionName;
    }

    public static final int getEncoding() {
        return encoding;
    }

    public static final int getChannelMask() {
        return channelMask;
    }

    public static final int getSampleRate() {
        return sampleRate;
    }

    public static final Intent getProjectionIntent() {
        return projectionIntent;
    }

    /**
     * Its methods read and write the outer class's static fields, so every call acts on the same
     * shared recorder state.
     */
    public static final class Controls {

        private Controls() {
        }

        public final void setRecorder(AudioRecord audioRecord) {
            recorder = audioRecord;
        }

        /**
         * A static entry point that lets callers outside Controls reach the private stopRecording.
         */
        public static final void stopRecordingFrom(Controls controls) {
            controls.stopRecording();
        }

        public final String getTargetAll() {
            return AudioRecorder.getTargetAll();
        }

        public final String getActionStart() {
            return AudioRecorder.getActionStart();
        }

        public final String getActionStop() {
            return AudioRecorder.getActionStop();
        }

        public final int getBufferSize() {
            return AudioRecorder.getBufferSize();
        }

        public final int getBytesPerSample() {
            return AudioRecorder.getBytesPerSample();
        }

        public final String getExtraActionName() {
            return AudioRecorder.getExtraActionName();
        }

        public final Intent getProjectionIntent() {
            return AudioRecorder.getProjectionIntent();
        }

        /**
         * Little-endian: the low byte comes first. Example: 0x1234 gives 0x34 then 0x12. -2
         * (0xFFFE) gives 0xFE then 0xFF, because >> keeps the sign and the cast keeps only the low
         * byte. The output is twice the input length.
         */
        public final byte[] convertToBytes(short[] sData) {
            int length = sData.length;
            byte[] b = new byte[length * 2];

            for (int j = 0; j < length; j++) {
                b[j * 2] = (byte) (sData[j] & 0xff);
                b[j * 2 + 1] = (byte) (sData[j] >> 8);
                // the source buffer is cleared as it is converted
                sData[j] = 0;
            }
            return b;
        }

        /**
         * recording is cleared first so the writer loop ends after its current read. A recorder
         * is stopped and released only while recording, so a repeated stop leaves it alone.
         * projection.stop runs even without a recorder, when a projection is set.
         */
        private final void stopRecording() {
            if (recorder != null && recording) {
                recording = false;
                recorder.stop();
                recorder.release();
            }
            if (projection != null)
                projection.stop();
        }

        /**
         * Runs on the record thread. It opens a new .pcm file in DubRadioRec under the app's
         * external files directory, then reads from recorder and appends bytes until recording
         * turns false, and then closes the file.
         */
        private final void writeRecordingToFile(final Context context) {
            FileOutputStream fOut = null;
            File dir = new File(context.getExternalFilesDir(null), "/DubRadioRec");
            if (!dir.exists()) {
                // mkdirs also creates any missing parent directories.
                dir.mkdirs();
            }

            // Names change once per second. HH is a 24-hour clock.
            String date = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(new Date());
            String fileName = "Record-" + date + ".pcm";
            String filePath = dir.getAbsolutePath() + "/" + fileName;

            short[] sData = new short[getBufferSize()];
            try {
                // A plain FileOutputStream truncates an existing file. Two starts in the same
                // second therefore write to one file, and the second overwrites the first.
                fOut = new FileOutputStream(filePath);
            } catch (FileNotFoundException e) {
                // Nothing can be written, so the capture stops.
                e.printStackTrace();
                stopRecording();
                return;
            }
            while (recording) {
                // convertToBytes zeroes sData after each pass, so any slots a read leaves unfilled
                // are written as silence.
                recorder.read(sData, 0, getBufferSize());
                System.out.println("Short wirting to file" + sData);
                try {
                    byte bData[] = convertToBytes(sData);
                    // Each pass writes the full 2048 bytes. A failed write is logged and the loop
                    // goes on with the next buffer.
                    fOut.write(bData, 0, getBufferSize() * getBytesPerSample());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // Reached only after recording has become false.
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public final AudioRecord getRecorder() {
            return recorder;
        }

        /**
         * projectionIntent is the result data from the user's screen-capture consent, and
         * RESULT_OK is passed as its result code. The manager is the context's projection service.
         * Capture starts only on Android Q and later.
         */
        public final void startProjection(Intent projectionIntent, Context context) {
            projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjectionManager manager = AudioRecorder.getProjectionManager();
            // Storing the projection in the static field lets stopRecording stop it later.
            AudioRecorder.setProjection(manager.getMediaProjection(Activity.RESULT_OK, projectionIntent));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startAudioCapture(AudioRecorder.getProjection(), context);
            }

        }


        @TargetApi(Build.VERSION_CODES.Q)
        public final void startAudioCapture(MediaProjection mediaProjection, Context context) {
            // Only playback tagged USAGE_MEDIA is captured.
            AudioPlaybackCaptureConfiguration config = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                    .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                    .build();

            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setEncoding(getEncoding())
                    .setSampleRate(getSampleRate())
                    .setChannelMask(getChannelMask())
                    .build();

            AudioRecord audioRecord = new AudioRecord.Builder()
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(getBufferSize() * getBytesPerSample())
                    .setAudioPlaybackCaptureConfig(config)
                    .build();

            // Stored before startRecording, so getRecorder returns this instance and the writer
            // thread reads from it.
            setRecorder(audioRecord);

            getRecorder().startRecording();

            Runnable runnable = () -> AudioRecorder.controls.writeRecordingToFile(context);

            AudioRecorder.setRecordThread(new Thread(runnable, "AudioRecorder Thread"));
            // Set before thread.start. If the thread ran first with the flag false, its loop would
            // end at once and leave an empty file.
            recording = true;
            Thread thread = AudioRecorder.getRecordThread();

            thread.start();
        }
    }

    public static final MediaProjection getProjection() {
        return projection;
    }

    public static final void setProjection(MediaProjection projection) {
        AudioRecorder.projection = projection;
    }

    public static final MediaProjectionManager getProjectionManager() {
        return projectionManager;
    }

    public static final Thread getRecordThread() {
        return recordThread;
    }

    public static final void setRecordThread(Thread thread) {
        recordThread = thread;
    }

    public static final boolean isRecording() {
        return recording;
    }

    public static final void setRecording(boolean isRecording) {
        recording = isRecording;
    }

    /**
     * Handles broadcasts whose action equals ALL, ignoring case, and reads the sub-command from
     * the ACTION_NAME extra. A null or empty extra, or any value other than start or stop, is
     * ignored.
     */
    private static BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (AudioRecorder.controls.getTargetAll().equalsIgnoreCase(intentAction)) {
                String action = intent.getStringExtra(AudioRecorder.controls.getExtraActionName());
                if (action != null && action.length() != 0) {
                    if (action.equalsIgnoreCase(AudioRecorder.controls.getActionStart())) {
                        // Starting needs a context and Android Q, the level at which playback
                        // capture is available.
                        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            AudioRecorder.controls.startProjection(controls.getProjectionIntent(), context);
                        }
                    } else if (action.equalsIgnoreCase(AudioRecorder.controls.getActionStop())) {
                        Controls.stopRecordingFrom(AudioRecorder.controls);
                    }
                }
            }

        }
    };
}
