/*
 * Draws an animated audio visualizer: a themed gradient background, two waveform polylines built
 * from the shared Constants.visualizerLevels array, and groups of concentric arcs whose sweep
 * follows a clamped value set through setTargetValue. onSizeChanged must run before the first
 * onDraw, because it builds every bounding rectangle and every paint from the view size and from
 * the theme id that the constructor reads from default shared preferences. While animating, a
 * self-reposting runnable invalidates the view every 25 ms. startAnimation and stopAnimation also
 * schedule or cancel Glovni.fftRunnable on Constants.mainHandler. Each frame first calls
 * Glovni.updateBars with Constants.fftBuffer, then reads the level array and stores a reversed
 * copy in Constants.levelSamples, so much of the state lives in static Constants fields shared
 * with other code.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.activities.Glovni;
import hr.zaldenex.radio.utils.Constants;

/**
 * Custom view with only a Context constructor, so it is built in code rather than inflated from a
 * layout, which needs the Context and AttributeSet constructor. Its geometry and paints stay null
 * until the first onSizeChanged.
 */
public class WaveView extends View {

    /**
     * Bounding boxes for drawArc and the wave, all rebuilt by onSizeChanged from the scaled height
     * H and width W. With W = 1080 and H = 400, the squares are centred at (540, 200) with
     * half-sides of 200 for outer, 148 for second, 233 for third, 267 for fourth, 167 for fifth,
     * 133 for sixth and 121 for seventh. rectBounds is the full 1080 by 400 box.
     */
    RectF rectOuter;
    RectF rectSecond;
    RectF rectThird;
    RectF rectFourth;
    RectF rectBounds;
    RectF rectFifth;
    RectF rectSixth;
    RectF rectSeventh;

    /**
     * Drives every arc sweep and is kept within minValue..250 by setTargetValue. It starts at 0,
     * so the arcs have zero length until the first target arrives.
     */
    private float currentValue;
    /**
     * Lower clamp bound for setTargetValue; the upper bound of 250 is written inline there.
     */
    private float minValue = 0;
    private Paint dashedPaint;
    private Paint arcPaint;
    private Paint glowPaint;
    private Paint backgroundPaint;
    private Paint wavePaint;
    /**
     * Segment buffer for the reversed levels. It is only ever grown, never shrunk, so after a
     * shorter frame it can be longer than the data it holds.
     */
    private float[] mirroredLinePoints;
    /**
     * Segment buffer for the levels in their stored order, sized and reused the same way as
     * mirroredLinePoints.
     */
    private float[] linePoints;

