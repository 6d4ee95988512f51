/*
 * Asks for the microphone permission when built for an activity, but only if it isn't granted yet;
 * the answer reaches the activity with request code 1.
 */
package appui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionHelper
{
	public PermissionHelper(Activity activity)
	{
		// The voice recorder needs the microphone.
		if(activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
			activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
	}
}
