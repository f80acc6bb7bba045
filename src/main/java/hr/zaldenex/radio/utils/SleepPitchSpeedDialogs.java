/*
 * Builds four dialogs in code: a sleep timer, a rating prompt, and pitch and speed controls for
 * DubRadioService. The sleep, pitch and speed dialogs share state with the service through static
 * fields of Constants (sleepMinutes, sleepTimerOff, sleepMillisLeft, pitchPercent, speedPercent).
 * The intents they send carry only an action, so the chosen values are left in those fields before
 * each ACTION_SLEEP, ACTION_PITCH or ACTION_SPEED start. Each value is loaded from its own
 * SharedPreferences file when its dialog opens. It is written back on confirm and, for pitch and
 * speed, also when a drag ends.
 */
package hr.zaldenex.radio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.services.DubRadioService;

import io.github.inflationx.calligraphy3.TypefaceUtils;

/**
 * Holds static helpers only. Each show method creates fresh views, listeners and a Handler on the
 * calling thread, so it has to be called on a thread with a Looper, normally the main thread.
 */
public class SleepPitchSpeedDialogs {

    /**
     * Each call to showSleepDialog replaces this field. The countdown runnable and the text
     * watcher read the field rather than a local, so they act on whichever sleep dialog was
     * created last.
     */
    private static AlertDialog sleepDialog;