    /**
     * Palette selector parsed once in the constructor. A later change to the preference takes
     * effect only in a new view, and only once that view's onSizeChanged rebuilds the paints.
     */
    private int themeId;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so
     * redrawTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Redraw loop: each run requests a frame and reposts itself 25 ms later, about 40 frames per
     * second, until stopAnimation removes it.
     */
    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            // invalidate only schedules onDraw; the repost below keeps the loop alive whether or
            // not the frame has been drawn yet.
            invalidate();
            handler.postDelayed(this, 25);
        }
    };

    public WaveView(Context context) {
        super(context);
        // Reads the default SharedPreferences of the passed context.
        SharedPreferences defaultTheme = PreferenceManager.getDefaultSharedPreferences(context);
        // The theme is stored as a string. A missing key yields "-1", which selects the case -1
        // palette. A stored value that is not an integer makes parseInt throw
        // NumberFormatException, and the view is not constructed.
        themeId = Integer.parseInt(defaultTheme.getString("teme_preference", "-1"));
    }

    /**
     * Reverses the array in place by swapping from both ends toward the middle. A null array is
     * ignored, and arrays of length 0 or 1 pass through unchanged.
     */
    private void reverse(float[] x) {
        if (x == null) {
            return;
        }
        int right = x.length - 1;
        int left = 0;
        // With {1, 2, 3} the loop swaps indexes 0 and 2 once, then stops with both indexes at 1,
        // giving {3, 2, 1}; the middle element of an odd-length array never moves.
        while (right > left) {
            float temp = x[right];
            x[right] = x[left];
            x[left] = temp;
            right--;
            left++;
        }
    }

    /**
     * Begins the redraw loop at once and schedules Glovni.fftRunnable on the shared main handler
     * after 1 ms.
     */
    public void startAnimation() {
        // Removing before posting keeps repeated calls from stacking several redraw loops, each
        // reposting itself every 25 ms.
        handler.removeCallbacks(redrawTask);
        handler.post(redrawTask);
        // The same remove-then-post pattern keeps a single pending fftRunnable on
        // Constants.mainHandler.
        Constants.mainHandler.removeCallbacks(Glovni.fftRunnable);
        Constants.mainHandler.postDelayed(Glovni.fftRunnable, 1);
    }

    /**
     * Cancels both pending runnables. Calling it when nothing is scheduled has no effect, so
     * onSizeChanged can call it freely.
     */
    public void stopAnimation() {
        handler.removeCallbacks(redrawTask);
        Constants.mainHandler.removeCallbacks(Glovni.fftRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from updateBars is swallowed, so the frame is still drawn from whatever
        // data the shared fields already hold.
        try {
            Glovni.updateBars(Constants.fftBuffer);
        } catch (Exception event) {
        }
        // The background, wave, arc and glow paints exist only after onSizeChanged.
        canvas.drawPaint(backgroundPaint);
        // The shared array is read once into a local. A null array skips both waveforms while the
        // background and arcs are still drawn.
        float[] levels = Constants.visualizerLevels;
        if (levels != null) {
            // Reversing a clone leaves the shared visualizerLevels order untouched. The reversed
            // copy is also published through Constants.levelSamples for other readers.
            Constants.levelSamples = ((float[]) levels.clone());
            reverse(Constants.levelSamples);
            // A buffer needs four floats per level. It is reallocated only when too small, which
            // avoids a new array every 25 ms frame.
            if ((mirroredLinePoints == null) || (mirroredLinePoints.length < Constants.levelSamples.length * 4)) {
                mirroredLinePoints = new float[Constants.levelSamples.length * 4];
            }
            if ((linePoints == null) || (linePoints.length < Constants.visualizerLevels.length * 4)) {
                linePoints = new float[Constants.visualizerLevels.length * 4];
            }
            // each segment takes four floats: x0, y0, x1, y1
            for (int ii = 0; ii < Constants.levelSamples.length - 1; ii++) {
                // x spreads the points evenly across rectBounds. With width 1080 and n = 5,
                // segment ii runs from 270 * ii to 270 * (ii + 1).
                mirroredLinePoints[(ii * 4)] = (rectBounds.width() * ii / (Constants.levelSamples.length - 1));
                // Adding 128 and casting to byte truncates the float toward zero and then wraps it
                // into -128..127. y is then h + b * (h / 2) / 128. With h = 400, a level of 0
                // gives b = -128 and y = 200, and a level of -128 gives b = 0 and y = 400. A level
                // of -64 gives b = 64 and y = 500, below rectBounds but within the unscaled view
                // height of 520.
                mirroredLinePoints[(ii * 4 + 1)] = (rectBounds.height() + (byte) (Constants.levelSamples[ii] + 128) * (rectBounds.height() / 2.0f) / 128);
                mirroredLinePoints[(ii * 4 + 2)] = (rectBounds.width() * (ii + 1) / (Constants.levelSamples.length - 1));
                mirroredLinePoints[(ii * 4 + 3)] = (rectBounds.height() + (byte) (Constants.levelSamples[(ii + 1)] + 128) * (rectBounds.height() / 2.0F) / 128);

                // These points use the unreversed order with the same formula, so the two
                // polylines are left-to-right mirror images of each other.
                linePoints[(ii * 4)] = (rectBounds.width() * ii / (Constants.visualizerLevels.length - 1));
                linePoints[(ii * 4 + 1)] = (rectBounds.height() + (byte) (Constants.visualizerLevels[ii] + 128) * (rectBounds.height() / 2.0F) / 128);
                linePoints[(ii * 4 + 2)] = (rectBounds.width() * (ii + 1) / (Constants.visualizerLevels.length - 1));
                linePoints[(ii * 4 + 3)] = (rectBounds.height() + (byte) (Constants.visualizerLevels[(ii + 1)] + 128) * (rectBounds.height() / 2.0F) / 128);
            }
            // Only this frame's segments are drawn; a buffer kept from more levels holds old ones.
            canvas.drawLines(mirroredLinePoints, 0, Math.max(0, levels.length - 1) * 4, wavePaint);
            // Both calls pass the segment count from the local levels length. An empty array gives
            // max(0, -1) * 4 = 0 floats, so nothing is drawn.
            canvas.drawLines(linePoints, 0, Math.max(0, levels.length - 1) * 4, wavePaint);
        }
        // Angles are in degrees, measured clockwise from the right of the oval. Each pair starts
        // at 1 and 0 degrees, or at 181 and 180, and sweeps in opposite directions, so the dashes
        // grow outward from the right and left points. At currentValue 100 each arc sweeps 150
        // degrees; at the 250 cap each sweeps 375, more than a full turn.
        canvas.drawArc(rectOuter, 1.0f, currentValue * 1.5f, false, dashedPaint);
        canvas.drawArc(rectOuter, 0.0f, -currentValue * 1.5f, false, dashedPaint);
        canvas.drawArc(rectOuter, 181.0f, currentValue * 1.5f, false, dashedPaint);
        canvas.drawArc(rectOuter, 180.0f, -currentValue * 1.5f, false, dashedPaint);

        // Solid arcs grow both ways from the bottom of the second ring, 90 degrees; at
        // currentValue 100 they cover 200 degrees in total.
        canvas.drawArc(rectSecond, 90.0f, currentValue, false, arcPaint);
        canvas.drawArc(rectSecond, 90, -currentValue, false, arcPaint);

        // The glow arcs on the same oval grow from the top, 270 degrees, so together with the
        // bottom arcs they close the ring once currentValue reaches 180.
        canvas.drawArc(rectSecond, 270.0f, currentValue, false, glowPaint);
        canvas.drawArc(rectSecond, 270.0f, -currentValue, false, glowPaint);

        // The third ring uses half the sweep: currentValue 100 gives 50 degrees per arc.
        canvas.drawArc(rectThird, 1.0f, currentValue / 2, false, dashedPaint);
        canvas.drawArc(rectThird, 0.0f, -currentValue / 2, false, dashedPaint);
        canvas.drawArc(rectThird, 181.0f, currentValue / 2, false, dashedPaint);
        canvas.drawArc(rectThird, 180.0f, -currentValue / 2, false, dashedPaint);

        // The fourth and largest ring uses a quarter of the sweep: currentValue 100 gives 25
        // degrees per arc.
        canvas.drawArc(rectFourth, 1.0f, currentValue / 4, false, dashedPaint);
        canvas.drawArc(rectFourth, 0.0f, -currentValue / 4, false, dashedPaint);
        canvas.drawArc(rectFourth, 181.0f, currentValue / 4, false, dashedPaint);
        canvas.drawArc(rectFourth, 180.0f, -currentValue / 4, false, dashedPaint);

        // The fifth ring's glow grows from the top at two thirds of the value: currentValue 150
        // gives 100 degrees each way.
        canvas.drawArc(rectFifth, 270.0f, currentValue / 1.5f, false, glowPaint);
        canvas.drawArc(rectFifth, 270.0f, -currentValue / 1.5f, false, glowPaint);
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldW, final int oldH) {
        // Animation runs only while the view has height and the shared playback state reads
        // exactly "Playing"; otherwise both runnables are cancelled.
        if (height > 0 & Constants.playbackStateName.equals("Playing")) {
            startAnimation();
        } else {
            stopAnimation();
        }
        final Resources resources = this.getResources();
        // The size is stored in shared Constants fields rather than in the view, and a zero size
        // falls back to 10. That keeps the rectangles, stroke widths and gradients from collapsing
        // to zero.
        Constants.visualizerHeight = height;
        Constants.visualizerWidth = width;
        if (Constants.visualizerHeight == 0) {
            Constants.visualizerHeight = 10;
        }
        if (Constants.visualizerWidth == 0) {
            Constants.visualizerWidth = 10;
        }
        // Scales the drawing height down: a 520 pixel tall view gives H = 400. This leaves the
        // lower part of the view outside every rectangle except what the wave and the background
        // reach.
        Constants.visualizerHeight /= 1.3f;

        // rectOuter is a square of side H centred horizontally and touching the top. With W = 1080
        // and H = 400 it spans x 340..740 and y 0..400.
        rectOuter = new RectF((Constants.visualizerWidth / 2.0f) - (Constants.visualizerHeight / 2.0f), 0, (Constants.visualizerWidth / 2.0f) + (Constants.visualizerHeight / 2.0f), Constants.visualizerHeight);
        // The remaining rings are squares centred at (W / 2, H / 2) with half-side H divided by a
        // factor. A smaller factor gives a bigger ring.
        rectSecond = new RectF((Constants.visualizerWidth / 2.0f) - (Constants.visualizerHeight / 2.7f), (Constants.visualizerHeight / 2.0f) - (Constants.visualizerHeight / 2.7f), (Constants.visualizerWidth / 2.0f) + (Constants.visualizerHeight / 2.7f), (Constants.visualizerHeight / 2.0f) + (Constants.visualizerHeight / 2.7f));
        // The factor 1.72 gives a half-side above H / 2, so this ring pokes past the top edge.
        // With H = 400, its top is at about -32.6.
        rectThird = new RectF((Constants.visualizerWidth / 2.0f) - (Constants.visualizerHeight / 1.72f), (Constants.visualizerHeight / 2.0f) - (Constants.visualizerHeight / 1.72f), (Constants.visualizerWidth / 2.0f) + (Constants.visualizerHeight / 1.72f), (Constants.visualizerHeight / 2.0f) + (Constants.visualizerHeight / 1.72f));
        rectFourth = new RectF((Constants.visualizerWidth / 2.0f) - (Constants.visualizerHeight / 1.5f), (Constants.visualizerHeight / 2.0f) - (Constants.visualizerHeight / 1.5f), (Constants.visualizerWidth / 2.0f) + (Constants.visualizerHeight / 1.5f), (Constants.visualizerHeight / 2.0f) + (Constants.visualizerHeight / 1.5f));
        // rectBounds is the full scaled box that the waveform x and y formulas scale against.
        rectBounds = new RectF(0, 0, Constants.visualizerWidth, Constants.visualizerHeight);
        rectFifth = new RectF((Constants.visualizerWidth / 2.0f) - (Constants.visualizerHeight / 2.4f), (Constants.visualizerHeight / 2.0f) - (Constants.visualizerHeight / 2.4f), (Constants.visualizerWidth / 2.0f) + (Constants.visualizerHeight / 2.4f), (Constants.visualizerHeight / 2.0f) + (Constants.visualizerHeight / 2.4f));
        rectSixth = new RectF((Constants.visualizerWidth / 2.0f) - (Constants.visualizerHeight / 3.0f), (Constants.visualizerHeight / 2.0f) - (Constants.visualizerHeight / 3.0f), (Constants.visualizerWidth / 2.0f) + (Constants.visualizerHeight / 3.0f), (Constants.visualizerHeight / 2.0f) + (Constants.visualizerHeight / 3.0f));
        rectSeventh = new RectF((Constants.visualizerWidth / 2.0f) - (Constants.visualizerHeight / 3.3f), (Constants.visualizerHeight / 2.0f) - (Constants.visualizerHeight / 3.3f), (Constants.visualizerWidth / 2.0f) + (Constants.visualizerHeight / 3.3f), (Constants.visualizerHeight / 2.0f) + (Constants.visualizerHeight / 3.3f));
        // Dash lengths come from integer resources. They are on and off lengths in pixels with
        // phase 0, and unlike the stroke widths they do not scale with the view size.
        int interval1 = resources.getInteger(R.integer.interval1);
        int interval2 = resources.getInteger(R.integer.interval2);
        // Ids -1, 1, 3 through 8 and any other id share the same blue palette. Ids 0 and 2 share grey arcs, but
        // each has its own background and wave colours. Id 1 (blue) uses a gradient shader on
        // glowPaint, while ids 0 and 2 use a solid colour.
        switch (themeId) {
            case -1:
                // The case -1 palette is identical to the default branch, so an unset preference
                // looks the same as any unknown id.
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                // Stroke widths scale with H. At H = 400 they are about 28.6 for dashes, 40 for
                // solid arcs, 10 for glow and 4 for the wave lines.
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                // Round joins and caps give the solid arcs rounded ends, which extend half the
                // stroke width past the swept angle.
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                // The glow shader is a diagonal gradient from (W / 5, 0) to (W / 1.9, H). Because
                // a shader replaces the paint colour, the setColor above has no visible effect in
                // this branch.
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                // The background gradient runs vertically from H / 2 to H. MIRROR tiling reflects
                // it above H / 2 and below H, so the top half reverses the same colour ramp.
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                // A thin wave stroke of H / 100 keeps the many short segments readable without
                // merging.
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
            // The first grey palette: white dashes, grey solid arcs and a solid grey glow with no
            // shader.
            case 0:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.rgb(255, 255, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.rgb(182, 182, 182));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.rgb(182, 182, 182));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                // This background ramp and the wave colour below are the only settings that differ
                // from case 2.
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.rgb(144, 164, 174), Color.rgb(69, 90, 100), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.rgb(166, 181, 189));
                break;
            // Case 1 repeats the case -1 blue palette value for value.
            case 1:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
            // The second grey palette: the same white dashes and grey arcs as case 0, with its own
            // background ramp and wave colour.
            case 2:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.rgb(255, 255, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.rgb(182, 182, 182));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.rgb(182, 182, 182));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.rgb(255, 151, 3), Color.rgb(51, 51, 51), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.rgb(252, 192, 107));
                break;
            // Cases 3 through 7 each repeat the blue palette of case -1 unchanged.
            case 3:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
            case 4:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
            case 5:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
            case 6:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
            case 7:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
            // Id 8 falls through into default, so it shares the blue palette with every id not
            // listed.
            case 8:
            default:
                dashedPaint = new Paint();
                dashedPaint.setAntiAlias(true);
                dashedPaint.setDither(true);
                dashedPaint.setColor(Color.argb(255, 74, 138, 255));
                dashedPaint.setPathEffect(new DashPathEffect(new float[]{interval1, interval2}, 0));
                dashedPaint.setStrokeWidth(Constants.visualizerHeight / 14.0f);
                dashedPaint.setStyle(Paint.Style.STROKE);
                arcPaint = new Paint();
                arcPaint.setAntiAlias(true);
                arcPaint.setDither(true);
                arcPaint.setColor(Color.argb(255, 59, 154, 241));
                arcPaint.setStrokeWidth(Constants.visualizerHeight / 10.0f);
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeJoin(Paint.Join.ROUND);
                arcPaint.setStrokeCap(Paint.Cap.ROUND);
                glowPaint = new Paint();
                glowPaint.setAntiAlias(true);
                glowPaint.setDither(true);
                glowPaint.setColor(Color.argb(255, 39, 232, 252));
                glowPaint.setShader(new LinearGradient(Constants.visualizerWidth / 5.0f, 0, Constants.visualizerWidth / 1.9f, Constants.visualizerHeight, Color.rgb(0, 231, 255), Color.rgb(255, 255, 255), Shader.TileMode.MIRROR));
                glowPaint.setStrokeWidth(Constants.visualizerHeight / 40.0f);
                glowPaint.setStyle(Paint.Style.STROKE);
                glowPaint.setStrokeJoin(Paint.Join.ROUND);
                glowPaint.setStrokeCap(Paint.Cap.ROUND);
                backgroundPaint = new Paint();
                backgroundPaint.setShader(new LinearGradient(0, Constants.visualizerHeight / 2.0f, 0, Constants.visualizerHeight, Color.argb(255, 20, 36, 91), Color.argb(255, 1, 10, 36), Shader.TileMode.MIRROR));
                wavePaint = new Paint();
                wavePaint.setAntiAlias(true);
                wavePaint.setStyle(Paint.Style.STROKE);
                wavePaint.setStrokeWidth(Constants.visualizerHeight / 100.0f);
                wavePaint.setColor(Color.argb(255, 47, 67, 136));
                break;
        }
        // The superclass call comes after all fields are rebuilt, so any drawing that follows sees
        // consistent rectangles and paints.
        super.onSizeChanged(width, height, oldW, oldH);
    }

    /**
     * Clamps the arc driver into minValue..250: 300 becomes 250, -5 becomes 0 and 120 is kept. The
     * value is not redrawn here; the next redraw tick picks it up.
     */
    public void setTargetValue(float target) {
        // A NaN target fails both comparisons and is stored as is, and the arcs then use a NaN
        // sweep.
        if ((target < minValue) || (target > 250.0f)) {
            this.currentValue = (target < this.minValue ? this.minValue : 250.0F);
        } else {
            this.currentValue = target;
        }
    }
}
