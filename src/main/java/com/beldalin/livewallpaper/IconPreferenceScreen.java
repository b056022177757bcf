/*
 * A Preference subclass adding no behaviour; its (Context, AttributeSet) constructor is the one
 * that preference XML inflation calls.
 */
package com.beldalin.livewallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/** A preference whose icon, given by setIcon, shows beside its title and summary. */
public class IconPreferenceScreen extends Preference
{
	public IconPreferenceScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
