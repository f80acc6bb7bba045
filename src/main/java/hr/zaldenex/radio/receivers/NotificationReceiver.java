/*
 * Turns notification action broadcasts into commands for DubRadioService. Stop, play/pause,
 * forward and rewind become service intents. Play/pause, and stop in one case, also rebroadcast
 * play_pause_action. Actions are matched against Constants values, ignoring case. The fav action
 * and any unmatched action do nothing. A null action, or any exception during handling, stops the
 * playback service.
 */
package hr.zaldenex.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * It is overwritten on every onReceive so stopPlaybackService can reach the current context.
     */
    private Context context;

    /**
     * On Android O and later the service is started with startForegroundService, which requires
     * the service to call startForeground soon afterwards. Older versions use startService.
     */
    private void stopPlaybackService() {
        Intent intent = new Intent(context, DubRadioService.class);
        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come first, because stopPlaybackService reads this field, including when it is
        // called from the catch block.
        this.context = context;

        try {
            String action = intent.getAction();
            if (action != null) {
                if (action.equalsIgnoreCase(Constants.actionFav)) {
                    // ignored
                } else if (action.equalsIgnoreCase(Constants.actionStop)) {
                    // play_pause_action is broadcast only when Constants.playRequested is set, and it
                    // goes out before the service is told to stop.
                    if (Constants.playRequested) {
                        Intent playPauseBroadcast = new Intent();
                        playPauseBroadcast.setAction("play_pause_action");

                        context.sendBroadcast(playPauseBroadcast);
                    }
                    // Runs whether or not the broadcast above was sent.
                    stopPlaybackService();
                } else if (action.equalsIgnoreCase(Constants.actionPlayPause)) {
                    // The service receives ACTION_PLAY_PAUSE. Unlike the stop branch, this branch
                    // sends the play_pause_action broadcast every time, after the service intent.
                    Intent serviceIntent = new Intent(this.context, DubRadioService.class);
                    serviceIntent.setAction("ACTION_PLAY_PAUSE");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.context.startForegroundService(serviceIntent);
                    } else {
                        this.context.startService(serviceIntent);
                    }

                    Intent playPauseBroadcast = new Intent();
                    playPauseBroadcast.setAction("play_pause_action");

                    context.sendBroadcast(playPauseBroadcast);
                } else if (action.equalsIgnoreCase(Constants.actionForward)) {
                    Intent serviceIntent = new Intent(this.context, DubRadioService.class);
                    // The service receives Constants.actionForward itself as its action, while
                    // rewind uses the literal ACTION_REWIND.
                    serviceIntent.setAction(Constants.actionForward);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.context.startForegroundService(serviceIntent);
                    } else {
                        this.context.startService(serviceIntent);
                    }


                } else if (action.equalsIgnoreCase(Constants.actionRewind)) {
                    Intent serviceIntent = new Intent(this.context, DubRadioService.class);
                    serviceIntent.setAction("ACTION_REWIND");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.context.startForegroundService(serviceIntent);
                    } else {
                        this.context.startService(serviceIntent);
                    }
                }
            }
            else {
                // An intent with no action is handled as a stop.
                stopPlaybackService();
            }
        }
        catch(Exception e) {
            // The exception is logged and then the service is told to stop.
            e.printStackTrace();
            stopPlaybackService();
        }
    }
}
