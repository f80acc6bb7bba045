/*
 * Vertical slider that draws a bitmap knob whose top offset knobY maps inversely onto an integer
 * progress in 0..maximum, with the top being maximum. onSizeChanged must run before the knob
 * shows: it sets maximum and progressRange to the view height, reads the theme preference, sizes
 * and loads the knob and computes maxScroll. Drags reach scrollKnob through the GestureDetector,
 * which moves knobY, and syncProgress then derives progress through setProgress. External
 * setProgress calls move the knob the other way through setKnobPositionFromValue. trackTouchOn
 * marks user interaction and is cleared 500 ms after a touch ends, and ProgressListener hears each
 * change.
 */
package hr.zaldenex.radio.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.activities.Eq;
import hr.zaldenex.radio.utils.AppUtils;

public class F14View extends View {

    private GestureDetector gestureDetector;
    /**
     * Receives every progress change plus the touch-down and touch-up reports; may be null.
     */
    private ProgressListener listener;

    /**
     * Upper bound of progress; replaced by the view height on each onSizeChanged with a positive
     * height.
     */
    private int maximum = 624;
    /**
     * Kept equal to maximum, so the full knob travel covers 0..maximum.
     */
    private int progressRange = 624;
    private Bitmap knob;
    /**
     * Knob top offset in pixels, kept within 0..maxScroll; 0 means progress equals maximum.
     */
    private float knobY = 0;
    private int progress = 0;
    /**
     * True while the user touches or drags; setProgress then leaves knobY to the drag.
     */
    private boolean trackTouchOn = false;
    /**
     * Stays 0 until the first onSizeChanged, and both mapping methods do nothing while it is 0.
     */
    private int maxScroll;
    private boolean enabled = true;
    /**
     * Read from preferences; 9 selects flat knob bitmaps, a drawn track and extra travel, while 1
     * selects the studio knob.
     */
    private int theme;
    private int knobWidth, knobHeight;
    private final Paint enabledTrackPaint = new Paint();
    private final Paint disabledTrackPaint = new Paint();

    public F14View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void onDragMove() {
    }

    public static void refreshEqualizer() {
        Eq.refreshPresetLabel();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    }

    private void loadKnob() {
        Resources r = getResources();
        Bitmap decoded = null;

        // Theme 9 has separate enabled and disabled images, which is why setEnabled reloads the
        // bitmap.
        if (theme == 9) {
            decoded = BitmapFactory.decodeResource(r, (enabled) ? R.drawable.knob_flat : R.drawable.knob_flat_disabled);
        } else {
            if (theme == 1) {
                decoded = BitmapFactory.decodeResource(r, R.drawable.knob_studio);
            } else {
                decoded = BitmapFactory.decodeResource(r, R.drawable.knob);
            }
        }

        if (decoded != null) {
            // Scales the knob to width knobWidth and keeps its aspect ratio. For example, a 200x300
            // bitmap with knobWidth=60 gives knobHeight=90.
            float ratio = (float)decoded.getHeight() / (float)decoded.getWidth();
            knobHeight = (int) (knobWidth * ratio);
            knob = Bitmap.createScaledBitmap(decoded, knobWidth, knobHeight, true);
        } else {
            // If decoding fails, knob keeps its earlier value, so onDraw draws nothing until a
            // bitmap loads. knobHeight=knobWidth still gives maxScroll a usable size.
            knobHeight = knobWidth;
        }
    }

    private void setKnobPositionFromValue(int p) {
        if (maxScroll == 0)
            return;  // view not ready yet

        // Invert progress vertically for inverted scale
        if (p > maximum)
            p = maximum;
        if (p < 0)
            p = 0;

        // Reverse scale: top = maximum, bottom = 0
        knobY = (float)(maximum - p) / progressRange * maxScroll;
        invalidate();
    }

