/*
 * Shows three full-screen splash images one after another, then plays the raw resource named start
 * in a VideoView and closes with RESULT_OK. The steps are chained through animation listeners.
 * When an image's in-animation ends, it posts a delayed out-animation. When an out-animation ends,
 * it hides and frees that image and starts the next, and the last one starts the video. Video
 * completion or a touch ends the activity, the back key is swallowed throughout, and onPause and
 * onResume keep the playback position.
 */
package air.ane.nativevideo;

import air.ane.sdkbase.SDKData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 全屏播放视频的Activity。
 *
 */
public class VideoActivity extends Activity {
	private VideoView video;
	private int stopPosition;
	/**
	 * Hold time in milliseconds for the first image only; the second and third use a fixed 800.
	 */
	public static long splashTime = 900;
	private ImageView splashImg1, splashImg2, splashImg3;
	/**
	 * Paired animations, one in/out pair per splash image; each is started by the previous step's
	 * listener.
	 */
	private AlphaAnimation inAnimation1, outAnimation1, inAnimation2,
			outAnimation2, inAnimation3, outAnimation3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Immersive sticky mode, available from API 19, hides the status and navigation bars so
		// the splash and video fill the screen; bars swiped in hide again on their own.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_IMMERSIVE
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}

		initSplash();
	}

	protected void initSplash() {
		String packageName = getPackageName();
		int splash1;
		int splash2;
		int splash3;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width over height chooses the artwork: 1024x768 gives 1.33, below 1.4, so the _43 images
		// load; 1920x1080 gives 1.78 and loads the default ones.
		float rate = (float) dm.widthPixels / dm.heightPixels;
		if (rate < 1.4f) {
			// A missing drawable yields id 0, and readBitMap then throws when opening it.
			splash1 = getResources().getIdentifier("gala_splash1_43",
					"drawable", packageName);
			splash2 = getResources().getIdentifier("gala_splash2_43",
					"drawable", packageName);
			splash3 = getResources().getIdentifier("gala_splash3_43",
					"drawable", packageName);
		} else {
			splash1 = getResources().getIdentifier("gala_splash1", "drawable",
					packageName);
			splash2 = getResources().getIdentifier("gala_splash2", "drawable",
					packageName);
			splash3 = getResources().getIdentifier("gala_splash3", "drawable",
					packageName);
		}

		// All three images are added up front, stacked full screen; only the first is visible, and
		// the others wait INVISIBLE until their turn.
		splashImg1 = new ImageView(this);
		splashImg1.setImageBitmap(readBitMap(this, splash1));
		splashImg1.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addContentView(splashImg1, lp1);

		splashImg2 = new ImageView(this);
		splashImg2.setImageBitmap(readBitMap(this, splash2));
		splashImg2.setScaleType(ImageView.ScaleType.FIT_XY);
		splashImg2.setVisibility(View.INVISIBLE);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addContentView(splashImg2, lp2);

		splashImg3 = new ImageView(this);
		splashImg3.setImageBitmap(readBitMap(this, splash3));
		splashImg3.setScaleType(ImageView.ScaleType.FIT_XY);
		splashImg3.setVisibility(View.INVISIBLE);
		LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addContentView(splashImg3, lp3);

		inAnimation1 = new AlphaAnimation(0f, 1f);
		inAnimation1.setDuration(300);

		// Alpha 1 to 1 changes nothing visible; these 100 ms animations only act as timed steps.
		// Timeline in ms: 300 in, 900 hold, 100, 100, 800 hold, 300 down to 0.3, 300 back to 1,
		// 800 hold, 300 out, about 3.9 s before the video.
		outAnimation1 = new AlphaAnimation(1f, 1f);
		outAnimation1.setDuration(100);

		inAnimation2 = new AlphaAnimation(1f, 1f);
		inAnimation2.setDuration(100);

		outAnimation2 = new AlphaAnimation(1f, 0.3f);
		outAnimation2.setDuration(300);

		inAnimation3 = new AlphaAnimation(0.3f, 1f);
		inAnimation3.setDuration(300);

		outAnimation3 = new AlphaAnimation(1f, 0f);
		outAnimation3.setDuration(300);

		// The listener is attached after startAnimation; this still catches the end because the
		// animation only runs on a later frame.
		splashImg1.startAnimation(inAnimation1);
		inAnimation1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						splashImg1.startAnimation(outAnimation1);
					}
				}, splashTime);

			}
		});

		outAnimation1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding, detaching and recycling the finished image frees its bitmap before the
				// next step runs.
				splashImg1.setVisibility(View.GONE);
				releaseImageViewResouce(splashImg1);
				splashImg2.setVisibility(View.VISIBLE);
				splashImg2.startAnimation(inAnimation2);
			}
		});

		inAnimation2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						splashImg2.startAnimation(outAnimation2);
						Log.e("SPLASH",
								"onAnimationEnd===>imageView2.startAnimation(outAnimation1);");
					}
				}, 800);

			}
		});

		outAnimation2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Here the next image starts before the old one is released; releasing splashImg2
				// does not touch splashImg3.
				splashImg2.setVisibility(View.GONE);
				splashImg3.setVisibility(View.VISIBLE);
				splashImg3.startAnimation(inAnimation3);
				releaseImageViewResouce(splashImg2);
			}
		});

		inAnimation3.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						splashImg3.startAnimation(outAnimation3);
					}
				}, 800);

			}
		});

		outAnimation3.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				splashImg3.setVisibility(View.GONE);
				releaseImageViewResouce(splashImg3);
				// The video is created only now, so onPause and onResume do nothing while the
				// splash runs because video is still null.
				initVideo();
			}
		});
	}

	private void initVideo() {
		video = new VideoView(this);
		// Places the video's surface above the window so it draws over the other views.
		video.setZOrderOnTop(true);
		video.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finishVideo();
			}
		});
		video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// SDKData.isMute is read when the player is prepared, silencing both channels.
				if (SDKData.isMute) {
					mp.setVolume(0, 0);
				}
			}
		});

		String packageName = getPackageName();
		int videoID = getResources().getIdentifier("start", "raw", packageName);

		// The android.resource URI with the numeric id points the VideoView at res/raw/start
		// inside this package.
		Uri uri = Uri.parse("android.resource://" + packageName + "/" + videoID);
		this.video.setVideoURI(uri);
		this.video.start();

		LayoutParams videoLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addContentView(this.video, videoLayout);

		// Returning false leaves the event unconsumed; each touch event delivered here calls
		// finishVideo again.
		video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finishVideo();
				return false;
			}
		});
	}

	protected void finishVideo() {
		if (video != null) {
			video.stopPlayback();
		}
		// The 500 ms delay comes before the result and finish; the fade transition replaces the
		// default exit animation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setResult(Activity.RESULT_OK, new Intent());
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the splash and video cannot be skipped with it; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (video != null) {
			// Resumes from the position saved in onPause; stopPosition starts at 0.
			video.seekTo(stopPosition);
			video.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (video != null) {
			video.pause();
			stopPosition = video.getCurrentPosition();
		}
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for these
		// full-screen images; the purgeable flags only take effect on older Android versions.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// Throws Resources.NotFoundException if resId is 0 or absent.
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			// the bitmap is already decoded
		}
		return bitmap;
	}

	public void releaseImageViewResouce(ImageView imageView) {
		if (imageView != null) {
			// The view is detached first; the cast relies on it still having a parent, as each
			// splash image does when its step ends.
			ViewGroup vp = (ViewGroup) (imageView.getParent());
			vp.removeView(imageView);
			Drawable d = imageView.getDrawable();
			if (d != null && d instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) d;
				Bitmap b = bd.getBitmap();
				if (b != null && !b.isRecycled()) {
					// The view drops the bitmap before recycle so it never draws a recycled
					// bitmap, and the callback is cleared so the drawable keeps no link to the
					// view.
					imageView.setImageBitmap(null);
					b.recycle();
					d.setCallback(null);
					Log.i("MOS", "recycle->" + imageView.toString());
				}
			}
			// Only a hint to the runtime to collect the released bitmaps.
			System.gc();
		}
	}
}
