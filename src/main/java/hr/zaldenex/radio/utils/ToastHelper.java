/*
 * Shows long toasts from a resource id or a string using the application context, and shows
 * nothing when that context is null.
 */
package hr.zaldenex.radio.utils;

import android.widget.Toast;

import hr.zaldenex.radio.DubRadioApp;

public class ToastHelper {

    public static void showToast(int resId) {
        if (DubRadioApp
                .getAppContext() != null) Toast.makeText(DubRadioApp
                .getAppContext(), resId, Toast.LENGTH_LONG)
                .show();
    }

    public static void showToastText(String message) {
        if (DubRadioApp
                .getAppContext() != null) Toast.makeText(DubRadioApp
                .getAppContext(), message, Toast.LENGTH_LONG)
                .show();
    }
}
