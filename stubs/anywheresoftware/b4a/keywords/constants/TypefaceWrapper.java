// Stand-in for the B4A runtime's Typeface keyword: the FontAwesome typeface shipped as an asset.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
	private static Typeface fontAwesome;

	public static Typeface getFONTAWESOME() {
		if (fontAwesome == null)
			fontAwesome = Typeface.createFromAsset(BA.applicationContext.getAssets(), "b4x_fontawesome.otf");
		return fontAwesome;
	}
}
