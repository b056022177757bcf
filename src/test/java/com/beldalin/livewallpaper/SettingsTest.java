/*
 * Tests the settings screen's app list against a local HTTP server. serve starts one and points
 * the apps.server property at it. Each test builds Settings and uses Host to wait for the
 * background fetch and icon loads. It then checks the preferences in targetCategory and the market
 * intent a click starts. @After stops the server and clears the property, so neither reaches the
 * next test.
 */
package com.beldalin.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceCategory;

import com.beldalin.livewallpaper.lighter.Host;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	private HttpServer server;

	/** Serves stubs/apps-server's images, and the given answer for its apps.php. */
	private void serve(byte[] apps) throws IOException
	{
		// Port 0 lets the system choose a free port, which getAddress reads back below to build
		// the apps.server URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Every path but /api/apps.php is read from the directory stubs/apps-server under the
			// working directory, so the icon URLs the answer names resolve there.
			byte[] body = path.equals("/api/apps.php") ? apps : Files.readAllBytes(Paths.get("stubs/apps-server", path));
			// The length sent is the body's exact size, and the whole body is written before
			// close.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("apps.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer()
	{
		// The null check covers a test that failed before serve ran; stop(0) closes without
		// waiting for open exchanges.
		if (server != null)
			server.stop(0);
		System.clearProperty("apps.server");
	}

	private static PreferenceCategory appsOf(Settings settings)
	{
		return (PreferenceCategory) settings.findPreference("targetCategory");
	}

	@Test
	public void listsTheAppsWithIconsAndOpensTheMarketOnClick() throws Exception
	{
		serve(Files.readAllBytes(Paths.get("stubs/apps-server/api/apps.php"))); // two apps
		ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).create();
		Settings settings = screen.get();
		PreferenceCategory apps = appsOf(settings);
		Host.waitForTasks(); // the list, fetched off the main thread
		assertEquals("apps added off the main thread", 0, apps.getPreferenceCount());
		screen.start().resume().visible(); // the main thread joins them to the list
		Host.finishTasks(); // the icons
		assertEquals(2, apps.getPreferenceCount());
		assertEquals("Aquarium", apps.getPreference(1).getTitle());
		assertEquals("Fish swimming behind your icons.", apps.getPreference(1).getSummary());
		assertNotNull(apps.getPreference(0).getIcon());
		assertNotNull(apps.getPreference(1).getIcon());

		// Position 0 is the category header, so position 2 is the second app, Aquarium, whose
		// package appears in the market URL.
		settings.getListView().performItemClick(null, 2, 0); // the category's header, then the apps
		Intent market = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.aquarium", market.getDataString());
	}

	@Test
	public void anAnswerWithoutAppsOrNoServerLeavesTheListEmptyAndTheScreenOpen() throws Exception
	{
		// A JSON answer with no app list at all; the screen must show none and stay open.
		serve("{\"error\":\"none\"}".getBytes());
		Settings settings = Robolectric.setupActivity(Settings.class);
		Host.finishTasks();
		assertEquals(0, appsOf(settings).getPreferenceCount());
		assertFalse(settings.isFinishing());

		// The property still names the stopped server's port, so the second fetch fails to
		// connect, and that failure must also leave the list empty without finishing the activity.
		server.stop(0);
		settings = Robolectric.setupActivity(Settings.class);
		Host.finishTasks();
		assertEquals(0, appsOf(settings).getPreferenceCount());
		assertFalse(settings.isFinishing());
	}
}
