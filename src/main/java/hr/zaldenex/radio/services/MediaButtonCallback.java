/*
 * Turns media button events of the service's media session into service calls. Play/pause and
 * headset-hook presses only raise a counter shared with DelayedMediaAction and post that runnable
 * 800 ms after the first and second press, so a burst of one, two or three presses becomes
 * play/pause, next or previous; the next, previous, stop, play and pause keys call the service at
 * once.
 */
package hr.zaldenex.radio.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import hr.zaldenex.radio.utils.Constants;

class MediaButtonCallback extends MediaSessionCompat.Callback {

    final int[] pressCount;
    final DubRadioService service;

    MediaButtonCallback(DubRadioService service, int[] pressCount) {
        super();
        this.service = service;
        this.pressCount = pressCount;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

        Bundle extras = mediaButtonEvent.getExtras();

        if (extras != null) {
            KeyEvent keyEvent = (KeyEvent) extras.get(Intent.EXTRA_KEY_EVENT);
            // Only key-down events act; other actions are reported as not handled.
            if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return false;
            if (keyEvent != null)
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // count presses; the delayed action decides what they mean
                        pressCount[0]++;

                        Handler handler = new Handler();
                        Runnable clickAction = new DelayedMediaAction(MediaButtonCallback.this);
                        // Example: two presses within 800 ms queue two runnables; the first sees 2
                        // and plays the next station, the second sees 0. A third press queues
                        // nothing, and the first runnable then sees 3.
                        if (pressCount[0] == 1 || pressCount[0] == 2) {
                            handler.postDelayed(clickAction, 800);
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        service.playNextStation();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        service.playPreviousStation();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        service.releasePlayer();
                        break;

                    // PLAY toggles only while play is not requested, and PAUSE only while it is.
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        service.restoreServiceState();
                        if (!Constants.playRequested)
                            service.togglePlayPause();
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        if (Constants.playRequested)
                            service.togglePlayPause();
                        break;
                }
        }
        // Every other event, including one without extras, is reported as handled.
        return true;
    }
}
