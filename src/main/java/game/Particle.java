/*
 * One drifting dot of the background. It gets a random bitmap, place, speed and size from
 * GameView's static screen and unit values when made, then moves one step and draws itself each
 * time draw is called.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.jallania.mybabydolllucy.GameView;

public class Particle
{
	private final Bitmap bitmap;
	private final RectF rect = new RectF();
	private final float dx, dy, size;
	private float x, y;
	public Particle()
	{
		// GameView's bitmaps and sizes must be set before the first Particle is made;
		// Math.random() stays below 1, so the index stays under bitmapCount.
		bitmap = GameView.particleBitmaps[(int)(Math.random()*GameView.bitmapCount)];
		x = (float)Math.random()*GameView.screenWidth;
		y = (float)Math.random()*GameView.screenHeight;
		// A slow drift, sideways either way and upwards.
		dx = (float)(Math.random()-0.5)*GameView.unitMedium;
		// Always upward: between 1 and 21 small units a frame.
		dy = -GameView.unitSmall*(1+(float)Math.random()*20);
		// Between one and four large units across.
		size = GameView.unitLarge*(1+(float)Math.random()*3);
	}
	public void draw(Canvas canvas)
	{
		// One step, wrapping at the screen's edges.
		x = (x+dx+GameView.screenWidth)%GameView.screenWidth;
		y = (y+dy+GameView.screenHeight)%GameView.screenHeight;
		// One RectF, reused every frame, centred on (x, y); the null source rect draws the whole
		// bitmap.
		rect.set(x-size/2, y-size/2, x+size/2, y+size/2);
		canvas.drawBitmap(bitmap, null, rect, null);
	}
}
