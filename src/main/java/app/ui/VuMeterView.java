/*
 * Draws an analog VU meter: a labelled tick scale on an arc, black and red arc bands, a filled hub
 * oval, and a needle with a faint shadow whose angle follows targetValue. Geometry comes from the
 * static Constants.visualizerWidth and visualizerHeight. onSizeChanged writes those, sets scale
 * (height / 2.5) and offset (scale / 4), then rebuilds every paint through initPaints. While
 * animating, a Handler loop invalidates the view every 25 ms, and each onDraw passes
 * Constants.fftBuffer to Glovni.updateVuMeters after drawing. A theme number read from shared
 * preferences picks the colours that initPaints applies.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import hr.zaldenex.radio.activities.Glovni;
import hr.zaldenex.radio.utils.Constants;

/**
 * Runs two loops that are started and stopped together: its own redraw loop and Glovni.fftRunnable
 * on Constants.mainHandler. onSizeChanged decides whether they run.
 */
public class VuMeterView extends View {

    // Value scale
    private float minValue = 0;
    /**
     * Together with minValue and tickCount this sets tickStep: (100 - 0) / 11, about 9.09 value
     * units per tick. The needle does not use this range; angleFor adds the raw value to
     * startAngle.
     */
    private float maxValue = 100;

    // Dial shape (angles are measured from the 3 o'clock position)
    private float startAngle = 236.5f;

    // Hot zone (red) will start at this value.
    private float[] thresholds = {60f,100f};

    // # ticks on dial
    private int tickCount = 11;

    // Colors for labels and ticks based on hot zone
    private int normalColors[] = {
        Color.rgb(0, 0, 0),
        Color.rgb(254, 0, 0)
    };

    // Colors for labels and ticks based on hot zone
    private int dimColors[] = {
        Color.rgb(167, 180, 189),
        Color.rgb(254, 0, 0)
    };

    // Labels for ticks
    private String labels[] = {"20", "", "7", "", "3", "", "1", "0", "1", "2", "3"};

    /**
     * Kept for toPx, which needs the display density, and for reading shared preferences in
     * initPaints.
     */
    private Context context;

    // Current value
    private float targetValue;

    // Colour theme from the preferences
    private int theme;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();
    /**
     * Invalidates and then reposts itself, giving one redraw request every 25 ms (about 40 per
     * second) until stopAnimating removes it.
     */
    private Runnable redrawTask = new Runnable() {
        @Override public void run() {
            invalidate();
            handler.postDelayed(this, 25);
        }
    };

