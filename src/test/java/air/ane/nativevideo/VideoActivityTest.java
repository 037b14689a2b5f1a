/*
 * Each play builds a fresh context and game activity, calls playVideo with the mute text, and then
 * builds VideoActivity from the intent the game was asked to start, so the activity sees the
 * SDKData.isMute that call wrote. Time moves only when idle advances the main looper, which lets
 * the tests check splash changes and the finish delay at exact milliseconds. shown identifies a
 * splash by its top-left pixel.
 */
package air.ane.nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** VideoActivity started as the game's playVideo call starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest
{
	private Activity game;

	private ActivityController<VideoActivity> play(String mute)
	{
		FREContext context = new SDKExtension().createContext("");
		context.activity = game = Robolectric.setupActivity(Activity.class);
		context.getFunctions().get("playVideo").call(context, new FREObject[] {new FREObject(mute)});
		// setup() runs create, start and resume, so the splash sequence is already running when
		// play returns; it throws if playVideo started no activity for result.
		return Robolectric.buildActivity(VideoActivity.class, shadowOf(game).getNextStartedActivityForResult().intent).setup();
	}

	private ViewGroup content(Activity activity)
	{
		return activity.findViewById(android.R.id.content);
	}

	/**
	 * Returns the top-left pixel of the first visible child, or 0 when none is visible; the casts
	 * fail if that child is not an ImageView with a bitmap, so it fits only the splash phase.
	 */
	private int shown(Activity activity)
	{
		for (int i = 0; i < content(activity).getChildCount(); i++)
		{
			View view = content(activity).getChildAt(i);
			if (view.getVisibility() == View.VISIBLE)
			{
				return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(0, 0);
			}
		}
		return 0;
	}

	private void idle(long ms)
	{
		// Runs every main-looper task that falls due within the next ms milliseconds of simulated
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private VideoView video(Activity activity)
	{
		// Assumes the clip's VideoView is the content's first child; the cast fails otherwise.
		return (VideoView) content(activity).getChildAt(0);
	}

	/**
	 * Pins the finish to exactly 500 ms after the trigger: the activity is still running at 499 ms
	 * and is finishing at 500 ms, with RESULT_OK.
	 */
	private void finishesWithResultOk(VideoActivity activity)
	{
		idle(499);
		assertFalse(activity.isFinishing());
		idle(1);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp")
	public void splashThenTheClipWhoseEndFinishesWithResultOk()
	{
		VideoActivity activity = play("false").get();
		// On this 640x360 dp screen the first splash is ffff0000, and by 3000 ms the last one,
		// ff0000ff, shows.
		assertEquals(0xffff0000, shown(activity));
		idle(3000);
		assertEquals(0xff0000ff, shown(activity));
		// By 3900 ms the splashes have given way to a VideoView playing the raw resource named
		// start, addressed as android.resource with the package and the resource ID.
		idle(900);
		VideoView video = video(activity);
		int start = activity.getResources().getIdentifier("start", "raw", activity.getPackageName());
		assertEquals("android.resource://air.ane/" + start, shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		// Robolectric plays no media, so the completion listener is called directly to end the
		// clip.
		shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
		finishesWithResultOk(activity);
	}

	@Test
	public void aTouchFinishesWithResultOk()
	{
		VideoActivity activity = play("false").get();
		idle(3900);
		// A single touch-down at (1,1) on the video view is enough to start the finish.
		video(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		finishesWithResultOk(activity);
	}

	@Test
	public void backIsConsumed()
	{
		VideoActivity activity = play("false").get();
		// Back is consumed both during the splashes and during the clip, and it never finishes the
		// activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle(3900);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}

	/**
	 * Samples the visible splash at 0, 1400 and 2800 ms and joins the colours as hex, so the wide
	 * set reads "ffff0000 ff00ff00 ff0000ff".
	 */
	private String splashes()
	{
		VideoActivity activity = play("false").get();
		String colours = Integer.toHexString(shown(activity));
		idle(1400);
		colours += " " + Integer.toHexString(shown(activity));
		idle(1400);
		return colours + " " + Integer.toHexString(shown(activity));
	}

	@Test
	public void narrowScreensGetThe43Images()
	{
		// An 800x600 dp (4:3) screen gets the other image set; switching back to 640x360 shows the
		// wide set again within the same test.
		RuntimeEnvironment.setQualifiers("w800dp-h600dp");
		assertEquals("ffffff00 ff00ffff ffff00ff", splashes());
		RuntimeEnvironment.setQualifiers("w640dp-h360dp");
		assertEquals("ffff0000 ff00ff00 ff0000ff", splashes());
	}

	@Test
	public void theMuteFlagMutesThePlayer()
	{
		// Both flag values run in one test; each play writes SDKData.isMute anew, so the second
		// run cannot keep the first run's value.
		for (String mute : new String[] {"true", "false"})
		{
			VideoActivity activity = play(mute).get();
			idle(3900);
			MediaPlayer player = new MediaPlayer();
			// The player starts at full volume, so a left volume of 0 after onPrepared can only
			// come from the mute flag.
			player.setVolume(1, 1);
			shadowOf(video(activity)).getOnPreparedListener().onPrepared(player);
			assertEquals(mute.equals("true") ? 0f : 1f, shadowOf(player).getLeftVolume(), 0);
		}
	}

	@Test
	public void pauseAndResumeKeepThePosition()
	{
		ActivityController<VideoActivity> controller = play("false");
		idle(3900);
		VideoView video = video(controller.get());
		video.seekTo(700);
		controller.pause();
		// Seeking to 0 while paused checks that resume restores the position saved at pause, 700,
		// rather than the view's current one.
		video.seekTo(0);
		controller.resume();
		assertEquals(700, video.getCurrentPosition());
		assertTrue(video.isPlaying());
	}
}
