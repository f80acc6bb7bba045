package mediabutton;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import hr.zaldenex.radio.DubRadioApp;
import hr.zaldenex.radio.services.DubRadioService;

/**
 * Hands a media-button key to DubRadioService, whose media session passes it to
 * MediaButtonCallback (one press toggles, two go to the next station, three to the previous).
 */
public class MediaButtonDispatcher {

    public static void dispatch(String action, KeyEvent keyEvent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(action) || keyEvent == null)
            return;
        Context context = DubRadioApp.getAppContext();
        ContextCompat.startForegroundService(context, new Intent(context, DubRadioService.class).setAction(action)
                .putExtra(Intent.EXTRA_KEY_EVENT, keyEvent));
    }
}
