/*
 * Turns media-session events into calls on DubRadioService. Play/pause and headset-hook key
 * presses are counted in pressCount and resolved later by a delayed SessionClickTask; other keys
 * and the transport callbacks act at once. Play and pause check Constants.playRequested first, so
 * togglePlayPause only runs when the state must change.
 */
package hr.zaldenex.radio.services;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import hr.zaldenex.radio.utils.Constants;

class SessionMediaCallback extends MediaSessionCompat.Callback {

    final DubRadioService service;
    final Intent mediaIntent;
    /**
     * One-element array, so this callback and SessionClickTask can both change the same count.
     */
    final int[] pressCount;

    SessionMediaCallback(DubRadioService service, Intent mediaIntent, int[] pressCount) {
        this.service = service;
        this.mediaIntent = mediaIntent;
        this.pressCount = pressCount;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // An intent without extras is reported as handled but does nothing.
        if (mediaButtonEvent.getExtras() == null) return true;

        KeyEvent key = (KeyEvent) mediaButtonEvent.getExtras().get(Intent.EXTRA_KEY_EVENT);
        // Only key-down acts, so each press and its release count once; releases return false as
        // unhandled.
        if (key != null && key.getAction() != KeyEvent.ACTION_DOWN) return false;

        if (key != null) {
            switch (key.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // count presses; the delayed task decides between single, double and triple click
                    ++pressCount[0];
                    Handler handler = new Handler();
                    SessionClickTask clickTask = new SessionClickTask(SessionMediaCallback.this);
                    // Example: presses at 0 and 300 ms post tasks for 800 and 1100 ms; the first
                    // task sees 2, plays the next station and resets; the second sees 0. A third
                    // press posts nothing, and the pending task sees 3.
                    switch (pressCount[0]) {
                        case 1:
                            handler.postDelayed(clickTask, 800);
                            break;
                        case 2:
                            handler.postDelayed(clickTask, 800);
                            break;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    service.releasePlayer();
                    break;
                // PAUSE toggles only while play is requested, and PLAY only while it is not.
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (Constants.playRequested)
                        service.togglePlayPause();
                    break;
                // PLAY runs restoreServiceState before toggling, and onPlay below does the same.
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    service.restoreServiceState();
                    if (!Constants.playRequested)
                        service.togglePlayPause();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    service.playNextStation();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    service.playPreviousStation();
                    break;
            }
        }
        // Missing key events and unlisted key codes are also reported as handled.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while already paused leaves the state unchanged.
        if (Constants.playRequested)
            service.togglePlayPause();
    }

    @Override
    public void onPlay() {
        super.onPlay();
        service.restoreServiceState();
        if (!Constants.playRequested)
            service.togglePlayPause();
    }

    @Override
    public void onSeekTo(long pos) {
        // The long position is narrowed to int, so values above Integer.MAX_VALUE wrap.
        service.seekTo((int) pos);
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        service.playNextStation();
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        service.playPreviousStation();
    }
}
