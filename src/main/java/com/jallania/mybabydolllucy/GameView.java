/*
 * Draws an animated scene of a background with character, a pulsing heart, particles and touch
 * effects, and answers touches and accelerometer shakes with a vibration callback and sounds. A
 * Scene object drives the drawing. resume switches to gameScene, whose draw ends with invalidate
 * and so keeps redrawing; pause and release switch to emptyScene, which ends that loop.
 * onSizeChanged builds the background, the heart bitmap, the hit rectangles and the particles
 * once. setRecManager and setVibeCallback must be called before touches or sensor events arrive,
 * because both handlers use them with no null check.
 */
package com.jallania.mybabydolllucy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import appui.AssetBitmaps;
import appui.CircleBitmaps;
import appui.RecManager;

import game.Dimens;
import game.Particle;
import game.TouchEffect;

public class GameView extends View implements SensorEventListener
{
	interface Scene
	{
		void draw(Canvas canvas);
	}
	class EmptyScene implements Scene
	{
		@Override
		public void draw(Canvas canvas) {}
	}
	class GameScene implements Scene
	{
		/**
		 * Counts draws modulo 360, giving one full glow pulse per 360 frames.
		 */
		int frame = 0;
		@Override
		public void draw(Canvas canvas)
		{
			//Background
			canvas.drawBitmap(background,0,0,null);

			//Heart glow
			glowPaint.setAlpha((int)Math.round(Math.sin(frame/360f*twoPi)*75)+125);
			// The alpha set above is 125 plus 75 times the sine, so it swings from 50 at frame 270
			// to 200 at frame 90.
			frame = (frame+1)%360;
			// glowPaint uses ADD mode, so the heart brightens the background under it by the
			// current alpha.
			canvas.drawBitmap(heartBitmap,heartRect.left,heartRect.top,glowPaint);

			//Draw particles
			for(Particle p: particles)
				p.draw(canvas);

			// Finished effects go into a separate list because removing from touchEffects inside
			// this for-each would throw ConcurrentModificationException.
			for(TouchEffect t:touchEffects)
				if(t.draw(canvas)) finishedEffects.add(t);

			while(finishedEffects.size()!=0)
				touchEffects.remove(finishedEffects.remove(0));
			// Asking for the next frame here is what keeps the animation running while gameScene
			// is active.
			invalidate();
		}
	}

