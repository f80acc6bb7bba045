/*
 * Draws an animated bar visualizer whose geometry and paints are derived from the view's size and
 * the saved theme. startAnimation runs two self-repeating loops: this view's redraw task, which
 * invalidates about 40 times a second, and Glovni.fftRunnable on Constants.mainHandler.
 * stopAnimation cancels both. Each onDraw hands the canvas and Constants.fftBuffer to
 * Glovni.drawBars. onSizeChanged decides whether the loops should run, then writes bar width,
 * spacing, scales and the styling of the shared paints into static Constants fields, which
 * drawBars reads on the following frames.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import hr.zaldenex.radio.activities.Glovni;
import hr.zaldenex.radio.utils.Constants;

public class WaveformView extends View {
    /**
     * The first value, 4, is used only by the first barWidth computation, which runs before
     * padding is recomputed.
     */
    private int padding = 4;
    /**
     * dashOn and dashOff are overwritten in onSizeChanged before any paint uses them, so these
     * starting values never reach a DashPathEffect.
     */
    private int dashOn = 7;
    private int dashOff = 2;
    /**
     * A Handler created without arguments uses the looper of the constructing thread, so the
     * redraw task runs there and calls invalidate on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Splits the width into 16 slots; both barWidth and barSpacing divide by this count.
     */
    protected int barCount = 16;

    /**
     * Reposts itself after 1000 / 40 = 25 ms, which is about 40 frames a second, and keeps going
     * until stopAnimation removes it from the handler.
     */
    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
            handler.postDelayed(this, 1000 / 40);
        }
    };

    private int themeIndex;

    public WaveformView(Context context) {
        super(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the theme once, at construction, so a later change to the preference affects only
        // views built afterwards. The default "-1" selects the first switch case, and a stored
        // string that is not an integer makes parseInt throw.
        themeIndex = Integer.parseInt(prefs.getString("teme_preference", "-1"));

    }

    public void startAnimation() {
        // Removing the task before posting it means repeated calls still leave only one redraw
        // loop. The same pattern on the next two lines keeps a single pending fftRunnable.
        handler.removeCallbacks(redrawTask);
        handler.post(redrawTask);
        Constants.mainHandler.removeCallbacks(Glovni.fftRunnable);
        Constants.mainHandler.postDelayed(Glovni.fftRunnable, 1);
    }

    public void stopAnimation() {
        handler.removeCallbacks(redrawTask);
        Constants.mainHandler.removeCallbacks(Glovni.fftRunnable);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // drawBars uses the paints and sizes that onSizeChanged stored in Constants, so bar
            // layout follows the most recent resize of any WaveformView.
            Glovni.drawBars(canvas,Constants.fftBuffer);
        } catch (Exception e) {
            // drawing errors are ignored
        }
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
    {
        // The animation runs only while the view has height and Constants.playbackStateName equals
        // "Playing"; any other resize stops both loops.
        if (newHeight > 0 & Constants.playbackStateName.equals("Playing"))
            startAnimation();
        else
            stopAnimation();

        // The raw sizes are stored first, and only after that are zeros replaced. Other readers of
        // Constants.visualizerHeight and visualizerWidth see 10, not 0, once this method returns.
        Constants.visualizerHeight = newHeight;
        Constants.visualizerWidth = newWidth;

        // Zero width or height is replaced by 10: at 10, visualizerHeight / 8 is 1 and
        // visualizerWidth / 3 is 3. A height under 8 or a width under 3 still gives a quotient of 0,
        // so dashOn and padding divide by at least 1.
        if (Constants.visualizerHeight == 0) {
            Constants.visualizerHeight = 10;
        }
        if (Constants.visualizerWidth == 0) {
            Constants.visualizerWidth = 10;
        }
        // Uses padding from the previous call, because padding is recomputed four lines below. For
        // example, with width 1080 and the initial padding 4: (1080 - 60) / 16 = 1020 / 16 = 63
        // after integer division.
        Constants.barWidth = (Constants.visualizerWidth - (padding * 15)) / barCount;
        // Float division keeps the fraction: with width 1080 the slot pitch is 1080 / 16 = 67.5,
        // which is wider than the 63 px bar, so a gap remains between bars.
        Constants.barSpacing = ((float) Constants.visualizerWidth / barCount);
        // Height 400 gives 400 / max(1, 50) = 8. For any height of 8 or more the result lies
        // between 8 and 15, since the divisor is height / 8 rounded down.
        dashOn = Constants.visualizerHeight / Math.max(1, Constants.visualizerHeight / 8);
        // The inner division is in double, so the quotient is about 2.8 for any nonzero height and
        // the int cast gives a 2 px gap between dashes.
        dashOff = (int) (Constants.visualizerHeight / (Constants.visualizerHeight / 2.8));
        // Width 1080 gives 1080 / max(1, 360) = 3. For widths of 3 or more the result lies between
        // 3 and 5, so later barWidth values subtract between 45 and 75 px.
        padding = Constants.visualizerWidth / Math.max(1, Constants.visualizerWidth / 3);
        // Height 400 gives barLevelScale 400 / 46 = 8.
        Constants.barLevelScale = Constants.visualizerHeight / 46;
        // Float divided by the integer quarter of the height: height 400 gives 400f / 100 = 4.0.
        Constants.scaleFactor = ((float) Constants.visualizerHeight / (Constants.visualizerHeight / 4));
        Constants.backgroundPaint.setColor(Color.rgb(255, 255, 255));
        // Stroke width combines the barWidth from the old padding with the new padding. In the
        // 1080 by 400 example this is 63 - 3 = 60 px, and every themed paint below uses the same
        // value.
        Constants.backgroundPaint.setStrokeWidth(Constants.barWidth - padding);
        // With the example values each stroke is drawn as 8 px dashes separated by 2 px gaps, so a
        // bar appears as stacked segments.
        Constants.backgroundPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));

        // Each case restyles the shared paints in Constants for one theme. Cases -1 and 1 leave
        // titlePaint and iconPaint as an earlier call set them, and the default branch leaves
        // every theme paint unchanged, so only backgroundPaint is updated for other values.
        switch (themeIndex) {
            case -1:
                Constants.subtitlePaint.setColor(Color.rgb(238,235,211));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth-padding);
                // The vertical gradient runs from a third to half of the view height; at height
                // 400 that is from 133 to 200. CLAMP fills everything above the band with the
                // first colour and everything below it with the second.
                Constants.subtitlePaint.setShader( new LinearGradient(0, getHeight() / 3, 0, getHeight() / 2, Color.rgb(255, 69, 0), Color.rgb(154, 205, 50), Shader.TileMode.CLAMP) );
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.progressPaint.setColor(Color.rgb(39,39,39));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            case 0:
                Constants.titlePaint.setColor(Color.rgb(244,67,54));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.titlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff},0));
                Constants.subtitlePaint.setColor(Color.rgb(46,125,50));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                // The paints are static and shared, so a gradient shader set by a view with
                // another theme would otherwise stay on subtitlePaint; clearing it lets the solid
                // colour show.
                Constants.subtitlePaint.setShader( null );
                Constants.progressPaint.setColor(Color.rgb(182,182,182));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.iconPaint.setColor(Color.rgb(255,215,0));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.iconPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            case 1:
                Constants.subtitlePaint.setColor(Color.rgb(109,229,255));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.subtitlePaint.setShader( new LinearGradient(0, getHeight() / 3, 0, getHeight() / 2, Color.rgb(255, 255, 255), Color.rgb(109, 229, 255), Shader.TileMode.CLAMP) );
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.progressPaint.setColor(Color.rgb(13, 17, 18));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            case 2:
                Constants.titlePaint.setColor(Color.rgb(255, 87, 34));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth - padding);
                // Setting the path effect to null makes case 2 draw solid, undashed strokes. The
                // other cases apply the dash pattern to each paint they touch.
                Constants.titlePaint.setPathEffect(null);
                Constants.subtitlePaint.setColor(Color.rgb(222, 226, 227));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.subtitlePaint.setPathEffect(null);
                Constants.subtitlePaint.setShader( null );
                Constants.progressPaint.setColor(Color.rgb(51, 51, 51));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.progressPaint.setPathEffect(null);
                Constants.iconPaint.setColor(Color.rgb(255, 193, 7));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.iconPaint.setPathEffect(null);
                break;
            case 3:
                Constants.titlePaint.setColor(Color.rgb(255,69,0));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.titlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff},0));
                Constants.subtitlePaint.setColor(Color.rgb(215,246,252));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.subtitlePaint.setShader(null);
                Constants.progressPaint.setColor(Color.rgb(39,39,39));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.iconPaint.setColor(Color.rgb(254,230,112));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.iconPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            case 4:
                Constants.titlePaint.setColor(Color.rgb(255, 255, 255));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.titlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.subtitlePaint.setColor(Color.rgb(255, 121, 1));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth - padding);
                // Same band as the other gradient themes, fading from white at a third of the
                // height to the theme colour at half the height.
                Constants.subtitlePaint.setShader( new LinearGradient(0, getHeight() / 3, 0, getHeight() / 2, Color.rgb(255, 255, 255), Color.rgb(255, 121, 1), Shader.TileMode.CLAMP) );
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.progressPaint.setColor(Color.rgb(13, 17, 18));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.iconPaint.setColor(Color.rgb(253, 161, 0));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.iconPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            case 5:
                Constants.titlePaint.setColor(Color.rgb(255, 255, 255));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.titlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.subtitlePaint.setColor(Color.rgb(165, 233, 45));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.subtitlePaint.setShader( new LinearGradient(0, getHeight() / 3, 0, getHeight() / 2, Color.rgb(255, 255, 255), Color.rgb(165, 233, 45), Shader.TileMode.CLAMP) );
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.progressPaint.setColor(Color.rgb(13, 17, 18));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.iconPaint.setColor(Color.rgb(253, 161, 0));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.iconPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            case 6:
                Constants.titlePaint.setColor(Color.rgb(255, 255, 255));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.titlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.subtitlePaint.setColor(Color.rgb(244, 67, 54));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.subtitlePaint.setShader( new LinearGradient(0, getHeight() / 3, 0, getHeight() / 2, Color.rgb(255, 255, 255), Color.rgb(244, 67, 54), Shader.TileMode.CLAMP) );
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.progressPaint.setColor(Color.rgb(13, 17, 18));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.iconPaint.setColor(Color.rgb(253, 161, 0));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.iconPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            case 7:
                Constants.titlePaint.setColor(Color.rgb(255,69,0));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.titlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff},0));
                Constants.subtitlePaint.setColor(Color.rgb(215, 246, 252));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.subtitlePaint.setShader( new LinearGradient(0, getHeight() / 3, 0, getHeight() / 2, Color.rgb(255, 0, 0), Color.rgb(215, 246, 252), Shader.TileMode.CLAMP) );
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.progressPaint.setColor(Color.rgb(39, 39, 39));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.iconPaint.setColor(Color.rgb(254, 230, 112));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.iconPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;

            case 8:
                Constants.titlePaint.setColor(Color.rgb(255,69,0));
                Constants.titlePaint.setStrokeWidth(Constants.barWidth-padding);
                Constants.titlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff},0));
                Constants.subtitlePaint.setColor(Color.rgb(238, 235, 211));
                Constants.subtitlePaint.setStrokeWidth(Constants.barWidth - padding);
                // Unlike the other gradient cases, the gradient's end colour here differs from the
                // solid colour set two lines above, and the shader takes precedence over that
                // solid colour when drawing.
                Constants.subtitlePaint.setShader( new LinearGradient(0, getHeight() / 3, 0, getHeight() / 2, Color.rgb(255, 0, 0), Color.rgb(246, 245, 236), Shader.TileMode.CLAMP) );
                Constants.subtitlePaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.progressPaint.setColor(Color.rgb(39, 39, 39));
                Constants.progressPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.progressPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                Constants.iconPaint.setColor(Color.rgb(254, 230, 112));
                Constants.iconPaint.setStrokeWidth(Constants.barWidth - padding);
                Constants.iconPaint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
                break;
            default:
                break;
           }
        // The superclass call comes last, after all shared sizes and paints have been updated for
        // the new dimensions.
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }
}
