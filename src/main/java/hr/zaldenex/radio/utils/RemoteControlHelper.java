/*
 * Looks up AudioManager's remote-control-client methods by reflection once, when the class loads,
 * and calls the unregister method only if that lookup succeeded.
 */
package hr.zaldenex.radio.utils;

import android.media.AudioManager;
import android.util.Log;

import java.lang.reflect.Method;

public class RemoteControlHelper {

    /**
     * True if present methods are supported
     */
    private static boolean supported;

    private static Method registerMethod;

    private static Method unregisterMethod;

    static {
        try {
            // Any caught failure in this lookup leaves supported false, so later calls return
            // without doing anything.
            Class<?> remoteControlClientClass = MediaSessionController.getRemoteControlClientClass(RemoteControlHelper.class.getClassLoader());

            // Both methods are looked up with the class that MediaSessionController supplies as
            // their parameter type.
            registerMethod = AudioManager.class.getMethod("registerRemoteControlClient", new Class<?>[]{remoteControlClientClass});
            unregisterMethod = AudioManager.class.getMethod("unregisterRemoteControlClient",
                    new Class<?>[]{remoteControlClientClass});
            supported = true;
        } catch (ClassNotFoundException error) {
        } catch (NoSuchMethodException error) {
        } catch (IllegalArgumentException error) {
        } catch (SecurityException error) {
        }
    }

    public static void unregisterRemoteClient(AudioManager audioManager, MediaSessionController remoteControlMediaBrowserListener) {
        if (!supported) {
            return;
        }

        try {
            // Errors from the reflective call are logged, not thrown to the caller.
            unregisterMethod.invoke(audioManager, remoteControlMediaBrowserListener.getRemoteControlClient());
        } catch (Exception e) {
            Log.e(RemoteControlHelper.class.getSimpleName(), e.getMessage(), e);
        }
    }
}
