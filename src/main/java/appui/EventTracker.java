/*
 * Writes each tracked event as one Logcat info line under the EventTracker tag; trackButton makes
 * every click of a view log its resource entry name.
 */
package appui;

import android.util.Log;
import android.view.View;

public class EventTracker
{
	public void trackEvent(String category, String action, String label)
	{
		Log.i("EventTracker", category+" "+action+" "+label);
	}
	/**
	 * Replaces any click listener the view had. The view needs an id from resources, or
	 * getResourceEntryName throws on click.
	 */
	public void trackButton(View view)
	{
		view.setOnClickListener(v ->
			trackEvent("button", "click", v.getResources().getResourceEntryName(v.getId())));
	}
}
