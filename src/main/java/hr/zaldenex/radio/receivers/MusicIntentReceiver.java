package hr.zaldenex.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mediabutton.MediaButtonDispatcher;

/**
 * Manifest receiver for media-button broadcasts; the key goes on to the playback service's
 * press logic.
 */
public class MusicIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MediaButtonDispatcher.dispatch(intent.getAction(), intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
    }
}
