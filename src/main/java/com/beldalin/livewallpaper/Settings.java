/*
 * Shows the preferences from R.xml.settings and appends apps fetched as JSON from a server.
 * onCreate starts FetchAppsListTask, which reads the list in the background and hands each built
 * IconPreferenceScreen to the UI thread for the "targetCategory" group. Each entry's icon is
 * loaded by its own setImageAsync task, and tapping an entry opens its store page.
 */
package com.beldalin.livewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.widget.ListView;

import com.beldalin.livewallpaper.lighter.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// Get notified of changes to the preference
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

		// Paired with the unregister in onDestroy; the listener body is empty, so changes trigger
		// nothing here.
		prefs.registerOnSharedPreferenceChangeListener(this);

        new FetchAppsListTask().execute();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(
				this);

		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
	}

	  
    /**
     * Reads the whole response as text in 1024-char chunks until end of stream; the reader is
     * closed in finally even when reading throws, and any exception goes to the caller.
     */
    private static String readUrl(String urlString) throws Exception {
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            reader = new BufferedReader( new InputStreamReader(url.openStream()));
            StringBuffer buffer = new StringBuffer();
            int read;
            char[] chars = new char[1024];
            while ((read = reader.read(chars)) != -1) buffer.append(chars, 0, read);
            
            return buffer.toString();
        } finally {
            if (reader != null) reader.close();
        }
    }
	
	private static String appsServer()
	{
		// When the apps.server system property is set, it replaces the built-in base URL for both
		// the list and the image URLs.
		return System.getProperty("apps.server", "http://203.0.113.10");
	}

	/**
	 * Expects a top-level object with an "apps" array; a missing key or malformed body throws a
	 * JSONException to the caller.
	 */
	private JSONArray fetchAppsList() throws Exception
	{
		String url = appsServer() + "/api/apps.php";
		String result = readUrl(url);
		JSONObject jsonObj = new JSONObject(result);
		
		JSONArray apps = jsonObj.getJSONArray("apps");
		
		return apps;
	}
	
	private class FetchAppsListTask extends AsyncTask
	{
		@Override
		protected Object doInBackground(Object... params) {
			
			final PreferenceCategory targetCategory = (PreferenceCategory) findPreference("targetCategory");
			
			try
			{
		    	JSONArray apps = fetchAppsList();
		    	if(apps != null)
		    	{
			    	for (int i = 0; i < apps.length(); i++)
			    	{
			    	    final IconPreferenceScreen item = new IconPreferenceScreen(getApplicationContext(), null);
			    	    
			    	    // Each element must wrap title, desc, id and package in an "app" object; a
			    	    // missing field throws, ends the loop and leaves earlier items in place.
			    	    JSONObject app = apps.getJSONObject(i).getJSONObject("app");
			    	    
			    	    item.setTitle(app.getString("title"));
			    	    item.setSummary(app.getString("desc"));
			    	    
			    	    String id = app.getString("id");
			    	    
			    	    // The icon URL is the server base plus /images/<id>.png, so the id must
			    	    // match an image name there.
			    	    setImageAsync(item, appsServer() + "/images/" + id + ".png");
			    	    
			    	    final String packageName = app.getString("package");
			    	    item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			    	    {
			    	    	@Override
			    			public boolean onPreferenceClick(Preference preference)
			    			{
			    	    		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				    			startActivity(marketIntent);

				    			return true;
			    			}
			    	    });
			    	    
			    	    // The preference hierarchy is changed on the UI thread because this loop
			    	    // runs on a background thread.
			    	    runOnUiThread(new Runnable()
			    	    {
			    	    	@Override
			    	    	public void run()
			    	    	{
			    	    		targetCategory.addPreference(item);
			    	    	}
			    	    });
			    	}
		    	}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			return null;
		}
		
	}
	
	public void setImageAsync(final IconPreferenceScreen item, final String imageUrl)
	{
		AsyncTask<String, Integer, Drawable> task = new AsyncTask<String, Integer, Drawable>()
		{
			@Override
			protected void onPreExecute()
			{
			}

			@Override
			protected Drawable doInBackground(String... params)
			{
				// Long operation (download image)...
				return loadFromInternet(imageUrl);
			}

			@Override
			protected void onPostExecute(Drawable image)
			{
				if (image != null)
				{
					item.setIcon(image);
					ListView list = getListView();
	    	    	// Child i of the ListView shows adapter position firstVisible + i; for
	    	    	// example, with first visible 5, child 2 holds item 7. Only the row showing
	    	    	// this item is redrawn, so the new icon appears without rebuilding the list.
	    	    	for(int i = 0; i < list.getChildCount(); i++)
	    	    	{
	    	    		if(list.getItemAtPosition(list.getFirstVisiblePosition() + i).equals(item))
	    	    		{
	    	    			list.getChildAt(i).invalidate();
	    	    		}
	    	    	}
				}
			}
		};

		task.execute();
	}

	private Drawable loadFromInternet(String imageUrl) 
	{
		// Stays null on a bad URL or I/O error, which makes onPostExecute leave the icon
		// unchanged.
		Drawable image = null;
		try {
			InputStream is = new URL(imageUrl).openStream();
			Bitmap b = BitmapFactory.decodeStream(is);
			is.close();
			image = new BitmapDrawable(getResources(), b);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Log exception
			e.printStackTrace();
		}
		
		return image;
	}
}
