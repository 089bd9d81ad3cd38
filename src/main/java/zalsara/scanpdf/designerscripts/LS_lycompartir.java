/*
 * Scales the views at rate 0.3. It then makes "svmain" full width, fills the height above a
 * 50-unit bottom strip, and places "pnlbutton" in that strip.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lycompartir {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
        views.get("svmain").vw.setWidth((int)((1.0 * width) - (1.0 * 0.0d)));
        views.get("svmain").vw.setHeight((int)((1.0 * height) - ((1.0 * 50d) * scale)));
        // This uses the same offset as svmain's height, so the panel's top meets svmain's bottom
        // edge; height 800 and scale 2 give 700 for both.
        views.get("pnlbutton").vw.setTop((int)((1.0 * height) - ((1.0 * 50d) * scale)));
	}
}
