/*
 * Builds MainActivity, draws its whole window into a bitmap of the same size and saves it as a
 * PNG. It leaves a picture of the first screen rather than testing behaviour. NATIVE graphics mode
 * is what makes the drawing produce real pixels.
 */
package com.jallania.mybabydolllucy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app in its host and writes what it shows to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		// Sized from the decor view, which setup() has laid out; a zero size would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// FileOutputStream needs the target folder to exist, else it throws FileNotFoundException.
		try(FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			// PNG is lossless, so the quality argument of 100 is ignored.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
