/*
 * Scales at rate 0.3, then fits ximageview1 with a vertical seek bar to its right and a horizontal
 * seek bar below it. It docks hsview as a full-width strip along the bottom.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lyflipimg {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
        // The image and the vertical bar share the height minus 180 units; height 1000 and scale 2
        // give 640.
        views.get("ximageview1").vw.setWidth((int)((1.0 * width) - (1.0 * 30d * scale)));
        views.get("ximageview1").vw.setHeight((int)((1.0 * height) - (1.0 * 180d * scale)));
        views.get("b4xseek_vertical").vw.setLeft((int)((1.0 * width) - (1.0 * 40d * scale)));
        views.get("b4xseek_vertical").vw.setHeight((int)((1.0 * height) - (1.0 * 180d * scale)));
        // The horizontal bar's top equals that same value, so it sits directly under the image.
        views.get("b4xseek_horiz").vw.setTop((int)((1.0 * height) - (1.0 * 180d * scale)));
        views.get("b4xseek_horiz").vw.setWidth((int)((1.0 * width) - (1.0 * 40d * scale)));
        views.get("hsview").vw.setWidth((int)((1.0 * width)));
        // hsview takes the last 150 units, so its top lies 30 units below the horizontal bar's
        // top.
        views.get("hsview").vw.setTop((int)((1.0 * height) - (1.0 * 150d * scale)));
        views.get("hsview").vw.setHeight((int)(1.0 * 150d * scale));
	}
}
