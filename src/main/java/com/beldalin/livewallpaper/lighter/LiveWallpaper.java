/*
 * Runs the wallpaper as a WallpaperService whose engine hands each surface and lifecycle event to
 * a LiveWallpaperPainting. Engine creation builds the painting from the holder and the application
 * context. Size changes pass on the new width and height. Visibility changes pause or resume it,
 * and destroying either the surface or the engine stops it.
 */
package com.beldalin.livewallpaper.lighter;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaper extends WallpaperService
{
	@Override
	public Engine onCreateEngine()
	{
		return new LiveWallpaperEngine();
	}

	private class LiveWallpaperEngine extends Engine
	{
		private LiveWallpaperPainting painting;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			// Each engine builds its own painting, so two engines shown at once each draw on their
			// own holder.
			painting = new LiveWallpaperPainting(surfaceHolder, getApplicationContext());
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			painting.setSurfaceSize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			if (visible)
				painting.resumePainting();
			else
				painting.pausePainting();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			// Stopping can happen twice for one engine, once here and again in onDestroy, when the
			// surface goes before the engine.
			painting.stopPainting();
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			painting.stopPainting();
		}
	}
}
