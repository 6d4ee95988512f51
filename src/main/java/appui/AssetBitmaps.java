/*
 * Decodes PNG images from the assets by name, with ".png" appended to the name. setAssets must run
 * first, as loadBitmap reads the static AssetManager and throws NullPointerException while it is
 * null.
 */
package appui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmaps
{
	private static AssetManager assets;
	public static void setAssets(AssetManager assetManager)
	{
		assets = assetManager;
	}
	public static Bitmap loadBitmap(String name)
	{
		try(InputStream in = assets.open(name+".png"))
		{
			return BitmapFactory.decodeStream(in);
		}catch(IOException e)	{ e.printStackTrace(); return null; }
	}
}
