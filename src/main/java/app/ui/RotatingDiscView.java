/*
 * Draws a turntable: a spinning disc, a fixed light overlay, round album art at the centre, and a
 * tonearm with its head. onSizeChanged decodes and scales the bitmaps to the view height, and
 * loads the art on a background thread. onDetachedFromWindow recycles them. The caller feeds the
 * playback position and state through setSeekState. startTonearm starts a redraw loop every 20 ms
 * and swings the arm in, while onDraw turns that position into the disc and arm angles.
 * stopTonearm swings the arm back and then ends the loop.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;

import hr.zaldenex.radio.R;
import hr.zaldenex.radio.services.DubRadioService;
import hr.zaldenex.radio.utils.AppUtils;
import hr.zaldenex.radio.utils.Constants;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

public class RotatingDiscView extends View
{
	private Matrix discMatrix = new Matrix();
	private Matrix lightMatrix = new Matrix();
	private Matrix albumMatrix = new Matrix();
	private Matrix tonearmMatrix = new Matrix();
	private Matrix headMatrix = new Matrix();

	/**
	 * Turns the seek position into tonearm units before tonearmScale is applied.
	 */
	private float seekDivisor = 10000f;
	/**
	 * Set only once the lift animation finishes; from then on onDraw places the arm from the seek
	 * position instead of animating it.
	 */
	private boolean tonearmLowered = false;

	private Handler handler = new Handler();

	private float discRotation = 0;
	/**
	 * Redraws the view and reposts itself, so it runs about every 20 ms until a stop or a detach
	 * removes it.
	 */
	private Runnable rotationRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			invalidate();
			handler.postDelayed(rotationRunnable, 20);
		}
	};

	private Runnable tonearmLiftRunnable, tonearmDropRunnable;
	private Bitmap discBitmap, discLightBitmap, tonearmBitmap, tonearmHeadBitmap, albumArtBitmap;
	private float tonearmAngle, tonearmScale, baseRotation;

	/**
	 * With the fixed total of 2700000, tonearmScale = 17 / 270 ≈ 0.063, so the arm travels 17
	 * degrees over the whole track. At position 1350000, targetAngle ≈ 8.5, and the lift climbs
	 * one degree per 20 ms until it reaches about 19.5.
	 */
	public void startTonearm()
	{
		baseRotation = discRotation;
		tonearmScale = (float) 17 / ((float) getSeekTotal() / seekDivisor);
		float targetAngle = ((float) (getSeekCurrent() + 1) / seekDivisor) * tonearmScale;

		// Removing the loop first keeps a repeated start from running two self-reposting loops,
		// which would double the redraw rate.
		handler.removeCallbacks(rotationRunnable);
		handler.post(rotationRunnable);

		tonearmAngle = 0;

		// The view's Handler, bound to the UI thread, so a stop can cancel a lift still running and
		// a start a return still running.
		final Handler startHandler = handler;
		startHandler.removeCallbacks(tonearmDropRunnable);
		startHandler.post(tonearmLiftRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				if (tonearmAngle < targetAngle + 11)
				{
					tonearmAngle += 1f;
					startHandler.postDelayed(tonearmLiftRunnable, 20);
				}
				else
				{
					// Removing the lift here also covers a copy that was posted twice.
					tonearmLowered = true;
					startHandler.removeCallbacks(tonearmLiftRunnable);
				}
			}
		});
	}

	public void stopTonearm()
	{
		tonearmLowered = false;

		final Handler stopHandler = handler;
		stopHandler.removeCallbacks(tonearmLiftRunnable);
		// Lowers the angle by 1.5 per 20 ms, which returns faster than the lift. It then restores
		// the disc angle saved by startTonearm.
		stopHandler.post(tonearmDropRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// The angle can end slightly below zero. The redraw loop stops here or on detach.
				if (tonearmAngle > 0)
				{
					tonearmAngle -= 1.5f;
					stopHandler.postDelayed(tonearmDropRunnable, 20);
				}
				else
				{
					discRotation = baseRotation;

					handler.removeCallbacks(rotationRunnable);
					stopHandler.removeCallbacks(tonearmDropRunnable);
				}
			}
		});
	}

	private Context context;
	private int seekDuration;
	private float seekPosition;
	private DubRadioService.PlaybackState playerState;

	/**
	 * Called by the owner with each position update; the loop's next redraw shows it.
	 */
	public void setSeekState(float seekCurrent, DubRadioService.PlaybackState playerState)
	{
		seekPosition = seekCurrent;
		this.playerState = playerState;
	}

	private float getSeekCurrent()
	{
		return seekPosition;
	}

	// Always resets the total to a fixed length, ignoring setSeekTotal
	private int getSeekTotal()
	{
		seekDuration = 2700000;
		return seekDuration;
	}
	public RotatingDiscView(Context c)
	{
		super(c);
		context = c;
	}

	/**
	 * Bitmaps are nulled after recycling, so onDraw skips drawing until onSizeChanged rebuilds
	 * them.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// The redraw loop would keep the view alive; startTonearm starts it again once re-added.
		handler.removeCallbacks(rotationRunnable);

		if (discBitmap != null && !discBitmap.isRecycled())
		{
			discBitmap.recycle();
			discBitmap = null;
		}

		if (discLightBitmap != null && !discLightBitmap.isRecycled())
		{
			discLightBitmap.recycle();
			discLightBitmap = null;
		}

		if (albumArtBitmap != null && !albumArtBitmap.isRecycled())
		{
			albumArtBitmap.recycle();
			albumArtBitmap = null;
		}

		if (tonearmBitmap != null && !tonearmBitmap.isRecycled())
		{
			tonearmBitmap.recycle();
			tonearmBitmap = null;
		}

		if (tonearmHeadBitmap != null && !tonearmHeadBitmap.isRecycled())
		{
			tonearmHeadBitmap.recycle();
			tonearmHeadBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Album art is optional because it arrives later from the background load.
		if (discBitmap != null && discLightBitmap != null && tonearmBitmap != null && tonearmHeadBitmap != null)
		{
			// One full turn per 2000 position units. For example, position 500 gives 501 / 2000 ×
			// 360 ≈ 90.2 degrees. In any other state the last angle is kept.
			if (playerState == DubRadioService.PlaybackState.Playing)
			{
				// Calculate rotation
				discRotation = (((float) (getSeekCurrent() + 1) % 2000) / 2000) * 360;
			}

			if (tonearmLowered)
			{
				// The 11 degrees match the offset the lift animation ends at. The cap at 20 is
				// reached near position 1430000, so the arm stays put after that.
				tonearmAngle = (((float) (getSeekCurrent() + 1) / seekDivisor) * tonearmScale) + 11;
				if (tonearmAngle > 20) tonearmAngle = 20;
			}

			discMatrix.reset();
			lightMatrix.reset();
			albumMatrix.reset();
			tonearmMatrix.reset();
			headMatrix.reset();

			// Each matrix first centres its bitmap on the origin, so rotation happens about the
			// image centre before it is moved to the view centre.
			discMatrix.postTranslate(-discBitmap.getWidth() / 2f, -discBitmap.getHeight() / 2f);
			lightMatrix.postTranslate(-discBitmap.getWidth() / 2f, -discBitmap.getHeight() / 2f);

			if (albumArtBitmap != null) albumMatrix.postTranslate(-albumArtBitmap.getWidth() / 2f, -albumArtBitmap.getHeight() / 2f);
			// The tonearm pivots at its horizontal middle, one fifth down from its top.
			tonearmMatrix.postTranslate(-tonearmBitmap.getWidth() / 2f, -tonearmBitmap.getHeight() / 5f);
			headMatrix.postTranslate(-tonearmHeadBitmap.getWidth() / 2f, -tonearmHeadBitmap.getHeight() / 2f);

			discMatrix.postRotate(discRotation);
			discMatrix.postTranslate(getWidth()/2f, getHeight()/2f);

			albumMatrix.postRotate(discRotation);
			albumMatrix.postTranslate(getWidth()/2f, getHeight()/2f);

			tonearmMatrix.postRotate(tonearmAngle);
			// The head and the light overlay are only centred and never rotated, so the highlight
			// stays still while the disc turns.
			headMatrix.postTranslate(getWidth()/2f, getHeight()/2f);
			lightMatrix.postTranslate(getWidth()/2f, getHeight()/2f);


			// Places the arm pivot to the right of centre by half the height plus a seventeenth of
			// it, and down by the height divided by 5.5.
			tonearmMatrix.postTranslate(getWidth()/2f + (getHeight() / 2f + getHeight() / 17f), getHeight() / 5.5f);

			// Drawing order sets the stacking: disc, light, art, then the arm and head on top.
			canvas.drawBitmap(discBitmap, discMatrix, null);
			canvas.drawBitmap(discLightBitmap, lightMatrix, null);

			if (albumArtBitmap != null)
				canvas.drawBitmap(albumArtBitmap, albumMatrix, null);

			canvas.drawBitmap(tonearmBitmap, tonearmMatrix, null);
			canvas.drawBitmap(tonearmHeadBitmap, headMatrix, null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Aspect in (1, 1.25) counts as square, aspect 1 or at least 1.25 as landscape, and below
		// 1 as portrait. For 1080×1920, the aspect is 0.5625, so portrait gives h = 1920 − 768 =
		// 1152.
		float aspect = (float) MeasureSpec.getSize(widthMeasureSpec) / MeasureSpec.getSize(heightMeasureSpec);

		// Square
		boolean square = aspect > 1f & aspect < 1.25f;
		boolean landscape = !(aspect < 1f);
		int w, h;

		if (square)
		{
			w = MeasureSpec.getSize(widthMeasureSpec);
			h = MeasureSpec.getSize(heightMeasureSpec) - (int) (MeasureSpec.getSize(heightMeasureSpec) / 4.5f);
		}
		else if (landscape)
		{
			w = MeasureSpec.getSize(widthMeasureSpec);
			h = MeasureSpec.getSize(heightMeasureSpec);
		}
		else
		{
			w = MeasureSpec.getSize(widthMeasureSpec);
			h = MeasureSpec.getSize(heightMeasureSpec) - (int) (MeasureSpec.getSize(heightMeasureSpec) / 2.5f);
		}

		setMeasuredDimension(w, h);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// createScaledBitmap rejects zero sizes, so each scaled size below is at least 1.
		if (w == 0) w = 10;
		if (h == 0) h = 10;

		// For 1080×1152 the ratio is 0.94, so h becomes 864. The disc becomes 864×864, the art
		// 392, the arm 785 tall and the head 144.
		if ((float) w /h < 1.25f)
			h = h - h / 4;

		Bitmap[] discBitmaps = new Bitmap[1];
		discBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ploca);
		discBitmaps[0] = Bitmap.createScaledBitmap(new WeakReference<>(discBitmaps[0]).get(), h, h, true);
		discBitmap = new WeakReference<>(discBitmaps[0]).get();

		discBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ploca_light);
		discBitmaps[0] = Bitmap.createScaledBitmap(new WeakReference<>(discBitmaps[0]).get(), h, h, true);
		discLightBitmap = new WeakReference<>(discBitmaps[0]).get();

		final int discSize = h;
		// The art is assigned from the worker thread and shows up on the next redraw. Whichever of
		// this load and setAlbumArt finishes later wins.
		AsyncTask.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Own variable: discBitmaps[0] is reused on the UI thread for the tonearm meanwhile.
					// With no current station the load fails and the disc shows no art.
					Bitmap art = Glide.with(context)
							.asBitmap()
							.load(Constants.currentStation != null ? Constants.currentStation.getImageUrl() : null)
							.error(R.drawable.ikona2)
							.submit(100, 100).get();

					art = AppUtils.toCircleBitmap(art);

					art = Bitmap.createScaledBitmap(new WeakReference<>(art).get(), Math.max(1, (int)(discSize / 2.2f)), Math.max(1, (int)(discSize / 2.2f)), true);
					albumArtBitmap = new WeakReference<>(art).get();
				}
				catch (ExecutionException e)
				{
					e.printStackTrace();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		});

		discBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ruka);

		// Scales the arm to h / 1.1 tall and keeps its aspect ratio.
		float ratio = discBitmaps[0].getHeight() / (h / 1.1f);
		discBitmaps[0] = Bitmap.createScaledBitmap(new WeakReference<>(discBitmaps[0]).get(), Math.max(1, (int) (discBitmaps[0].getWidth() / ratio)), Math.max(1, (int) (h / 1.1f)), true);
		tonearmBitmap = new WeakReference<>(discBitmaps[0]).get();

		discBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.punta);
		discBitmaps[0] = Bitmap.createScaledBitmap(new WeakReference<>(discBitmaps[0]).get(), Math.max(1, h / 6), Math.max(1, h / 6), true);
		tonearmHeadBitmap = new WeakReference<>(discBitmaps[0]).get();
	}

	public void setAlbumArt(Bitmap albumArt)
	{
		albumArtBitmap = albumArt;
	}

	public void setSeekTotal(int seekTotal)
	{
		seekDuration = seekTotal;
	}
}
