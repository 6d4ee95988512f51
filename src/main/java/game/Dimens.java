/*
 * Gives the particleSize dimension resource id as a constant.
 */
package game;

import com.jallania.mybabydolllucy.R;

public class Dimens
{
	public static final int particleSize = R.dimen.particleSize;
}
