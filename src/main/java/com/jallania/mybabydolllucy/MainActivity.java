/*
 * Hosts GameView in a kiosk-style activity and links it to a RecManager and to this activity as
 * vibration callback. Pause and resume go to both the view and RecManager, and destroy releases
 * both.
 */
package com.jallania.mybabydolllucy;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ToggleButton;

import com.jallania.widget.ImageButton;

import game.Ids;

import appui.KioskActivity;
import appui.PermissionHelper;
import appui.RecManager;

public class MainActivity extends KioskActivity implements GameView.VibeCallback
{
	private GameView gameView;
	private ToggleButton toggleButton;
	private ImageButton imageButton;
    private PermissionHelper permissionHelper;
	private RecManager recManager;
	private boolean vibrateEnabled = false;
	
	@Override
	public void onBackPressed()
	{	
		super.onBackPressed();	
		// After the default back handling, the escape message appears only while lock task mode is
		// active.
		if(activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE)
			showLockTaskEscapeMessage();	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		permissionHelper = new PermissionHelper(this);
		gameView = findViewById(Ids.gameView);
		// Set before any touch can reach the view, because its handlers call the callback with no
		// null check.
		gameView.setVibeCallback(this);
		toggleButton = findViewById(Ids.toggleButton);
		recManager = new RecManager(this,
			toggleButton,
			findViewById(Ids.recLayout),
			findViewById(Ids.recText));
        gameView.setRecManager(recManager);
        imageButton = findViewById(Ids.imageButton);
        tracker.trackButton(imageButton);
        tracker.trackEvent("state", "life", "onCreate");
	}
	/**
	 * Each callback vibrates for 100 ms.
	 */
	@Override
	public void onVibrate()
	{
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
	}
	@Override
	protected void onDestroy()
	{
		gameView.release();
		recManager.release();
        tracker.trackEvent("state", "life", "onDestroy");
		super.onDestroy();
	}
	@Override
	protected void onPause()
	{
		// The view stops its sensor listener and redraw loop before the superclass pause runs.
		gameView.pause();
		recManager.onPause();
        super.onPause();
	}
	@Override
	protected void onResume()
	{
		// The superclass resumes first; the view then re-registers the sensor and restarts
		// drawing.
		super.onResume();
		gameView.resume();
		recManager.onResume();
	}
}
