/*
 * Shows instructions for setting the live wallpaper, or a not-supported screen when the device
 * lacks the live wallpaper feature or has no chooser activity. onCreate also starts the Airpush
 * agent and AdManager on every creation, picks a portrait or landscape layout and wires the
 * buttons. The take-me button shows a toast and then opens the wallpaper chooser; the upgrade
 * button opens a store search.
 */
package com.beldalin.livewallpaper.lighter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.weadjmzd.jpnyyria84332.AdManager;
import com.weadjmzd.jpnyyria84332.Airpush;

public class HowToActivity extends Activity {
    /**
     * True when at least one activity resolves the action with the default category, so starting
     * that intent will find a handler.
     */
    public static boolean isIntentAvailable(Context context, String action)
    {
    	PackageManager pckManager = context.getPackageManager();
    	Intent intent = new Intent(action);
    	List<ResolveInfo> activities = pckManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    	return activities.size() > 0;
    }
    Context context;
    /**
     * Protected so a subclass can point the toast at a different name string.
     */
    protected int APP_NAME = R.string.app_name;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	Airpush agent = new Airpush(getApplicationContext(), null); //initialize
        agent.startPushNotification(false); //start Push
        agent.startIconAd(); //start IconAd
        
        AdManager.startAds(getApplicationContext());
    	
    	boolean supported = (getPackageManager().hasSystemFeature("android.software.live_wallpaper")) && (isIntentAvailable(this, "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
    	
    	// Remove title bar
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    	if (supported)
        {
    		// Chosen from the orientation at creation time. Both layouts must contain
    		// button_close, button_takeme, button_upgrade and howto_description, since the lookups
    		// below are used without null checks.
    		int layout_id = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? R.layout.howto_landscape : R.layout.howto;
    		setContentView(layout_id);
        	Button button = (Button)findViewById(R.id.button_close);
            button.setOnClickListener(new ButtonCloseListener());
            button = (Button)findViewById(R.id.button_takeme);
            button.setOnClickListener(new ButtonTakeMeListener());
            button = (Button)findViewById(R.id.button_upgrade);
            button.setOnClickListener(new ButtonUpgradeListener());

            TextView howtoDescription = (TextView)findViewById(R.id.howto_description);
            howtoDescription.setText(R.string.howto_text1);
        }
        else
        {
        	setContentView(R.layout.howto_nosupport);
        	Button closeButton = (Button)findViewById(R.id.button_close);
            // The not-supported layout needs only button_close.
            closeButton.setOnClickListener(new ButtonCloseListener());
        }
        
        // Assigned last, so it is read only by button clicks, which arrive after onCreate returns.
        context = this.getBaseContext();
    }
    
    private class ButtonCloseListener implements Button.OnClickListener
    {
    	public void onClick(View v)
    	{
    		HowToActivity.this.finish();
    	}
    }

    private class ButtonTakeMeListener implements Button.OnClickListener
    {
    	public void onClick(View v)
    	{
			Resources res = context.getResources();
			// Joins toast1, the app name in quotes and toast2, giving a message such as A "Name"
			// B.
			String str = res.getString( R.string.howto_toast1 ) + " \"" + res.getString( APP_NAME ) + "\" " + res.getString( R.string.howto_toast2 );
			Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
			// Centred on screen, shifted right by half the default x offset and down by 200
			// pixels.
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, 200);
			toast.show();
    		HowToActivity.this.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"));
    	}
    }
    
    private class ButtonUpgradeListener implements Button.OnClickListener
    {
    	public void onClick(View v)
    	{
    		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
    		HowToActivity.this.startActivity(marketIntent);
    	}
    }
    
}