	static interface VibeCallback
	{
		void onVibrate();
	}
	private Bitmap background = null;
	private Bitmap heartBitmap;
	private Rect heartRect;
    private Rect vibrateRect;
	private Scene scene;
	private GameScene gameScene = new GameScene();
	private EmptyScene emptyScene = new EmptyScene();
	private final float twoPi = (float)Math.PI*2;
	private Sensor accelerometer = null;
	private Paint glowPaint;
	private ArrayList<TouchEffect> touchEffects, finishedEffects;
	/**
	 * Accelerometer readings from the previous event, compared against each new event.
	 */
	private float lastX,lastY,lastZ;
	public static Bitmap particleBitmaps[];
	/**
	 * Index 0 is a transparent-white gradient; indices 1 to 10 are the hue palette.
	 */
	public static int bitmapCount = 11;
	private SensorManager sensorManager;
	private RecManager recManager;
	private Particle[] particles;
	private VibeCallback vibeCallback = null;
	private SoundPool soundPool;
	private int[] soundIds;
	private long lastShakeTime;
	private TouchHandler touchHandler= new TouchHandler();
	public static float unitMedium,unitSmall,unitLarge;
	public static int screenWidth,screenHeight;
	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Up to 10 sounds can play at once.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundIds = new int[2];
		try
		{
			// If either asset fails to open, the pool is released and set to null; every later
			// play or release call sits in a try/catch that absorbs the resulting exception.
			soundIds[0] =  soundPool.load(getResources().getAssets().openFd("effect.ogg"),1);
			soundIds[1] =  soundPool.load(getResources().getAssets().openFd("effect1.ogg"),1);
		}catch(IOException e)	{ soundPool.release(); soundPool = null; e.printStackTrace(); }
		try
		{
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}catch(Exception e){	accelerometer = null;	}
		glowPaint = new Paint();
		glowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		// Units are 0.5%, 0.02% and 4% of this pixel size: 100 px gives 0.5, 0.02 and 4.
		int max = getResources().getDimensionPixelSize(Dimens.particleSize);
		unitMedium = max*0.005f;
		unitSmall = max*0.0002f;
		unitLarge = max*0.04f;
		particleBitmaps = new Bitmap[bitmapCount];
		//Color palette
		for(int i=1;i<bitmapCount;i++)
		{
			// Hues run from 36° to 360° in 36° steps at full saturation and value.
			int color = Color.HSVToColor(0,new float[]{i*36,1,1});
			particleBitmaps[i]= CircleBitmaps.createCircleGradient(max, color);
		}
		particleBitmaps[0] = CircleBitmaps.createCircleGradient(max, 0x00ffffff);
		touchEffects = new ArrayList<>();
		finishedEffects = new ArrayList<>();
	}
	public void release()
	{
		// Switching scenes first stops the redraw loop, so no later frame draws the bitmaps
		// recycled below.
		scene = emptyScene;
		try{	soundPool.release();	}
		catch(Exception e){}
		// These try blocks also absorb the null bitmaps left when onSizeChanged never ran.
		try{	background.recycle();	}
		catch(Exception e){}
		try{	heartBitmap.recycle();	}
		catch(Exception e){}
	}
	public void pause()
	{
		if(accelerometer != null) sensorManager.unregisterListener(this);
		setOnTouchListener(null);
		scene = emptyScene;
	}
	public void resume()
	{
		// Resetting the timer blocks a shake from firing in the first 500 ms after resume.
		lastShakeTime = System.currentTimeMillis();
		if(accelerometer != null)
			sensorManager.registerListener(this, accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
		scene = gameScene;
		setOnTouchListener(touchHandler);
		// Restarts the gameScene redraw loop.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		scene.draw(canvas);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Shakes are ignored entirely while recording.
		if(recManager.isRecording()) return;

		// Shake detection: a large change on any axis, at most every 500 ms
		if(500<System.currentTimeMillis()-lastShakeTime) {
			// Example: lastX 0.2 and a new x of 4.0 differ by 3.8, which is over 3, so this fires.
			if(Math.abs(lastX-event.values[0])>3||
				Math.abs(lastY-event.values[1])>3||
				Math.abs(lastZ-event.values[2])>3)	{
				vibeCallback.onVibrate();
				try	{	soundPool.play(soundIds[0],1,1,0,0,1);	}
				catch(Exception e)	{	}
				lastShakeTime = System.currentTimeMillis();
			}
		}
		// Updated on every event, even during the cooldown, so each check measures change since
		// the previous event, not since the last shake.
		lastX=event.values[0];
		lastY=event.values[1];
		lastZ=event.values[2];
	}
	@Override
	protected void onSizeChanged(int w , int h , int oldw , int oldh)
	{
		super.onSizeChanged( w , h , oldw , oldh );
		screenHeight = h;
		screenWidth = w;
		// The background, heart and rectangles are built only once; later size changes update the
		// screen fields but keep the old bitmaps.
		if(background != null) return;
		Bitmap bgPic = AssetBitmaps.loadBitmap("bg");
		background = Bitmap.createBitmap(screenWidth,screenHeight,Bitmap.Config.RGB_565);
		Canvas c = new Canvas(background);
		float ih = screenWidth/(float) bgPic.getWidth();
		float iv = screenHeight/(float) bgPic.getHeight();
		// Cover scaling, centered horizontally and top-aligned: 1080x1920 over a 720x1280 picture
		// gives scale 1.5.
		float bscale = Math.max(ih,iv);
		Matrix m = new Matrix();
		m.postScale(bscale , bscale );
		// The offset centres the scaled picture: 1080x2400 over 720x1280 gives scale 1.875, scaled
		// width 1350 and offset -135.
		m.postTranslate((screenWidth - bgPic.getWidth()*bscale)/2 , 0);
		c.drawBitmap(bgPic,m,null);
		bgPic.recycle();

		// Character
		Bitmap characterPic = AssetBitmaps.loadBitmap("character");
		// The layout is designed for a 1920-pixel height: a 2400-pixel screen gives scale 1.25.
		float scale = screenHeight / 1920f;
		m.reset();
		// Scales the character and places it centred horizontally, with its bottom on the screen's
		// bottom edge.
		m.setValues(new float[]{
			scale, 0,     (screenWidth - characterPic.getWidth() * scale) / 2f,
			0,     scale, screenHeight - characterPic.getHeight() * scale,
			0,     0,     1
		});
		c.drawBitmap(characterPic, m, null);
		characterPic.recycle();

		Bitmap heartPic = AssetBitmaps.loadBitmap("hart");
		m.reset();
		m.setScale(scale,scale);
		heartRect = new Rect();
		heartBitmap = Bitmap.createBitmap((int)(heartPic.getWidth() * scale),
			(int)(heartPic.getHeight() *scale),Bitmap.Config.ARGB_4444);
		// The canvas is reused to draw the heart into its own bitmap, so gameScene can redraw it
		// each frame with a changing glow alpha.
		c.setBitmap(heartBitmap);
		c.drawBitmap(heartPic,m,null);
		heartPic.recycle();
		heartRect.left = (screenWidth/2)-(heartBitmap.getWidth()/2);
		// The heart's top sits 840 design pixels above the bottom edge.
		heartRect.top = (int)(screenHeight - (840*scale));
		heartRect.right = heartRect.left+heartBitmap.getWidth();
		heartRect.bottom = heartRect.top+heartBitmap.getHeight();
		int size = (int)(75 * scale);

		final int vibrateLeft = (screenWidth - size) / 2;
		// The vibrate box is 75 design pixels square, centred, 980 above the bottom: on 1080x1920
		// it spans 502 to 577 across and 940 to 1015 down.
		int vibrateTop = screenHeight - (int)(980*scale);
		vibrateRect = new Rect(vibrateLeft, vibrateTop, vibrateLeft+size, vibrateTop+size);

		particles = new Particle[150];
		for(int i=0;i<150;i++)	particles[i] = new Particle();
	}
	class TouchHandler implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			// The action index selects the pointer that changed, so a second finger's touch uses
			// its own coordinates.
			final int index = event.getActionIndex();
			//Get touch coordinate
			float x = event.getX(index);
			float y = event.getY(index);
			if(event.getActionMasked()==MotionEvent.ACTION_DOWN||
				event.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN)	{
				// The heart is tested first, so a touch inside both rectangles counts only as a
				// heart touch.
				if(heartRect.contains((int)x,(int)y))	{
					//Heart touch!
					vibeCallback.onVibrate();
					// The heart sound is skipped while recManager is playing, but the vibration
					// still happens.
					if(!recManager.isPlaying()) {
						try
						{
							soundPool.play(soundIds[1],1,1,0,0,1.0f);
						}catch(Exception e)	{}
					}
				}
				else if(vibrateRect.contains((int)x,(int)y))	{
					//Vibrate touch!
					vibeCallback.onVibrate();
					try	{
						soundPool.play(soundIds[0],1,1,0,0,1.0f);
						// Adds the second sound on about 30% of vibrate touches.
						if(Math.random() < 0.3)
							soundPool.play(soundIds[1],1,1,0,0,1.0f);
					}
					catch(Exception e)	{}
				}
			}
			// Every touch event, moves and ups included, adds an effect, with at most 200 alive at
			// once.
			try
			{
				//Add touch event
				if(touchEffects.size()<200)
					touchEffects.add(new TouchEffect(x,y));
			}
			catch(Exception e){}
			// Returning true consumes the gesture, so later move and up events keep arriving.
			return true;
		}
	}
	public void setRecManager(RecManager recManager)
	{
		this.recManager = recManager;
	}
	public void setVibeCallback(VibeCallback callback)
	{
		vibeCallback = callback;
	}
}
