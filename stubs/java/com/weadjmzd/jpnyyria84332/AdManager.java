/*
 * Stand-in for the ad SDK's AdManager, an ad service that no registry serves.
 * It shows no ads: each call only logs that it was made.
 */
package com.weadjmzd.jpnyyria84332;

import android.content.Context;
import android.util.Log;

public class AdManager
{
	public static void startAds(Context context)
	{
		Log.i("AdManager", "ads started (stand-in: none shown)");
	}
}
