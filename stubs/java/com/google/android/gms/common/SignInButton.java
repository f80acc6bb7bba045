/* Stand-in for play-services-base's SignInButton (sign-in is not rebuilt): a plain button; its layout gives the word. */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
