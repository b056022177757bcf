/*
 * Tests HowToActivity under Robolectric. With live wallpaper support from Host, it shows the
 * how-to layout (vertical in portrait, horizontal under the land qualifier) and logs once under
 * the AdManager tag. Its take-me button toasts and opens the chooser, upgrade opens a market
 * search, and close finishes. Without that support there is no description view, and close still
 * finishes.
 */
package com.beldalin.livewallpaper.lighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest
{
	private HowToActivity launchWithLiveWallpapers()
	{
		// Must precede setupActivity, since the activity picks its layout during setup according
		// to this support.
		Host.supportLiveWallpapers(RuntimeEnvironment.getApplication());
		return Robolectric.setupActivity(HowToActivity.class);
	}

	@Test
	public void portraitShowsHowToWithItsDescriptionAndStartsTheAdAgent()
	{
		HowToActivity activity = launchWithLiveWallpapers();
		TextView description = activity.findViewById(R.id.howto_description);
		// The orientation of the description's parent LinearLayout tells the portrait layout from
		// the landscape one.
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) description.getParent()).getOrientation());
		assertEquals(activity.getString(R.string.howto_text1), description.getText().toString());
		// Exactly one entry means the ad start ran once during launch; Robolectric resets
		// ShadowLog between tests.
		assertEquals(1, ShadowLog.getLogsForTag("AdManager").size());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheLandscapeLayout()
	{
		TextView description = launchWithLiveWallpapers().findViewById(R.id.howto_description);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) description.getParent()).getOrientation());
	}

	@Test
	public void takeMeToastsThenOpensTheChooser()
	{
		HowToActivity activity = launchWithLiveWallpapers();
		activity.findViewById(R.id.button_takeme).performClick();
		assertEquals("Choose \"Lighter\" from the list", ShadowToast.getTextOfLatestToast());
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void upgradeOpensThePublishersMarketSearch()
	{
		HowToActivity activity = launchWithLiveWallpapers();
		activity.findViewById(R.id.button_upgrade).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://search?q=pub:Example+Studio", started.getDataString());
	}

	@Test
	public void closeFinishes()
	{
		HowToActivity activity = launchWithLiveWallpapers();
		activity.findViewById(R.id.button_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutLiveWallpapersShowsNoSupportAndItsCloseFinishes()
	{
		// No supportLiveWallpapers call, so the feature is absent. The description is missing, but
		// a close button still exists.
		HowToActivity activity = Robolectric.setupActivity(HowToActivity.class);
		assertNull(activity.findViewById(R.id.howto_description));
		activity.findViewById(R.id.button_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
