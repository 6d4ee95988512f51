/*
 * A short burst drawn where a touch landed. A random particle bitmap grows and fades over a fixed
 * number of frames. draw then reports it finished, so its owner can drop it.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jallania.mybabydolllucy.GameView;

public class TouchEffect
{
	// About a second at 60 frames a second.
	private static final int frames = 60;
	private final float x, y;
	private final Bitmap bitmap;
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();
	private int frame = 0;
	public TouchEffect(float x, float y)
	{
		this.x = x;
		this.y = y;
		bitmap = GameView.particleBitmaps[(int)(Math.random()*GameView.bitmapCount)];
	}
	// Draws the next frame of the burst, growing and fading; true once the last one is drawn.
	public boolean draw(Canvas canvas)
	{
		// The half-width starts at one large unit and gains one every six frames, so frame 59 is
		// about 10.8 units.
		float size = GameView.unitLarge*(1+frame/6f);
		// Integer maths: alpha falls from 255 at frame 0 to 255*1/60 = 4 at frame 59.
		paint.setAlpha(255*(frames-frame)/frames);
		rect.set(x-size, y-size, x+size, y+size);
		canvas.drawBitmap(bitmap, null, rect, paint);
		return ++frame >= frames;
	}
}
