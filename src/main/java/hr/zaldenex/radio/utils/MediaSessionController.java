package hr.zaldenex.radio.utils;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Keeps the playback session's state in step with the service, so lock-screen and Bluetooth
 * controllers see playing, paused or stopped. On old platforms the session is backed by a
 * RemoteControlClient, which RemoteControlHelper unregisters on release.
 */
public class MediaSessionController {

    private final MediaSessionCompat session;

    public MediaSessionController(MediaSessionCompat session) {
        this.session = session;
    }

    /**
     * Takes a PlaybackStateCompat.STATE_* value; play/pause stays the one action offered.
     */
    public void setPlaybackState(int state) {
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
    }

    /**
     * The session's RemoteControlClient, or null where the platform has real media sessions.
     */
    public Object getRemoteControlClient() {
        return session.getRemoteControlClient();
    }

    public static Class<?> getRemoteControlClientClass(ClassLoader classLoader) throws ClassNotFoundException {
        return classLoader.loadClass("android.media.RemoteControlClient");
    }
}