    /**
     * Shows the sleep timer dialog. It either picks minutes for a new timer or shows the time left
     * on a running one, depending on Constants.sleepTimerOff.
     */
    public static void showSleepDialog(final Context context) {

        // This Handler is bound to the calling thread's Looper. It drives the one-second
        // countdown, and the button listeners use it to cancel that countdown.
        final Handler handler = new Handler();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final SeekBar sleepSeek = new SeekBar(context);
        final TextView minutesText = new TextView(context);
        final TextView timeLeftText = new TextView(context);
        // The picker range is 0 to 120 minutes. The bar allows 0, but the positive button is
        // disabled for it when a new timer is being set.
        sleepSeek.setMax(120);

        // Refreshes the remaining sleep time every second while the dialog is showing
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(sleepDialog != null) {
                    timeLeftText.setText("" + AppUtils.formatDuration(Constants.sleepMillisLeft));
                    // The remaining-time text closes the dialog when it reads "00:01". This check
                    // comes before the isShowing test so the dismissal also stops the one-second
                    // refresh on the same tick.
                    if (timeLeftText.getText().toString().equals("00:01")) {
                        sleepDialog.dismiss();
                    }
                    if (sleepDialog.isShowing()) {
                        handler.postDelayed(this, 1000);
                    } else
                        handler.removeCallbacks(this);
                }
            }
        };

        // The last chosen minutes come from prefsSleep, with 1 on first use. They are copied into
        // Constants.sleepMinutes, so that field already holds the saved value before the user
        // touches the bar.
        SharedPreferences prefs = context.getSharedPreferences("prefsSleep", Context.MODE_PRIVATE);
        Constants.sleepMinutes = prefs.getInt("prefsSleepValue", 1);
        // The change listener is attached further down, so this call does not run
        // onProgressChanged. The minutes label is filled by hand a few lines below instead.
        sleepSeek.setProgress(Constants.sleepMinutes);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        minutesText.setGravity(Gravity.CENTER_HORIZONTAL);
        minutesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        minutesText.setPadding(0, 70, 0, 70);
        minutesText.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));

        timeLeftText.setGravity(Gravity.CENTER_HORIZONTAL);
        timeLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        timeLeftText.setPadding(0, 70, 0, 70);
        timeLeftText.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));

        sleepSeek.setPadding(70, 0, 70, 70);
        final String min = context.getString(R.string.sleep_min);
        minutesText.setText(String.valueOf(Constants.sleepMinutes) + " " + min);

        // The seek bar added after this is present in both modes. Only the text above it differs.
        if(Constants.sleepTimerOff)
            layout.addView(minutesText);
        else
            layout.addView(timeLeftText);

        layout.addView(sleepSeek);
        dialogBuilder.setView(layout);

        // Each move writes the minutes straight into Constants.sleepMinutes, before any button is
        // pressed. Cancel does not restore the earlier value; it only skips saving it to
        // prefsSleep.
        sleepSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minutesText.setText(String.valueOf(progress) + " " + min);
                Constants.sleepMinutes = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        String positiveLabel;
        // With sleepTimerOff true the dialog shows the minute picker and the button reads sleep_set.
        // Otherwise it shows the remaining time and the button reads sleep_cancel.
        positiveLabel = context.getString(Constants.sleepTimerOff ? R.string.sleep_set : R.string.sleep_cancel);

        // The same ACTION_SLEEP intent is sent in both modes, and it has no extras; the chosen
        // minutes are left in Constants.sleepMinutes. On API 26 and later the service is started
        // with startForegroundService, and below that with startService.
        dialogBuilder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_SLEEP");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
                // Minutes are saved only when a timer is being set, so the next opening starts
                // from the last timer length instead of the default of 1.
                if (Constants.sleepTimerOff) {
                    SharedPreferences preferences = context.getSharedPreferences("prefsSleep", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorSleep = preferences.edit();
                    editorSleep.putInt("prefsSleepValue", Constants.sleepMinutes);
                    editorSleep.apply();
                }
                // Removing the queued tick here stops the countdown at once. Otherwise it would
                // run one more time, find the dialog dismissed and only then stop itself.
                handler.removeCallbacks(runnable);
                dialog.dismiss();
            }
        });

        dialogBuilder.setNegativeButton(context.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                handler.removeCallbacks(runnable);
                dialog.dismiss();
            }
        });
        // Create and show have to come before the getButton calls below, because AlertDialog
        // builds its buttons only when it is shown.
        sleepDialog = dialogBuilder.create();

        sleepDialog.show();

        // This sets the initial enabled state for the label text already present. The watcher
        // added next only sees later changes. While a timer runs, the button cancels it and stays
        // enabled.
        if (Constants.sleepMinutes == 0 && Constants.sleepTimerOff)
            sleepDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        else
            sleepDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

        // The watcher matches the exact text that onProgressChanged builds. Progress 0 gives "0 "
        // plus sleep_min and disables the button in picker mode, while any value from 1 to 120
        // enables it again.
        minutesText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (minutesText.getText().toString().equals("0 " + context.getString(R.string.sleep_min)) && Constants.sleepTimerOff)
                    sleepDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                else
                    sleepDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        });

        handler.removeCallbacks(runnable);
        // The countdown only ticks when the remaining-time view was added, that is when sleepTimerOff
        // is false. The 1 ms delay fills the text almost at once instead of after a full second.
        if(!Constants.sleepTimerOff)
            handler.postDelayed(runnable, 1);
    }

    /**
     * Shows the rating prompt from the rateus_dialog layout. Both buttons get plain View click
     * listeners, so the dialog closes only when a listener calls dismiss. The pending flag in
     * Constants is cleared as soon as the dialog is shown, whichever button is pressed later and
     * even if neither is.
     */
    public static void showRateUsDialog(final Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.rateus_dialog, null);
        final AlertDialog rateUsDialog = new AlertDialog.Builder(context,R.style.CustomDialogTheme).create();
        Button buttonCancel = dialogView.findViewById(R.id.cancel);
        Button buttonOk = dialogView.findViewById(R.id.rate);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateUsDialog.dismiss();

            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The market: URI opens the Play Store app. If starting it throws, for example
                // with ActivityNotFoundException when no app handles it, the web page for the same
                // package is opened instead. The dialog is dismissed after either attempt.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hr.zaldenex.radio")));
                } catch (Exception e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=hr.zaldenex.radio")));
                }
                rateUsDialog.dismiss();

            }
        });
        rateUsDialog.setView(dialogView);
        rateUsDialog.show();

        Constants.rateDialogPending = false;
    }

    /**
     * Shows the pitch dialog, where the 0 to 200 bar has 100 as normal pitch.
     * Constants.pitchPercent follows the bar, and an ACTION_PITCH intent is sent after it changes.
     * Dragging sends one every 100 ms, and each reset, plus or minus click sends one. The value is
     * saved to prefsPitch when a drag ends or Done is pressed.
     */
    public static void showPitchDialog(final Context context) {

        // The drag loop below is posted on this Handler and removed from it when the drag ends.
        final Handler handler = new Handler();
        // Keeps sending pitch updates to the service while the seek bar is being dragged
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The intent carries no extras; the current pitch is held only in
                // Constants.pitchPercent.
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_PITCH");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
                // The runnable reschedules itself, so once posted it sends an update every 100 ms
                // until onStopTrackingTouch removes it.
                handler.postDelayed(this,100);
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Passing null still creates the Reset button. Its real listener is put on the Button
        // after show, so a Reset click does not close the dialog as a DialogInterface listener
        // would.
        dialogBuilder.setNegativeButton(context.getString(R.string.action_reset), null);
        final SeekBar pitchSeek = new SeekBar(context);
        final TextView pitchTitle = new TextView(context);
        final Button buttonMinus = new Button(context);
        final Button buttonPlus = new Button(context);
        final TextView pitchValue = new TextView(context);
        pitchSeek.setMax(200);
        SharedPreferences prefs = context.getSharedPreferences("prefsPitch", Context.MODE_PRIVATE);
        // The saved pitch comes from prefsPitch, with 100 when nothing is saved. The float is
        // truncated to an int for the bar, so 100.0 becomes progress 100.
        Constants.pitchPercent = prefs.getFloat("prefsPitchValue",100f);

        Drawable seekDrawable = ContextCompat.getDrawable(context, R.drawable.seek_balance);
        pitchSeek.setProgressDrawable(seekDrawable);
        // The change listener is not attached yet, so onProgressChanged does not fire here. The
        // label is filled by the block further down instead.
        pitchSeek.setProgress((int)Constants.pitchPercent);

        LinearLayout layout = new LinearLayout(context);
        FrameLayout layoutMinusPlus = new FrameLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        pitchTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        pitchTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        pitchTitle.setPadding(0, 70, 0, 70);
        pitchTitle.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));

        pitchValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        buttonPlus.setBackgroundResource(R.drawable.noti_plusxml);
        buttonMinus.setBackgroundResource(R.drawable.noti_minusxml);
        buttonPlus.setText("+");
        buttonMinus.setText("−");

        pitchSeek.setPadding(70, 10, 70, 0);
        layoutMinusPlus.setPadding(50,0,50,50);
        // Both buttons are 35 dp squares in one FrameLayout row, pinned left and right, with the
        // value text centred between them.
        buttonPlus.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dpToPx(35f,context), AppUtils.dpToPx(35f,context), Gravity.RIGHT));
        buttonMinus.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dpToPx(35f,context), AppUtils.dpToPx(35f,context), Gravity.LEFT));
        pitchValue.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        pitchTitle.setText(context.getString(R.string.action_pitch));

        // The label shows the offset p from 100. Below 100 it is 100 - p with a minus sign.
        // Otherwise it is p - 100, written as 100 - (200 - p). For example, p = 70 gives "-30", p
        // = 100 gives "0" and p = 130 gives "+30".
        if(Constants.pitchPercent < 100f)
            pitchValue.setText("-" + String.valueOf((int) (100f - Constants.pitchPercent)));
        else if(Constants.pitchPercent == 100f)
            pitchValue.setText(String.valueOf((int)(100f - (200f - Constants.pitchPercent))));
        else
            pitchValue.setText("+" + String.valueOf((int)(100f - (200f - Constants.pitchPercent))));

        layout.addView(pitchTitle);
        layoutMinusPlus.addView(buttonMinus);
        layoutMinusPlus.addView(pitchValue);
        layoutMinusPlus.addView(buttonPlus);
        layout.addView(layoutMinusPlus);
        layout.addView(pitchSeek);
        dialogBuilder.setView(layout);

        pitchSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Every change passes through here, whether it comes from a drag, a plus or minus
                // click or reset. After any change, pitchPercent equals the bar's progress.
                Constants.pitchPercent = i;

                if(Constants.pitchPercent < 100f)
                    pitchValue.setText("-" + String.valueOf((int) (100f - Constants.pitchPercent)));
                else if(Constants.pitchPercent == 100f)
                    pitchValue.setText(String.valueOf((int)(100f - (200f - Constants.pitchPercent))));
                else
                    pitchValue.setText("+" + String.valueOf((int)(100f - (200f - Constants.pitchPercent))));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Removing the runnable first keeps a second drag from starting a second 100 ms
                // loop, and post sends the first update at once.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This ends the drag loop and saves the value right away, so a drag is kept even
                // if the dialog is then closed without Done.
                handler.removeCallbacks(runnable);
                SharedPreferences preferences = context.getSharedPreferences("prefsPitch", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorPitch = preferences.edit();
                editorPitch.putFloat("prefsPitchValue", Constants.pitchPercent);
                editorPitch.apply();
            }
        });

        // Done saves the current value, which also covers plus, minus and reset. Those buttons
        // send intents but do not write prefsPitch themselves.
        dialogBuilder.setPositiveButton(context.getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences preferences = context.getSharedPreferences("prefsPitch", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorPitch = preferences.edit();
                editorPitch.putFloat("prefsPitchValue", Constants.pitchPercent);
                editorPitch.apply();
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // getButton is valid only after show. Replacing the Button's own click listener means a
        // Reset click leaves the dialog open.
        Button resetButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setProgress(100) runs onProgressChanged, which sets pitchPercent to 100 and the
                // label to "0" before the intent goes out. If the bar is already at 100, nothing
                // changes and the intent is still sent.
                pitchSeek.setProgress(100);
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_PITCH");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        });

        buttonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check reads the bar, while the new value is built from pitchPercent;
                // onProgressChanged keeps the two in step. For example, at 150 a click gives 151,
                // and the label reads "+51".
                if (pitchSeek.getProgress() < 200) {
                    // setProgress fires onProgressChanged, which updates pitchPercent and the
                    // label. The intent below is sent even when the bar is already at 200.
                    pitchSeek.setProgress((int) Constants.pitchPercent + 1);
                }
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_PITCH");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        });
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 the bar stays put. From 100, a click gives 99, and the label reads "-1".
                if (pitchSeek.getProgress() > 0) {
                    // setProgress fires onProgressChanged, which updates pitchPercent and the
                    // label. The intent below is sent even when the bar is already at 0.
                    pitchSeek.setProgress((int) Constants.pitchPercent - 1);
                }
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_PITCH");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        });
    }

    /**
     * Shows the speed dialog, built the same way as the pitch dialog. It uses
     * Constants.speedPercent, the prefsSpeed file and ACTION_SPEED intents.
     */
    public static void showSpeedDialog(final Context context) {

        // The speed drag loop is posted on this Handler and removed from it when the drag ends.
        final Handler handler = new Handler();
        // Keeps sending speed updates to the service while the seek bar is being dragged
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The intent carries no extras; the current speed is held only in
                // Constants.speedPercent.
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_SPEED");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
                // Once posted, the runnable repeats every 100 ms until onStopTrackingTouch removes
                // it.
                handler.postDelayed(this,100);
            }
        };

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The null listener only creates the Reset button. Its working listener is set on the
        // Button after show, so pressing Reset does not dismiss the dialog.
        dialogBuilder.setNegativeButton(context.getString(R.string.action_reset), null);
        final SeekBar speedSeek = new SeekBar(context);
        final TextView speedTitle = new TextView(context);
        final Button buttonMinus = new Button(context);
        final Button buttonPlus = new Button(context);
        final TextView speedValue = new TextView(context);
        speedSeek.setMax(200);
        SharedPreferences prefs = context.getSharedPreferences("prefsSpeed", Context.MODE_PRIVATE);
        // The saved speed comes from prefsSpeed, with 100 as normal speed when nothing is stored.
        Constants.speedPercent = prefs.getFloat("prefsSpeedValue",100f);
        Drawable seekDrawable = ContextCompat.getDrawable(context, R.drawable.seek_balance);
        speedSeek.setProgressDrawable(seekDrawable);
        // The listener is attached later, so this call leaves the label untouched. The block below
        // fills it.
        speedSeek.setProgress((int)Constants.speedPercent);

        LinearLayout layout = new LinearLayout(context);
        FrameLayout layoutMinusPlus = new FrameLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        speedTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        speedTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        speedTitle.setPadding(0, 70, 0, 70);
        speedTitle.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/ABEAKRG.ttf"));

        speedValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        buttonPlus.setBackgroundResource(R.drawable.noti_plusxml);
        buttonMinus.setBackgroundResource(R.drawable.noti_minusxml);
        buttonPlus.setText("+");
        buttonMinus.setText("−");

        speedSeek.setPadding(70, 10, 70, 0);
        layoutMinusPlus.setPadding(50,0,50,50);
        buttonPlus.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dpToPx(35f,context), AppUtils.dpToPx(35f,context), Gravity.RIGHT));
        buttonMinus.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dpToPx(35f,context), AppUtils.dpToPx(35f,context), Gravity.LEFT));
        speedValue.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        speedTitle.setText(context.getString(R.string.action_speed));

        // This uses the same offset format as pitch. For example, speed 60 shows "-40", 100 shows
        // "0" and 175 shows "+75".
        if(Constants.speedPercent < 100f)
            speedValue.setText("-" + String.valueOf((int) (100f - Constants.speedPercent)));
        else if(Constants.speedPercent == 100f)
            speedValue.setText(String.valueOf((int)(100f - (200f - Constants.speedPercent))));
        else
            speedValue.setText("+" + String.valueOf((int)(100f - (200f - Constants.speedPercent))));

        layout.addView(speedTitle);
        layoutMinusPlus.addView(buttonMinus);
        layoutMinusPlus.addView(speedValue);
        layoutMinusPlus.addView(buttonPlus);
        layout.addView(layoutMinusPlus);
        layout.addView(speedSeek);
        dialogBuilder.setView(layout);

        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Drags, plus, minus and reset all update speedPercent through this callback, so
                // after any change it equals the bar's progress.
                Constants.speedPercent = i;

                if(Constants.speedPercent < 100f)
                    speedValue.setText("-" + String.valueOf((int) (100f - Constants.speedPercent)));
                else if(Constants.speedPercent == 100f)
                    speedValue.setText(String.valueOf((int)(100f - (200f - Constants.speedPercent))));
                else
                    speedValue.setText("+" + String.valueOf((int)(100f - (200f - Constants.speedPercent))));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Clearing any queued run first means only one 100 ms loop exists, and post sends
                // the first ACTION_SPEED at once.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The loop stops, and the value reached by the drag is saved to prefsSpeed
                // immediately, without waiting for Done.
                handler.removeCallbacks(runnable);
                SharedPreferences preferences = context.getSharedPreferences("prefsSpeed", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSpeed = preferences.edit();
                editorSpeed.putFloat("prefsSpeedValue", Constants.speedPercent);
                editorSpeed.apply();
            }
        });

        // Done is the only place that saves values set by plus, minus or reset, since those
        // listeners only send intents.
        dialogBuilder.setPositiveButton(context.getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences preferences = context.getSharedPreferences("prefsSpeed", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSpeed = preferences.edit();
                editorSpeed.putFloat("prefsSpeedValue", Constants.speedPercent);
                editorSpeed.apply();
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The button exists only after show, which is why this listener is set here. It also keeps
        // the dialog open on Reset.
        Button resetButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving the bar to 100 runs onProgressChanged, so speedPercent is 100 before the
                // intent is sent. The intent is sent even if the bar was already at 100.
                speedSeek.setProgress(100);
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_SPEED");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        });

        buttonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, at speed 199 a click gives 200 and the label "+100", and a further
                // click leaves the bar at 200.
                if (speedSeek.getProgress() < 200) {
                    // setProgress fires onProgressChanged, which updates speedPercent and the
                    // label. The intent below is sent even when the bar is already at 200.
                    speedSeek.setProgress((int) Constants.speedPercent + 1);
                }
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_SPEED");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        });
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, at speed 1 a click gives 0 and the label "-100", and further clicks
                // leave the bar at 0.
                if (speedSeek.getProgress() > 0) {
                    // setProgress fires onProgressChanged, which updates speedPercent and the
                    // label. The intent below is sent even when the bar is already at 0.
                    speedSeek.setProgress((int) Constants.speedPercent - 1);
                }
                final Intent intent = new Intent(context, DubRadioService.class);
                intent.setAction("ACTION_SPEED");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        });
    }
}
