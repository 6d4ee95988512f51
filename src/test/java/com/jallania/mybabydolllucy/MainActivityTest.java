/*
 * Robolectric tests of MainActivity and its GameView, driven through an ActivityController.
 * Drawing is checked by passing a recording Canvas to the view. Touches and shakes are sent as
 * MotionEvents and accelerometer events, then the shadow Vibrator is asked whether it runs.
 * Recording is checked through the RecManager read from the activity. setUp registers a shadow
 * accelerometer before building the activity, so events can be sent to its listeners.
 */
package com.jallania.mybabydolllucy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.*;
import android.hardware.*;
import android.media.MediaRecorder;
import android.os.*;
import android.view.*;
import android.widget.*;

import java.io.File;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import appui.RecManager;
import game.Ids;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GameView gameView;
	private ToggleButton toggle;
	private View recLayout;
	private RecManager rec;
	private Sensor accelerometer;

	// Records what one frame draws: the glow's alpha, the particles' places and the touch effects.
	static class Frame extends Canvas
	{
		/**
		 * glowAlpha stays -1 unless something is drawn at a point with a Paint; effects counts
		 * bitmaps drawn into a rect with a Paint.
		 */
		int glowAlpha = -1, effects;
		List<RectF> particles = new ArrayList<>();
		Frame()
		{
			// The 1x1 bitmap only backs calls that are not overridden; the two overrides draw
			// nothing.
			super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		}
		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
		{
			// Keeps the alpha of the last paint-bearing point draw, which the test takes as the
			// glow.
			if(paint != null) glowAlpha = paint.getAlpha();
		}
		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint)
		{
			// Particle draws with a null paint and TouchEffect with its own Paint, which is how
			// the two are told apart.
			if(paint == null) particles.add(new RectF(dst));
			else effects++;
		}
	}

	@Implements(MediaRecorder.class)
	public static class NoMicrophone extends ShadowMediaRecorder
	{
		@Implementation
		@Override
		protected void start()
		{
			throw new IllegalStateException("no microphone");
		}
	}

	@Before
	public void setUp()
	{
		// Added before the activity is built, so the sensor exists when the activity is created
		// and resumed.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		start();
	}
	private void start()
	{
		// setup() runs create, start, resume and makes the window visible, so the view is laid out
		// and pinned.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		gameView = activity.findViewById(Ids.gameView);
		toggle = activity.findViewById(Ids.toggleButton);
		recLayout = activity.findViewById(Ids.recLayout);
		// recManager is private in the activity and is read by reflection; renaming the field
		// breaks these tests.
		rec = ReflectionHelpers.getField(activity, "recManager");
	}
	private Frame frame()
	{
		Frame frame = new Frame();
		// Each call draws one more frame; particles move on every draw, as the first test checks.
		gameView.draw(frame);
		return frame;
	}
	private void idle(long millis)
	{
		// Runs main-looper tasks due within the given time, such as a vibration's end or playback
		// completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	// Whether a vibration runs now; then lets 200 ms pass, so that it ends.
	private boolean vibrated()
	{
		// Read before idling, since the 200 ms wait ends the vibration and the next check must
		// start from rest.
		boolean vibrating = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
		idle(200);
		return vibrating;
	}
	private void touch(float x, float y)
	{
		gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}
	// Design pixels above the bottom, on a screen 1920 design pixels tall.
	private float above(float design)
	{
		// With a 1920 px tall view, 690 design pixels above the bottom gives y = 1920*(1-690/1920)
		// = 1230.
		return gameView.getHeight()*(1-design/1920);
	}
	private void shake(float x)
	{
		// Only the x value varies, so shake(5) and shake(0) differ only in sideways force.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
			.setSensor(accelerometer).setValues(new float[]{x, 0, 0}).build());
	}

	@Test
	public void startDrawsTheGlowingHeartAndDriftingParticles()
	{
		Frame first = frame();
		assertEquals(150, first.particles.size());
		// RectF equality compares coordinates, so unequal lists show the particles moved.
		assertNotEquals(first.particles, frame().particles);
		// 361 samples: alpha must be equal 360 frames apart and swing between exactly 50 and 200.
		int[] alpha = new int[361];
		for(int i = 0; i <= 360; i++)
			alpha[i] = frame().glowAlpha;
		assertEquals(alpha[0], alpha[360]);
		assertEquals(50, Arrays.stream(alpha).min().getAsInt());
		assertEquals(200, Arrays.stream(alpha).max().getAsInt());
	}

	@Test
	public void heartAndVibrateTargetVibrateOtherPlacesDoNot()
	{
		float middle = gameView.getWidth()/2f;
		touch(10, 10);
		assertFalse(vibrated());
		// The two places the test treats as targets, given in design pixels above the bottom.
		touch(middle, above(840-150));
		assertTrue(vibrated());
		touch(middle, above(980-37));
		assertTrue(vibrated());
		// A second finger on the heart, the first one elsewhere.
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] places = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		places[1].x = middle;
		places[1].y = above(840-150);
		// POINTER_DOWN with index 1 shifted into the action: only the second finger is on the
		// target. So the view must read the pointer named by the action, not pointer 0 at (0, 0).
		gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0,
			MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
			2, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0));
		assertTrue(vibrated());
	}

	@Test
	public void touchEffectsAreDrawnTillFinishedAtMost200()
	{
		// One touch gives one effect for 60 frames, matching TouchEffect's frame count, then none.
		touch(10, 10);
		for(int i = 0; i < 60; i++)
			assertEquals(1, frame().effects);
		assertEquals(0, frame().effects);
		// 250 touches with no frame between them leave 200 effects, so the view keeps at most 200.
		for(int i = 0; i < 250; i++)
			touch(10, 10);
		assertEquals(200, frame().effects);
	}

	@Test
	public void shakeVibratesAtMostEvery500msAndNotWhileRecording() throws Exception
	{
		// GameView's gaps go by the wall clock, which Robolectric leaves running for app code.
		Thread.sleep(600);
		shake(5);
		assertTrue(vibrated());
		// Sent right after the first shake, so no vibration may follow.
		shake(0);
		assertFalse(vibrated());
		Thread.sleep(600);
		shake(5);
		assertTrue(vibrated());
		toggle.performClick();
		Thread.sleep(600);
		// The click started recording, so this shake, after the gap has passed, must not vibrate.
		shake(0);
		assertFalse(vibrated());
	}

	@Test
	public void pauseStopsSensorTouchesAndDrawingResumeBringsThemBack()
	{
		// Pausing must unregister the view from the sensor manager, ignore touches and stop
		// drawing particles.
		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(gameView));
		touch(gameView.getWidth()/2f, above(840-150));
		assertFalse(vibrated());
		assertTrue(frame().particles.isEmpty());
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(gameView));
		touch(gameView.getWidth()/2f, above(840-150));
		assertTrue(vibrated());
		assertEquals(150, frame().particles.size());
		// Runs the rest of the lifecycle, so the activity ends destroyed.
		controller.pause().stop().destroy();
	}

	@Test
	public void recordingShowsItsTextAndIsPlayedBackWhenToggledOff()
	{
		String voice = new File(activity.getCacheDir(), "voice.3gp").getPath();
		// Registers a 1000 ms media for the voice file's path with the shadow player, so playback
		// can start and completes after 1000 ms of looper time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
		toggle.performClick();
		assertTrue(rec.isRecording());
		assertEquals(View.VISIBLE, recLayout.getVisibility());
		assertEquals(activity.getString(R.string.recording), ((TextView) activity.findViewById(Ids.recText)).getText().toString());
		toggle.performClick();
		assertFalse(rec.isRecording());
		assertEquals(View.GONE, recLayout.getVisibility());
		assertTrue(rec.isPlaying());
		// Past the 1000 ms media, so the completion listener has released the player.
		idle(1100);
		assertFalse(rec.isPlaying());
	}

	@Test
	@Config(shadows = NoMicrophone.class)
	public void recordingThatCannotStartTurnsTheToggleOff()
	{
		// With NoMicrophone, start throws, so the toggle is set back off and the layout stays
		// hidden.
		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertFalse(rec.isRecording());
		assertEquals(View.GONE, recLayout.getVisibility());
	}

	@Test
	public void pauseStopsRecordingAndTurnsTheToggleOff()
	{
		toggle.performClick();
		// Pausing mid-recording must end it without starting playback.
		controller.pause();
		assertFalse(toggle.isChecked());
		assertFalse(rec.isRecording());
		assertFalse(rec.isPlaying());
	}

	@Test
	public void backShowsHowToLeaveOnlyWhilePinned()
	{
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// setup() ran onStart, so startLockTask left the shadow in the locked state.
		assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.getLockTaskModeState());
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.lock_task_escape), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Once unpinned, back must show no toast.
		shadowOf(activityManager).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_NONE);
		activity.onBackPressed();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lifeAndImageButtonClicksAreTracked()
	{
		activity.findViewById(Ids.imageButton).performClick();
		controller.pause().stop().destroy();
		// onCreate and onDestroy are logged as state events, and the click as the button's entry
		// name.
		assertEquals(List.of("state life onCreate", "button click imageButton", "state life onDestroy"),
			ShadowLog.getLogsForTag("EventTracker").stream().map(item -> item.msg).toList());
	}

	@Test
	public void recordAudioIsAskedForOnlyWhenMissing()
	{
		// A fresh application lacks the permission, so creating the activity asked for it.
		assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
			shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// A second activity is built after granting, and it must ask for nothing.
		start();
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}
}
