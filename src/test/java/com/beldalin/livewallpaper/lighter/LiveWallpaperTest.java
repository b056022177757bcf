/*
 * Checks the wallpaper's drawing through Host.FrameSurface. Frames are drawn in turn while
 * visible, none while hidden or after destroy, and every draw covers the whole surface for each
 * engine's size and after a rotation. NATIVE graphics mode gives bitmaps real pixels, which the
 * frame matching reads.
 */
package com.beldalin.livewallpaper.lighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest
{
	/**
	 * One frame period: 1000 / 15 = 66 ms by integer division.
	 */
	private static final Duration FRAME = Duration.ofMillis(1000 / 15);

	@Test
	public void drawsTheFramesInTurnScaledToTheSurfaceWhileVisible()
	{
		Host.FrameSurface surface = new Host.FrameSurface(RuntimeEnvironment.getApplication(), 48, 80);
		WallpaperService.Engine engine = surface.showWallpaper();
		for (int i = 0; i < 6; i++)
			shadowOf(Looper.getMainLooper()).idleFor(FRAME);
		// Showing the wallpaper and then six periods yields eight draws, starting at frame 1 and
		// wrapping from 5 back to 0.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 0, 1, 2), surface.drawn);

		engine.onVisibilityChanged(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A second of looper time while hidden adds no draw.
		assertEquals(8, surface.drawn.size());

		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(FRAME);
		// After resuming, frames go on from 3, after the last drawn 2, rather than restarting at
		// 0; resuming plus one period yields two draws.
		assertEquals(Arrays.asList(3, 4), surface.drawn.subList(8, 10));

		engine.onDestroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Once destroyed, a further second of looper time adds nothing to the ten.
		assertEquals(10, surface.drawn.size());
	}

	@Test
	public void scalesTheFramesAgainForEachSurfaceAndOnRotation()
	{
		Host.FrameSurface wallpaper = new Host.FrameSurface(RuntimeEnvironment.getApplication(), 48, 80);
		WallpaperService.Engine engine = wallpaper.showWallpaper();
		// A second, half-size surface with its own engine, shown alongside the first; each must
		// scale frames to its own size.
		Host.FrameSurface preview = new Host.FrameSurface(RuntimeEnvironment.getApplication(), 24, 40);
		preview.showWallpaper();
		shadowOf(Looper.getMainLooper()).idleFor(FRAME);
		wallpaper.turn(engine);
		shadowOf(Looper.getMainLooper()).idleFor(FRAME);
		// -1 marks a draw whose far corner matched no frame colour, so the frame did not reach
		// that corner.
		assertFalse("wallpaper drew a frame not covering it: " + wallpaper.drawn, wallpaper.drawn.contains(-1));
		assertFalse("preview drew a frame not covering it: " + preview.drawn, preview.drawn.contains(-1));
	}
}
