/*
 * Holds the R ids of the views that code finds with findViewById: the game view, the recording
 * toggle, layout and text, and the image button.
 */
package game;

import com.jallania.mybabydolllucy.R;

public class Ids
{
	public static final int gameView = R.id.gameView;
	public static final int toggleButton = R.id.toggleButton;
	public static final int recLayout = R.id.recLayout;
	public static final int recText = R.id.recText;
	public static final int imageButton = R.id.imageButton;
}
