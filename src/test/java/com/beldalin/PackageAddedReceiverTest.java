/*
 * Checks that two ACTION_PACKAGE_ADDED broadcasts leave one log entry under the AdManager tag but
 * two under the Airpush tag. The logs are counted as the record of each call the receiver made.
 */
package com.beldalin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest
{
	@Test
	public void packageAddedStartsTheAdAgentOnce()
	{
		PackageAddedReceiver.isStarted = false; // static, so it outlives an earlier test's app
		for (int i = 0; i < 2; i++)
		{
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
			// Broadcasts are delivered on the main looper, so idling here runs the receiver before
			// the next send and before the counts are read.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, ShadowLog.getLogsForTag("AdManager").size());
		assertEquals(2, ShadowLog.getLogsForTag("Airpush").size());
	}
}