    public void snapToProgress() {
        setKnobPositionFromValue(progress);
        trackTouchOn = true;
        invalidate();
        // For 500 ms, setProgress calls update progress without moving the knob.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                trackTouchOn = false;
            }
        }, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (knob == null) {
            return;
        }

        // Centers the knob horizontally; knobTop raises it 2 dp above knobY.
        float knobLeft = ((getWidth() - knobWidth) / 2.0f) + AppUtils.dpToPx(0.0f, getContext());
        float knobTop = knobY - AppUtils.dpToPx(2.0f, getContext());

        if (theme == 9) {
            // Theme 9 draws a track from the bottom edge up to the knob centre, using the paint
            // that matches the enabled state.
            canvas.drawLine(
                    knobLeft + (knobWidth / 2.0f),
                    getHeight(),
                    knobLeft + (knobWidth / 2.0f),
                    knobTop + (knobHeight / 2.0f),
                    enabled ? enabledTrackPaint : disabledTrackPaint);
        }

        if (theme == 9) {
            float dx = knobLeft + AppUtils.dpToPx(2.0f, getContext());
            canvas.drawBitmap(knob, dx, knobTop, null);
        } else {
            canvas.drawBitmap(knob, knobLeft, knobTop, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height keeps the previous maximum, so progress keeps its range.
        if (h > 0) {
            maximum = h;
            progressRange = h;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        try {
            // The preference is stored as a string; a missing value or a parse failure falls back
            // to theme 9.
            theme = Integer.parseInt(prefs.getString("teme_preference", "9"));
        } catch (Exception exc) {
            theme = 9;
        }

        Resources r = getResources();
        if (theme == 9) {
            enabledTrackPaint.setColor(ContextCompat.getColor(getContext(), R.color.flat_zelena));
            // Track thickness is one eighteenth of the view width, e.g. 36 px for w=648.
            enabledTrackPaint.setStrokeWidth(w / 18.0f);

            disabledTrackPaint.setColor(ContextCompat.getColor(getContext(), R.color.siva));
            disabledTrackPaint.setStrokeWidth(w / 18.0f);
        }

        int knobWidthId = (theme == 9) ? R.integer.knob_x_flat : R.integer.knob_x;
        // COMPLEX_UNIT_DIP converts the integer resource from dp to pixels.
        knobWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r.getInteger(knobWidthId), r.getDisplayMetrics());

        // Must come after knobWidth is set, because loadKnob scales to it and sets knobHeight,
        // which maxScroll needs.
        loadKnob();

        // Theme 9 lets the knob travel 45% of its height past the bottom. For example, h=600 and
        // knobHeight=100 give maxScroll=545.
        int extraTravel = (theme == 9) ? (int) (knobHeight * 0.45f) : 0;
        maxScroll = h - knobHeight + extraTravel;
        // A knob taller than the view would give a range of zero or less; clamping to 1 keeps the
        // mappings positive.
        if (maxScroll <= 0) {
            maxScroll = 1;
        }
        Log.d("F14View", "H: " + h + ", KnobY: " + knobHeight + ", MaxScroll: " + maxScroll);
        // Places the knob for the stored progress now that maxScroll is known.
        setKnobPositionFromValue(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider consumes touches without changing progress.
        if (!enabled) return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The delay keeps external setProgress calls from moving the knob right after
                // release.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        trackTouchOn = false;
                    }
                }, 500);
                if (listener != null) {
                    // Reports the final progress with fromUser false, while ACTION_DOWN reports it
                    // with true.
                    listener.onProgressChanged(this, progress, false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                trackTouchOn = true;
                if (listener != null) {
                    listener.onProgressChanged(this, progress, true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (trackTouchOn) {
                    onDragMove();
                    refreshEqualizer();
                }
                // Every action also reaches the gesture detector, whose onScroll drives the knob.
                return gestureDetector.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        F14View view;

        public GestureListener(F14View view) {
            this.view = view;
        }

        /**
         * Returning true from onDown lets the detector keep following the gesture and deliver
         * onScroll.
         */
        public boolean onDown(MotionEvent ev) { return true; }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y, so negating it moves the knob with
            // the finger: dragging down raises knobY and lowers progress.
            view.scrollKnob(-distanceY);
            return true;
        }
    }

    public void scrollKnob(float deltaY) {
        // Marks the drag so that setProgress, called from syncProgress, does not reposition the
        // knob again.
        trackTouchOn = true;
        knobY += deltaY;

        // Clamping to 0..maxScroll keeps the derived progress within 0..maximum.
        if (knobY < 0)
            knobY = 0;

        if (knobY > maxScroll)
            knobY = maxScroll;

        syncProgress();
        invalidate();
    }

    private void syncProgress() {
        if (maxScroll == 0)
            return;  // don't divide by zero

        // Reverse map knobY (0 to maxScroll) => progress (maximum to 0)
        float normalizedPos = knobY / maxScroll;
        // For example, knobY=408.75 and maxScroll=545 give 0.75, so with maximum=600 progress
        // becomes round(600-450)=150.
        int newProgress = Math.round(maximum - (normalizedPos * progressRange));

        if (newProgress > maximum) newProgress = maximum;
        if (newProgress < 0) newProgress = 0;

        if (newProgress != progress) {
            setProgress(newProgress);
        }
    }

    @Override
    public void setEnabled(boolean b) {
        enabled = b;
        // The theme 9 knob image depends on the enabled state. Before the first layout knobWidth is 0;
        // onSizeChanged then loads the knob for the state set here.
        if (knobWidth > 0)
            loadKnob();
        // Relayout and redraw pick up the new knob bitmap and track paint.
        requestLayout();
        invalidate();
    }

    public void setOnSeekBarChangeListener(ProgressListener l) {
        listener = l;
    }

    public void setProgress(int p) {
        if (p > maximum)
            p = maximum;

        if (p < 0)
            p = 0;

        // Equal values are ignored, so the listener fires only on real changes; during drags
        // trackTouchOn is true, so those changes are reported as fromUser.
        if (progress != p) {
            progress = p;
            // Only update position if user isn't dragging
            if (!trackTouchOn) {
                setKnobPositionFromValue(p);
            }
            if (listener != null) {
                listener.onProgressChanged(this, p, trackTouchOn);
            }
        }
    }

    /**
     * fromUser carries trackTouchOn for value changes, true on touch-down and false on release.
     */
    public interface ProgressListener {
        void onProgressChanged(F14View sb, int progress, boolean fromUser);
    }
}
