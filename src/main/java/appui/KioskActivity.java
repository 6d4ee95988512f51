/*
 * Base activity that pins its task on every start. In onCreate it keeps the ActivityManager, makes
 * the event tracker and hands its assets to AssetBitmaps for subclasses to use. It also offers its
 * own toast with the lock-task escape hint.
 */
package appui;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.widget.Toast;

import com.jallania.mybabydolllucy.R;

public class KioskActivity extends Activity
{
	protected ActivityManager activityManager;
	protected EventTracker tracker;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		tracker = new EventTracker();
		// Set during onCreate, so AssetBitmaps.loadBitmap works for subclass code that runs after
		// super.onCreate.
		AssetBitmaps.setAssets(getAssets());
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// Pinned, so that a small child can't leave the app.
		startLockTask();
	}
	// Stands over the platform's hidden method of this name, which leaves the message to the system.
	public void showLockTaskEscapeMessage()
	{
		// A long toast from the string resource; it replaces whatever message the platform would
		// show.
		Toast.makeText(this, R.string.lock_task_escape, Toast.LENGTH_LONG).show();
	}
}
