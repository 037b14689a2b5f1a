/*
 * One context and one game activity serve every line, so role data stored by an earlier setData
 * line is what later pay or analytics lines see. run takes the runtime's side and hands each
 * started intent to play. play drives the activity in 100 ms looper ticks, prints each newly shown
 * splash colour or clip, and fires the clip's prepared and completion listeners itself until the
 * activity finishes.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Does the AIR runtime's part, and Android's: reads the initializer from extension.xml, creates the
 * extension and a context with the game's activity, then calls the function named on each line of
 * the file given as -Dcalls with the line's other words as arguments, and prints the status events
 * and what the stand-ins log. An activity that a call starts is played through to its end.
 * mvn -ntp test -Dtest=AirRuntimeExample -Dcalls=src/test/java/example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample
{
	@Test
	public void run() throws Exception
	{
		// Set first so that log lines from initialize and from every later call are printed too.
		ShadowLog.stream = System.out;
		// Takes the text of the first initializer element; the path is relative to the working
		// directory, which under Maven is the project root.
		String initializer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("extension.xml")).getElementsByTagName("initializer").item(0).getTextContent();
		// The named class needs a no-argument constructor and must implement FREExtension, or the
		// cast fails.
		FREExtension extension = (FREExtension) Class.forName(initializer).getDeclaredConstructor().newInstance();
		extension.initialize();
		// The type is empty; SDKExtension.createContext does not read it.
		FREContext context = extension.createContext("");
		Activity game = Robolectric.setupActivity(Activity.class);
		context.activity = game;
		context.host = (code, level) -> System.out.println("status event: " + code + " (" + level + ")");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
		{
			// Only an unindented # marks a comment, so "  # note" is run as a call to a function
			// named #, which is not in the map.
			if (line.isBlank() || line.startsWith("#"))
			{
				continue;
			}
			System.out.println("\n> " + line);
			// Splits on runs of whitespace after trimming, so "pay A1 60 0" calls pay with A1, 60
			// and 0, each as text.
			String[] words = line.trim().split("\\s+");
			FREObject[] args = Arrays.stream(words, 1, words.length).map(FREObject::new).toArray(FREObject[]::new);
			// A name missing from the map gives null, and the call throws.
			context.getFunctions().get(words[0]).call(context, args);
			// Takes the next intent the game started, if any, so at most one activity is played
			// for each line.
			Intent started = shadowOf(game).getNextStartedActivity();
			if (started != null)
			{
				play(started);
			}
		}
	}

	private void play(Intent intent) throws Exception
	{
		// Loads the started class by name from the intent's component and runs it through create,
		// start and resume.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		long start = SystemClock.uptimeMillis();
		// last is the child shown on the previous tick, so each splash or clip is reported once,
		// when it first appears.
		View last = null;
		// Loops with no limit, so an activity that never finishes keeps the test running.
		while (!activity.isFinishing())
		{
			View shown = null;
			for (int i = 0; i < content.getChildCount(); i++)
			{
				// The last visible child in view order wins when several are visible.
				shown = content.getChildAt(i).getVisibility() == View.VISIBLE ? content.getChildAt(i) : shown;
			}
			// Counts simulated uptime since setup, which only idleFor advances.
			long ms = SystemClock.uptimeMillis() - start;
			if (shown != last && shown instanceof ImageView)
			{
				// Masking drops the alpha byte, so 0xFFFF0000 prints as #FF0000.
				System.out.printf("%d ms: splash image #%06X%n", ms, ((BitmapDrawable) ((ImageView) shown).getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF);
			}
			else if (shown != last && shown instanceof VideoView)
			{
				ShadowVideoView video = shadowOf((VideoView) shown);
				MediaPlayer player = new MediaPlayer();
				// Full volume before onPrepared, so the printed left volume shows whether the
				// activity muted the player.
				player.setVolume(1, 1);
				video.getOnPreparedListener().onPrepared(player);
				System.out.println(ms + " ms: clip " + video.getVideoURIString() + ", volume " + shadowOf(player).getLeftVolume() + "; the clip ends");
				// Completion is fired right after preparing, since no media actually plays; the
				// loop then ticks on until the activity's finish delay has passed.
				video.getOnCompletionListener().onCompletion(player);
			}
			last = shown;
			// Reported times are rounded up to this step, so a change at 1350 ms prints as 1400
			// ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// RESULT_OK is printed by name and any other result code as a number.
		System.out.println(activity.getClass().getSimpleName() + " finished, result " + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : shadowOf(activity).getResultCode()));
	}
}
