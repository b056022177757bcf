/*
 * Stand-in for the ad SDK's Airpush agent, an ad service that no registry serves.
 * It shows no ads: each call only logs that it was made.
 */
package com.weadjmzd.jpnyyria84332;

import android.content.Context;
import android.util.Log;

public class Airpush
{
	public Airpush(Context context, Object listener)
	{
	}

	public void startPushNotification(boolean test)
	{
		Log.i("Airpush", "push notifications started (stand-in: none shown)");
	}

	public void startIconAd()
	{
		Log.i("Airpush", "icon ad started (stand-in: none shown)");
	}
}
