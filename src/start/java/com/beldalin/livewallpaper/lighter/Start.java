/*
 * Drives the app's screens one after another in a single Robolectric test and prints what each
 * shows. First come the how-to screen's text and buttons, then the frame indices drawn on a
 * 480x800 FrameSurface. Last come the apps the settings screen lists from the server named in the
 * apps.server property. Each step depends on Host to stand in for the device or to let background
 * work finish before reading results.
 */
package com.beldalin.livewallpaper.lighter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceCategory;
import android.service.wallpaper.WallpaperService;
import android.widget.TextView;

import com.beldalin.livewallpaper.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: under Robolectric, the device, does the host's part for the app's own classes and prints what they show.
 * Run by the README's start command, which serves stubs/apps-server and passes its address in apps.server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// This must come before the how-to activity is set up. Without the feature,
		// howto_description is absent, findViewById gives null and the cast's getText throws
		// NullPointerException.
		Host.supportLiveWallpapers(app);
		HowToActivity howTo = Robolectric.setupActivity(HowToActivity.class);
		System.out.println("How-to screen: " + ((TextView) howTo.findViewById(R.id.howto_description)).getText());
		for (int id : new int[] { R.id.button_takeme, R.id.button_upgrade, R.id.button_close })
			System.out.println("  button: " + ((TextView) howTo.findViewById(id)).getText());

		Host.FrameSurface surface = new Host.FrameSurface(app, 480, 800);
		WallpaperService.Engine engine = surface.showWallpaper();
		// Advances the main looper 528 ms of virtual time (1000 / 15 = 66 by integer division,
		// times 8), letting the engine's scheduled draws run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 15 * 8));
		// Stops the painting, so the looper idles done for the settings screen below record no
		// further draws.
		engine.onDestroy();
		// Each entry is the index 0 to 5 of the frame whose corner colour a draw ended with, or -1
		// when it matched none.
		System.out.println("Wallpaper on 480x800, frame shown by each draw: " + surface.drawn);

		Settings settings = Robolectric.setupActivity(Settings.class);
		// The first call lets the list fetch finish and the main thread add the apps.
		Host.finishTasks();
		// The second call finishes the icon loads that adding the apps queued, so getIcon below
		// sees them.
		Host.finishTasks();
		PreferenceCategory apps = (PreferenceCategory) settings.findPreference("targetCategory");
		// With apps.server unset, getProperty gives null and the line prints "from null".
		System.out.println("Settings, " + apps.getTitle() + ": " + apps.getPreferenceCount() + " apps from " + System.getProperty("apps.server"));
		for (int i = 0; i < apps.getPreferenceCount(); i++)
			System.out.println("  " + apps.getPreference(i).getTitle() + " - " + apps.getPreference(i).getSummary()
					+ (apps.getPreference(i).getIcon() != null ? " (icon loaded)" : " (no icon)"));
	}
}