    /**
     * Paints are first built here while scale and offset are still 0. onSizeChanged rebuilds them
     * once the real size is known, so scale-based stroke widths only take effect then.
     */
    public VuMeterView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    /**
     * Only the height spec is read. The view is made square, with each side equal to the chosen
     * height, whatever width the parent offers.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int chosenHeight = chooseDimension(heightMode, heightSize);
        setMeasuredDimension(chosenHeight, chosenHeight);
    }

    /**
     * AT_MOST and EXACTLY both take the offered size in full; UNSPECIFIED falls back to
     * getDefaultDimension.
     */
    private int chooseDimension(int mode, int size) {
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY)
            return size;
        else
            return getDefaultDimension();
    }

    /**
     * 300 is raw pixels and does not go through toPx.
     */
    private int getDefaultDimension() {
        return 300;
    }

    /**
     * Converts dp to pixels and rounds to the nearest int. For example, 1.5 dp at density 2.0
     * gives 3 px.
     */
    private int toPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Each callback is removed before it is posted. Calling this again while running therefore
     * restarts each loop instead of adding a second copy.
     */
    public void startAnimating() {
        handler.removeCallbacks(redrawTask);
        // Schedule first redraw immediately.
        handler.post(redrawTask);
        Constants.mainHandler.removeCallbacks(Glovni.fftRunnable);
        // Schedule first fft calculation after 1 ms.
        Constants.mainHandler.postDelayed(Glovni.fftRunnable, 1);
    }

    /**
     * Removes the redraw loop and any pending fft run. removeCallbacks does nothing when nothing
     * is scheduled, so extra calls have no effect.
     */
    public void stopAnimating() {
        handler.removeCallbacks(redrawTask);
        Constants.mainHandler.removeCallbacks(Glovni.fftRunnable);
    }

    /**
     * Draw order sets what ends up on top. The background comes first, then the face, then the
     * needle. Its shadow is drawn after the needle, so it lies over it.
     */
    @Override protected void onDraw(Canvas canvas) {
        canvas.save();
        // Draw background.
        canvas.drawPaint(backgroundPaint);

        drawFace(canvas);
        canvas.restore();
        drawBottomTicks(canvas);

        // Runs after the frame has been drawn. Any exception from Glovni.updateVuMeters is caught
        // and dropped, so it does not leave onDraw.
        try {
            Glovni.updateVuMeters(Constants.fftBuffer);
        }catch (Exception e){

        }
    }

    /**
     * Layout values set in onSizeChanged: scale is visualizerHeight / 2.5 and offset is scale / 4.
     * Both stay 0 until the first size change.
     */
    float scale, offset;

    /**
     * Draws the needle from a pivot below the face. Example with height 300: scale 120 and offset
     * 30, so the pivot y is 150 + 180 = 330 and the length is (300 + 120) / 2 + 30 = 240. Pointing
     * straight up at 270°, the tip reaches y 90, the same outer radius as the tick marks.
     */
    private void drawBottomTicks(Canvas canvas) {
        float angle = angleFor(targetValue);
        float center = Constants.visualizerWidth / 2.0f;
        drawTick(
                center,
                Constants.visualizerHeight / 2 + (scale / 2.0f + scale),
                0,
                (Constants.visualizerHeight + scale)/2 + offset,
                angle,
                needlePaint,
                canvas
        );
        // The shadow pivot sits 3 dp right of and 3 dp above the needle pivot, and the shadow is 5
        // dp shorter, which offsets it slightly from the needle.
        float center1 = (toPx(3) +(Constants.visualizerWidth /2.0f));
        float shadow = (Constants.visualizerHeight / 2);

        drawTick(
                center1,
                shadow + (scale + scale /2.0f) - toPx(3),
                0,
                (Constants.visualizerHeight + scale)/2 + offset - toPx(5),
                angle,
                needleShadowPaint,
                canvas
        );

    }

    private Paint tickPaint, gridPaint, gradientPaint;
    private Paint needlePaint, needleShadowPaint, dialPaint, arcPaint, redArcPaint;
    private Paint titlePaint, unitPaint, brandPaint, borderPaint, backgroundPaint, plusPaint, minusPaint;

    /**
     * Creates every paint anew, then lets the theme switch override some of them. It is called
     * from the constructor and on each size change, so a changed theme preference is only picked
     * up at the next size change.
     */
    private void initPaints() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is stored as a string. The default "-1", and any value without a case in
        // the switch below such as 3, keeps the black-on-white paints set before the switch.
        String record = sharedPref.getString("teme_preference", "-1");
        theme =Integer.parseInt(record);

        // A software layer lets the shadow layers on dialPaint and tickPaint render on shapes.
        // Hardware rendering draws them only for text on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setAntiAlias(true);
        needlePaint.setColor(Color.BLACK);
        needlePaint.setStyle(Paint.Style.FILL);
        // drawLine uses the stroke width whatever the style, so this width sets the needle
        // thickness.
        needlePaint.setStrokeWidth(toPx(1.5f));

        needleShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needleShadowPaint.setAntiAlias(true);
        // Alpha 30 of 255 makes the default shadow a faint grey.
        needleShadowPaint.setColor(Color.argb(30, 0, 0, 0));
        needleShadowPaint.setStyle(Paint.Style.FILL);
        needleShadowPaint.setStrokeWidth(toPx(1.8f));

        dialPaint = new Paint();
        dialPaint.setAntiAlias(true);
        dialPaint.setColor(Color.BLACK);
        dialPaint.setStyle(Paint.Style.FILL);
        dialPaint.setShadowLayer(25f, 0, 0, Color.DKGRAY);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        // These widths scale with the view. With scale 120 the black arc is 10 px wide and the red
        // arc 120 / 11 ≈ 10.9 px, slightly thicker.
        arcPaint.setStrokeWidth(scale / 12);
        arcPaint.setColor(Color.argb(255, 0, 0, 0));

        redArcPaint = new Paint();
        redArcPaint.setAntiAlias(true);
        redArcPaint.setStyle(Paint.Style.STROKE);
        redArcPaint.setStrokeWidth(scale / 11);
        redArcPaint.setColor(Color.RED);

        // A vertical gradient from black at y = -3 dp to white at y = 17 dp, clamped beyond those
        // points. drawFace strokes a 50 dp line along y = 0 with it, so only its lower 25 dp lies
        // inside the view, as a band fading downward from the top edge.
        Shader shader = new LinearGradient(0, -toPx(3),  0, toPx(17), Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP);
        gradientPaint = new Paint();
        gradientPaint.setShader(shader);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setStrokeWidth(toPx(50));
        gradientPaint.setColor(Color.argb(255, 0, 0, 0));

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(toPx(1));
        tickPaint.setColor(Color.GRAY);
        tickPaint.setShadowLayer(toPx(10),0,0,Color.GRAY);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(toPx(1));
        borderPaint.setColor(Color.argb(255, 0, 0, 0));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(toPx(0.1f));
        gridPaint.setColor(Color.GRAY);

        // 100 / 11 ≈ 9.09. Tick i has value i × tickStep, so the 11 ticks run from 0 to about
        // 90.9.
        tickStep = (maxValue - minValue) / tickCount;

        // There is one paint per zone. The loops read normalColors[i] and dimColors[i], so both
        // colour arrays need at least as many entries as thresholds.
        int numSections = thresholds.length;

        labelPaints = new Paint[numSections];
        for (int i = 0; i < numSections; i++) {
            labelPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaints[i].setColor(normalColors[i]);
            labelPaints[i].setStyle(Paint.Style.FILL);
            labelPaints[i].setTextSize(toPx(12));
            labelPaints[i].setTextAlign(Paint.Align.LEFT);
        }

        tickPaints = new Paint[numSections];
        for (int i = 0; i < numSections; i++) {
            tickPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            tickPaints[i].setColor(normalColors[i]);
            tickPaints[i].setStyle(Paint.Style.STROKE);
            tickPaints[i].setStrokeWidth(toPx(1));
        }

        dimLabelPaints = new Paint[numSections];
        for (int i = 0; i < numSections; i++) {
            dimLabelPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            dimLabelPaints[i].setColor(dimColors[i]);
            dimLabelPaints[i].setStyle(Paint.Style.FILL);
            dimLabelPaints[i].setTextSize(toPx(12));
            dimLabelPaints[i].setTextAlign(Paint.Align.LEFT);
        }

        dimTickPaints = new Paint[numSections];
        for (int i = 0; i < numSections; i++) {
            dimTickPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            dimTickPaints[i].setColor(dimColors[i]);
            dimTickPaints[i].setStyle(Paint.Style.STROKE);
            dimTickPaints[i].setStrokeWidth(toPx(1));
        }

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(toPx(16));
        titlePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        unitPaint.setColor(Color.BLACK);
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setTextSize(toPx(12));
        unitPaint.setTextAlign(Paint.Align.CENTER);

        minusPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        minusPaint.setColor(Color.BLACK);
        minusPaint.setStyle(Paint.Style.FILL);
        minusPaint.setTextSize(toPx(20));
        minusPaint.setTypeface(Typeface.MONOSPACE);
        minusPaint.setTextAlign(Paint.Align.CENTER);

        plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        plusPaint.setColor(Color.RED);
        plusPaint.setStyle(Paint.Style.FILL);
        plusPaint.setTextSize(toPx(18));
        plusPaint.setTextAlign(Paint.Align.CENTER);

        brandPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        brandPaint.setColor(Color.BLACK);
        brandPaint.setStyle(Paint.Style.FILL);
        brandPaint.setTextSize(toPx(6));
        brandPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);

        // Theme 0 tints the needle, dial, gradient and left tick line blue-grey. Themes 1, 4, 5
        // and 6 apply identical settings. Theme 2 is a dark theme, and drawFace also switches it
        // to the dim paint arrays.
        switch (theme){
            case 0:
                needlePaint.setAntiAlias(true);
                needlePaint.setColor(Color.argb(255, 69, 90, 100));
                needlePaint.setStyle(Paint.Style.FILL);
                needlePaint.setStrokeWidth(toPx(1.5f));

                needleShadowPaint.setAntiAlias(true);
                needleShadowPaint.setColor(Color.argb(30, 69, 90, 100));
                needleShadowPaint.setStyle(Paint.Style.FILL);
                needleShadowPaint.setStrokeWidth(toPx(1.8f));

                dialPaint.setAntiAlias(true);
                dialPaint.setColor(Color.argb(255, 69, 90, 100));
                dialPaint.setStyle(Paint.Style.FILL);
                dialPaint.setShadowLayer(25f, 0, 0, Color.DKGRAY);

                shader = new LinearGradient(0, -toPx(3), 0, toPx(17), Color.argb(255, 69, 90, 100), Color.WHITE, Shader.TileMode.CLAMP);
                gradientPaint.setShader(shader);
                gradientPaint.setAntiAlias(true);
                gradientPaint.setStyle(Paint.Style.STROKE);
                gradientPaint.setStrokeWidth(toPx(50));
                gradientPaint.setColor(Color.argb(255, 207, 216, 220));

                tickPaint.setAntiAlias(true);
                tickPaint.setStyle(Paint.Style.STROKE);
                tickPaint.setStrokeWidth(toPx(1));
                tickPaint.setColor(Color.argb(255, 207, 216, 220));
                break;
            case 1:
                // A fresh Paint drops the shadow layer given to dialPaint earlier in this method.
                dialPaint = new Paint();
                dialPaint.setAntiAlias(true);
                dialPaint.setColor(Color.BLACK);
                dialPaint.setStyle(Paint.Style.FILL);

                shader = new LinearGradient(0, -toPx(3), 0, toPx(17), Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP);
                gradientPaint.setShader(shader);
                gradientPaint.setAntiAlias(true);
                gradientPaint.setStyle(Paint.Style.STROKE);
                gradientPaint.setStrokeWidth(toPx(50));
                gradientPaint.setColor(Color.argb(0, 207, 216, 220));

                needleShadowPaint.setAntiAlias(true);
                // Alpha 0 makes the needle shadow invisible in this theme.
                needleShadowPaint.setColor(Color.argb(0, 69, 90, 100));
                needleShadowPaint.setStyle(Paint.Style.FILL);
                needleShadowPaint.setStrokeWidth(toPx(1.8f));
                break;
            case 2:
                // Dark grey background with light grey dial, needle, texts and black arc. The red
                // arc keeps its default colour.
                backgroundPaint.setColor(Color.rgb(51, 51, 51));
                dialPaint.setAntiAlias(true);
                dialPaint.setColor(Color.rgb(167, 180, 189));
                dialPaint.setStyle(Paint.Style.FILL);

                needlePaint.setAntiAlias(true);
                needlePaint.setColor(Color.argb(255, 167, 180, 189));
                needlePaint.setStyle(Paint.Style.FILL);
                needlePaint.setStrokeWidth(toPx(1.6f));

                shader = new LinearGradient(0, -toPx(3), 0, toPx(17), Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP);
                gradientPaint.setShader(shader);
                gradientPaint.setAntiAlias(true);
                gradientPaint.setStyle(Paint.Style.STROKE);
                gradientPaint.setStrokeWidth(toPx(50));
                gradientPaint.setColor(Color.argb(0, 207, 216, 220));

                needleShadowPaint.setAntiAlias(true);
                needleShadowPaint.setColor(Color.argb(0, 69, 90, 100));
                needleShadowPaint.setStyle(Paint.Style.FILL);
                needleShadowPaint.setStrokeWidth(toPx(1.8f));

                titlePaint.setColor(Color.rgb(167, 180, 189));
                unitPaint.setColor(Color.rgb(167, 180, 189));
                minusPaint.setColor(Color.rgb(167, 180, 189));
                brandPaint.setColor(Color.rgb(167, 180, 189));
                arcPaint.setColor(Color.rgb(167, 180, 189));
                break;
            case 4:
                dialPaint = new Paint();
                dialPaint.setAntiAlias(true);
                dialPaint.setColor(Color.BLACK);
                dialPaint.setStyle(Paint.Style.FILL);

                shader = new LinearGradient(0, -toPx(3), 0, toPx(17), Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP);
                gradientPaint.setShader(shader);
                gradientPaint.setAntiAlias(true);
                gradientPaint.setStyle(Paint.Style.STROKE);
                gradientPaint.setStrokeWidth(toPx(50));
                gradientPaint.setColor(Color.argb(0, 207, 216, 220));

                needleShadowPaint.setAntiAlias(true);
                needleShadowPaint.setColor(Color.argb(0, 69, 90, 100));
                needleShadowPaint.setStyle(Paint.Style.FILL);
                needleShadowPaint.setStrokeWidth(toPx(1.8f));
                break;
            case 5:
                dialPaint = new Paint();
                dialPaint.setAntiAlias(true);
                dialPaint.setColor(Color.BLACK);
                dialPaint.setStyle(Paint.Style.FILL);

                shader = new LinearGradient(0, -toPx(3), 0, toPx(17), Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP);
                gradientPaint.setShader(shader);
                gradientPaint.setAntiAlias(true);
                gradientPaint.setStyle(Paint.Style.STROKE);
                gradientPaint.setStrokeWidth(toPx(50));
                gradientPaint.setColor(Color.argb(0, 207, 216, 220));

                needleShadowPaint.setAntiAlias(true);
                needleShadowPaint.setColor(Color.argb(0, 69, 90, 100));
                needleShadowPaint.setStyle(Paint.Style.FILL);
                needleShadowPaint.setStrokeWidth(toPx(1.8f));
                break;
            case 6:
                dialPaint = new Paint();
                dialPaint.setAntiAlias(true);
                dialPaint.setColor(Color.BLACK);
                dialPaint.setStyle(Paint.Style.FILL);

                shader = new LinearGradient(0, -toPx(3), 0, toPx(17), Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP);
                gradientPaint.setShader(shader);
                gradientPaint.setAntiAlias(true);
                gradientPaint.setStyle(Paint.Style.STROKE);
                gradientPaint.setStrokeWidth(toPx(50));
                gradientPaint.setColor(Color.argb(0, 207, 216, 220));

                needleShadowPaint.setAntiAlias(true);
                needleShadowPaint.setColor(Color.argb(0, 69, 90, 100));
                needleShadowPaint.setStyle(Paint.Style.FILL);
                needleShadowPaint.setStrokeWidth(toPx(1.8f));
                break;
        }
    }

    /** Value distance between two ticks. */
    private float tickStep;

    /** One paint per hot zone for the tick labels. */
    private Paint labelPaints[];

    /** One paint per hot zone for the ticks. */
    private Paint tickPaints[];

    /** One paint per hot zone for the tick labels of theme 2. */
    private Paint dimLabelPaints[];

    /** One paint per hot zone for the ticks of theme 2. */
    private Paint dimTickPaints[];

    /**
     * Draws everything except the needle: arc bands, hub oval, top band and edge lines, fixed
     * texts, then the 11 ticks with their labels.
     */
    private void drawFace(Canvas canvas) {
        // The arc's bounding box spans the full width and runs from y = scale to the bottom of the
        // view.
        RectF arcRect = new RectF(0, scale, Constants.visualizerWidth, Constants.visualizerHeight);
        // Hub oval centred horizontally. With height 300 and scale 120 it spans x from W/2 - 60 to
        // W/2 + 60 and y from 250 to 390, so its lower part lies outside the view.
        RectF arcBottomRect = new RectF(Constants.visualizerWidth/2 - (scale/2), Constants.visualizerHeight/2 + (scale/1.2f), (Constants.visualizerWidth/2 + (scale/2)), (Constants.visualizerHeight/2-(scale/2))+Constants.visualizerHeight);
        Path arcPath = new Path();
        // This path from 220° through 320° is never drawn itself. It only serves as the baseline
        // for the tick labels.
        arcPath.arcTo(arcRect, 220, 100);

        // The black band covers 220°–296° and the red band 287°–320°. The red one is drawn second,
        // so it covers the overlap from 287° to 296°.
        canvas.drawArc(arcRect, 220, 76, false, arcPaint);
        canvas.drawArc(arcRect, 287, 33, false, redArcPaint);
        // A sweep of 360 with dialPaint's FILL style fills the whole oval.
        canvas.drawArc(arcBottomRect, 0, 360, false, dialPaint);
        canvas.drawLine(0,0, Constants.visualizerWidth, 0, gradientPaint);
        canvas.drawLine(0,0, Constants.visualizerWidth, 0, gridPaint);
        // This is the field tickPaint, a grey line down the left edge. Inside the loop below, a
        // local variable of the same name hides the field.
        canvas.drawLine(0,0, 0, Constants.visualizerHeight, tickPaint);
        canvas.drawText("VU", Constants.visualizerWidth / 2.0f, Constants.visualizerHeight /2+ scale/2.7f, titlePaint);
        canvas.drawText("dB", Constants.visualizerWidth / 2.0f, scale/2.2f, unitPaint);
        // The minus sign goes near the left end of the scale and the plus near the right, both
        // scale / 1.8 above the vertical middle.
        canvas.drawText("-", scale/5,Constants.visualizerHeight /2- scale/1.8f, minusPaint);
        canvas.drawText("+", Constants.visualizerWidth-scale/5, Constants.visualizerHeight /2- scale/1.8f, plusPaint);
        canvas.drawText("NORTHWIND AUDIO LTD.", Constants.visualizerWidth / 2.0f, Constants.visualizerHeight /2 +scale/1.5f, brandPaint);

        for (int i = 0; i < tickCount; i++) {
            // Tick values are i × tickStep. For example, i = 7 gives about 63.6, which is past the
            // 60 threshold, so that tick and its label use the red zone paint.
            float value = minValue + tickStep * i;
            Paint labelPaint;
            Paint tickPaint;
            String label = labels[i];
            // mapRange here gives 68 × i / 11, so angles run from 239° at i = 0 to about 300.8° at
            // i = 10, fanning across the top of the dial.
            float angle = mapRange(0, tickCount, 0, 68, i) + 239f;

            // Only theme 2 uses the dim arrays; all other themes take the normal black and red
            // zone paints.
            if(theme != 2) {
                labelPaint = labelPaintFor(value);
                tickPaint = tickPaintFor(value);
            }else{
                labelPaint = dimLabelPaintFor(value);
                tickPaint = dimTickPaintFor(value);
            }

            // Every tick value is an exact multiple of tickStep, so the remainder is near 0 or,
            // after float rounding, near tickStep. With a tolerance of 1 the test passes for all
            // 11 ticks.
            float remainder = value % tickStep;
            //comparing float values with zero can get dodgy
            if (Math.abs(remainder - 0.0f) < 1f || Math.abs(remainder - tickStep) < 1f) {
                // The tick line runs between radius (H + scale) / 2 and that plus offset from the
                // needle pivot. With height 300 that is 210 to 240 from pivot y 330, ending where
                // the needle tip ends.
                drawTick(
                        Constants.visualizerWidth / 2.0f,
                        Constants.visualizerHeight/2+ ((scale/2.0f)+ scale),
                        (Constants.visualizerHeight + scale) / 2 ,
                        (Constants.visualizerHeight + scale)/ 2 + offset,
                        angle,
                        tickPaint,
                        canvas
                );

                // Labels are placed along arcPath at a distance of W × i / 13.2. A negative
                // vertical offset of offset + 2 dp lifts them above the arc line. Empty strings in
                // labels leave gaps at those ticks.
                canvas.drawTextOnPath(label, arcPath, (Constants.visualizerWidth *i/13.2f), -offset -toPx(2), labelPaint);
            }
        }

    }

    /**
     * Returns the paint for the first threshold the value is below; the last zone also includes
     * its upper bound. With {60, 100}: 45 gives zone 0, while 60 and 100 give zone 1.
     */
    private Paint labelPaintFor(float value) {
        for (int i = 0; i < thresholds.length - 1; i++) {
            if (value < thresholds[i]) {
                return labelPaints[i];
            }
        }
        int lastZone = thresholds.length - 1;
        if (value <= thresholds[lastZone]) {
            return labelPaints[lastZone];
        }
        // Values above the last threshold throw. The tick values here stop at about 90.9, so they
        // stay inside the range.
        throw new IllegalArgumentException("Value " + value + " out of range!");
    }

    /**
     * Same zone rule as labelPaintFor, returning tick paints.
     */
    private Paint tickPaintFor(float value) {
        for (int i = 0; i < thresholds.length - 1; i++) {
            if (value < thresholds[i]) {
                return tickPaints[i];
            }
        }
        int lastZone = thresholds.length - 1;
        if (value <= thresholds[lastZone]) {
            return tickPaints[lastZone];
        }
        throw new IllegalArgumentException("Value " + value + " out of range!");
    }

    /**
     * Same zone rule, returning the theme 2 label paints.
     */
    private Paint dimLabelPaintFor(float value) {
        for (int i = 0; i < thresholds.length - 1; i++) {
            if (value < thresholds[i]) {
                return dimLabelPaints[i];
            }
        }
        int lastZone = thresholds.length - 1;
        if (value <= thresholds[lastZone]) {
            return dimLabelPaints[lastZone];
        }
        throw new IllegalArgumentException("Value " + value + " out of range!");
    }

    /**
     * Same zone rule, returning the theme 2 tick paints.
     */
    private Paint dimTickPaintFor(float value) {
        for (int i = 0; i < thresholds.length - 1; i++) {
            if (value < thresholds[i]) {
                return dimTickPaints[i];
            }
        }
        int lastZone = thresholds.length - 1;
        if (value <= thresholds[lastZone]) {
            return dimTickPaints[lastZone];
        }
        throw new IllegalArgumentException("Value " + value + " out of range!");
    }

    /**
     * Clamps to the range from minValue to 150. The upper bound is 150 rather than maxValue, so
     * the needle angle can reach 236.5 + 150 = 386.5°.
     */
    public void setTargetValue(float target) {
        if (target < minValue) target = minValue;
        if (target > 150) target = 150;
        this.targetValue = target;
    }

    /**
     * Draws a radial segment from inset to outset along one angle around (cx, cy). The canvas y
     * axis points down, so angles between 180° and 360° point upward. At 270°, cos is 0 and sin is
     * -1, giving a vertical line from cy - inset up to cy - outset.
     */
    private void drawTick(
            float cx, float cy, float inset, float outset, float angleDegrees, Paint paint, Canvas canvas) {
        double ticksInterval = angleDegrees * Math.PI / 180.0;
        double inCos = Math.cos(ticksInterval);
        double inSin = Math.sin(ticksInterval);
        canvas.drawLine(
                (float) (cx + inset * inCos), (float) (cy + inset * inSin),
                (float) (cx + outset * inCos), (float) (cy + outset * inSin),
                paint
        );
    }

    /**
     * Adds the value directly to startAngle. A value of 33.5 gives 270°, pointing straight up, and
     * 0 gives 236.5°.
     */
    private float angleFor(float value) {
        return startAngle + value;
    }

    /**
     * In drawFace oMin and nMin are both 0, so this reduces to nMax × value / oMax. For i = 5 that
     * is 68 × 5 / 11 ≈ 30.9.
     */
    private float mapRange(float oMin, float oMax, float nMin, float nMax, float value) {
        return (nMax - nMin) * (value - nMin) / (oMax - oMin) + nMin;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Animation runs only while the view has height and playbackStateName reads "Playing". Every other
        // size change stops both loops.
        if (h > 0 & Constants.playbackStateName.equals("Playing"))
            startAnimating();
        else
            stopAnimating();

        // These static fields are shared, so any other code reading visualizerWidth or
        // visualizerHeight sees this view's latest size.
        Constants.visualizerHeight = h;
        Constants.visualizerWidth = w;

        // A zero size falls back to 10 × 22, which keeps scale, offset and the arc rectangles
        // non-zero.
        if(Constants.visualizerHeight ==0){
            Constants.visualizerHeight = 10;
        }

        if(Constants.visualizerWidth ==0){
            Constants.visualizerWidth = 22;
        }

        // Example: a height of 300 gives scale 120 and offset 30.
        scale = (Constants.visualizerHeight /2.5f);
        offset = scale/4f;
        // Paints are rebuilt here because the arc stroke widths depend on the new scale.
        initPaints();

        super.onSizeChanged(w, h, oldw, oldh);
    }

}
