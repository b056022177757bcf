/*
 * Plays the device's part for the tests and Start. supportLiveWallpapers registers what the how-to
 * screen looks for. finishTasks and waitForTasks let AsyncTask work complete at a known point.
 * FrameSurface is a SurfaceHolder backed by an in-memory bitmap, whose showWallpaper drives a new
 * engine through the calls a wallpaper host makes. The caller then advances the main looper so the
 * engine's draws run, each one recorded in drawn.
 */
package com.beldalin.livewallpaper.lighter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/** The device's part, played under Robolectric for the tests and the start. */
public class Host
{
	/** Gives the device the live wallpaper feature and an activity for the live wallpaper chooser. */
	public static void supportLiveWallpapers(Context context)
	{
		ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
		packageManager.setSystemFeature("android.software.live_wallpaper", true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.isDefault = true;
		// Registering a ResolveInfo for the chooser action lets an intent with that action resolve
		// to an activity on this device.
		packageManager.addResolveInfoForIntent(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), chooser);
	}

	/** Waits for the tasks queued so far on AsyncTask's serial executor, then runs what they posted to the main looper. */
	public static void finishTasks() throws InterruptedException
	{
		waitForTasks();
		// idle runs only what is already due on the main looper; it does not advance the clock, so
		// delayed draws stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the tasks queued so far on AsyncTask's serial executor, leaving what they posted to the main looper. */
	public static void waitForTasks() throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in submission order, so this countdown runs only
		// after every task queued before it. Tasks queued later are not waited for.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// After 10 seconds await returns false, which is ignored here, so a stuck task surfaces as
		// a later assertion failure rather than here.
		done.await(10, TimeUnit.SECONDS);
	}

	/** A surface over a bitmap that records which of frame0..frame5 each posted draw shows, -1 for none. */
	public static class FrameSurface implements InvocationHandler
	{
		public final List<Integer> drawn = new ArrayList<>();
		/**
		 * Every SurfaceHolder call reaches invoke below. Calls other than lockCanvas and
		 * unlockCanvasAndPost get null, so getSurfaceFrame, for one, returns null.
		 */
		public final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
				SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class }, this);
		private Bitmap bitmap;
		/**
		 * Corner pixel (0,0) of each frame drawable, in frame order, so a colour's list index is
		 * its frame number. indexOf finds the first match, so equal colours would record the lower
		 * index.
		 */
		private final List<Integer> frameColours = new ArrayList<>();

		public FrameSurface(Context context, int width, int height)
		{
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (int id : new int[] { R.drawable.frame0, R.drawable.frame1, R.drawable.frame2,
					R.drawable.frame3, R.drawable.frame4, R.drawable.frame5 })
				frameColours.add(BitmapFactory.decodeResource(context.getResources(), id).getPixel(0, 0));
		}

		/** Binds the wallpaper service and shows its engine on this surface, as the wallpaper host does. */
		public WallpaperService.Engine showWallpaper()
		{
			// setupService creates and starts a fresh LiveWallpaper each time, so each
			// FrameSurface gets its own service and engine.
			WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
			engine.onCreate(holder);
			engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
			// The engine only begins drawing once it is told it is visible, after its size is
			// known.
			engine.onVisibilityChanged(true);
			return engine;
		}

		/** Turns the surface a quarter, as a rotation does, and tells the engine its new size. */
		public void turn(WallpaperService.Engine engine)
		{
			// Swaps width and height, for example 48x80 becomes 80x48. Later draws go to the new
			// bitmap, and the old content is dropped.
			bitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
			engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
		{
			if (method.getName().equals("lockCanvas"))
			{
				// Clearing to 0 before each draw keeps a previous frame's corner from being
				// counted for a draw that no longer covers it.
				bitmap.eraseColor(0);
				return new Canvas(bitmap);
			}
			if (method.getName().equals("unlockCanvasAndPost"))
			{
				// The far corner shows the frame only when it was scaled to the whole surface.
				drawn.add(frameColours.indexOf(bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1)));
			}
			return null;
		}
	}
}
