/*
 * Stand-in for the Facebook Share SDK's ShareDialog (the served SDK needs the old support
 * library): show() hands the quote and link on as a plain-text ACTION_SEND, to the Facebook app
 * when it is installed, else to any app that takes text.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content, Mode mode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String quote = content.getQuote() == null ? "" : content.getQuote() + " ";
        intent.putExtra(Intent.EXTRA_TEXT, quote + content.getContentUrl());
        intent.setPackage("com.facebook.katana");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        activity.startActivity(intent);
    }
}
