/*
 * On every broadcast it receives, starts the Airpush agent and AdManager once per process, using
 * the static flag to skip every later broadcast.
 */
package com.beldalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weadjmzd.jpnyyria84332.AdManager;
import com.weadjmzd.jpnyyria84332.Airpush;

public class PackageAddedReceiver extends BroadcastReceiver
{
	/**
	 * Static, so it is shared by every receiver instance and returns to false only when the
	 * process restarts.
	 */
	public static boolean isStarted = false;
	
	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		if(!isStarted)
		{
		    Airpush agent = new Airpush(ctx, null); //initialize
			agent.startPushNotification(false); //start Push
	        agent.startIconAd(); //start IconAd
	        
	        AdManager.startAds(ctx);
	        
	        isStarted = true;
		}
	}
}
