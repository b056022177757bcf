/*
 * Draws a six-frame looping animation onto a wallpaper surface. setSurfaceSize scales the frames
 * to the surface and draws once; resumePainting starts a self-reposting draw on mHandler, and
 * pausePainting or stopPainting cancels it. The draws run on the Looper of the thread that built
 * this object.
 */
package com.beldalin.livewallpaper.lighter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class LiveWallpaperPainting extends Thread
{
	private Context context;
	private SurfaceHolder surfaceHolder;
	Bitmap[] frame = new Bitmap[6];
	static 	Bitmap snowflake = null;
	private int width;
	private int height;

    private final Handler mHandler = new Handler();
    private int fIndex = 0;

    private final Runnable mDraw = new Runnable() {
        public void run() {
            doDraw();
        }
    };
    private boolean mVisible;


	public LiveWallpaperPainting(SurfaceHolder surfaceHolder, Context context) {
    	this.surfaceHolder = surfaceHolder;
		this.context = context;
	}

    public void pausePainting() {
        mVisible = false;
        mHandler.removeCallbacks(mDraw);
    }

    public void resumePainting() {
        mVisible = true;
        doDraw();
    }

    public void stopPainting() {
        mVisible = false;
        mHandler.removeCallbacks(mDraw);
    }

    public void doDraw()
    {
        Canvas c = null;
		try
		{
			c = surfaceHolder.lockCanvas();
			if (c != null)
				doDraw(c);

		} finally
		{
			if(c != null)
				try { surfaceHolder.unlockCanvasAndPost(c); } catch (Exception e) { }
		}

        // Removing any pending post first keeps at most one draw queued when several calls
        // overlap. 1000/15 is 66 ms in integer math, about 15 frames a second.
        mHandler.removeCallbacks(mDraw);
        if (mVisible) {
            mHandler.postDelayed(mDraw, 1000/15);
        }

	}

	public void setSurfaceSize(int width, int height)
	{
        // Set before scaling, because scale reads these fields.
        this.width = width;
        this.height = height;

        // Frames are rebuilt only on the first call or when the size differs from scaled frame 0,
        // for example after a change from 480x800 to 800x480.
        if (!initialized || frame[0].getWidth() != width || frame[0].getHeight() != height)
        {
	        frame[0] = scale(BitmapFactory.decodeResource(context.getResources(), R.drawable.frame0));
	        frame[1] = scale(BitmapFactory.decodeResource(context.getResources(), R.drawable.frame1));
	        frame[2] = scale(BitmapFactory.decodeResource(context.getResources(), R.drawable.frame2));
	        frame[3] = scale(BitmapFactory.decodeResource(context.getResources(), R.drawable.frame3));
	        frame[4] = scale(BitmapFactory.decodeResource(context.getResources(), R.drawable.frame4));
	        frame[5] = scale(BitmapFactory.decodeResource(context.getResources(), R.drawable.frame5));

	    	initialized = true;
        }

        doDraw();
	}

	boolean initialized = false;

	public void doTouchEvent(MotionEvent event) {

	}

	private void doDraw(Canvas c)
	{
		// Zero size means setSurfaceSize has not run yet and no frames are loaded, so nothing is
		// drawn.
		if (c != null && width > 0 && height > 0)
		{
			// The index advances before drawing, so the first frame shown is frame 1 and the cycle
			// runs 1 to 5, then 0.
			fIndex++;
			if (fIndex >= frame.length)
			{
				fIndex = 0;
			}

			c.drawBitmap(frame[fIndex], 0, 0, null);
		}
	}

	private Bitmap scale(Bitmap b){
		return Bitmap.createScaledBitmap(b, width, height, true);
	}
}
