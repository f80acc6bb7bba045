package hr.zaldenex.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.Constants;

/**
 * Routes notification button intents to DubRadioService. Actions are matched against Constants
 * ignoring case.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * It is overwritten on every onReceive so startPlaybackService can reach the current context.
     */
    private Context context;

    /**
     * It always sends ACTION_STOP_FOREGROUND_SERVICE. From Android O a background start must use
     * startForegroundService, which also needs startForeground in the service.
     */
    private void startPlaybackService() {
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
        this.context = context;

        try {
            String action = intent.getAction();
            if (action != null) {
                // The favourite action is accepted but does nothing here.
                if (action.equalsIgnoreCase(Constants.actionFav)) {
                    // ignored
                } else if (action.equalsIgnoreCase(Constants.actionStop)) {
                    // play_pause_action is broadcast only when Constants.playRequested is set, and it
                    // goes out before the service is told to stop.
                    if (Constants.playRequested) {
                        Intent _intent = new Intent();
                        _intent.setAction("play_pause_action");

                        context.sendBroadcast(_intent);
                    }
                    startPlaybackService();
                } else if (action.equalsIgnoreCase(Constants.actionPlayPause)) {
                    Intent service_intent = new Intent(this.context, DubRadioService.class);
                    service_intent.setAction("ACTION_PLAY_PAUSE");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.context.startForegroundService(service_intent);
                    } else {
                        this.context.startService(service_intent);
                    }

                    Intent _intent = new Intent();
                    _intent.setAction("play_pause_action");

                    context.sendBroadcast(_intent);
                } else if (action.equalsIgnoreCase(Constants.actionForward)) {
                    Intent service_intent = new Intent(this.context, DubRadioService.class);
                    // Forward passes Constants.actionForward through as the service action. The
                    // other branches use literal action strings.
                    service_intent.setAction(Constants.actionForward);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.context.startForegroundService(service_intent);
                    } else {
                        this.context.startService(service_intent);
                    }


                } else if (action.equalsIgnoreCase(Constants.actionRewind)) {
                    Intent service_intent = new Intent(this.context, DubRadioService.class);
                    service_intent.setAction("ACTION_REWIND");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this.context.startForegroundService(service_intent);
                    } else {
                        this.context.startService(service_intent);
                    }
                }
            }
            else {
                // A null action falls back to the stop path, as does any exception below.
                startPlaybackService();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            startPlaybackService();
        }
    }
}
