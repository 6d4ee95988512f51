/*
 * Renders a square ARGB bitmap with one circle filling it, shaded by a radial gradient of the
 * given colour; the colour's alpha is ignored.
 */
package appui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class CircleBitmaps
{
	public static Bitmap createCircleGradient(int size, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// The centre and radius are both half the side, so size 64 gives a circle centred at (32,
		// 32) that touches all four edges.
		float r = size/2f;
		// Only the colour's RGB is taken: opaque at the centre, transparent at the rim.
		int rgb = color & 0xffffff;
		Paint paint = new Paint();
		paint.setShader(new RadialGradient(r, r, r, 0xff000000|rgb, rgb, Shader.TileMode.CLAMP));
		new Canvas(bitmap).drawCircle(r, r, r, paint);
		return bitmap;
	}
}
