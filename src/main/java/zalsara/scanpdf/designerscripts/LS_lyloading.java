/*
 * Scales at rate 0.3, then centres imagelogo horizontally using its width after scaling.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lyloading {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
        // Takes half the screen width minus half the logo's width; width 720 with a 200-wide logo
        // gives left 260.
        views.get("imagelogo").vw.setLeft((int)((0.5d * width) - ((views.get("imagelogo").vw.getWidth()) / 2d)));
	}
}
