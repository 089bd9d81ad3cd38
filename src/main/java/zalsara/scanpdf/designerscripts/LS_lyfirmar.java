/*
 * Scales at rate 0.3, then stretches imgfondo and pnldraw to the height above a bottom strip. It
 * puts pnlbutton at the top of that strip.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lyfirmar {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
        views.get("imgfondo").vw.setHeight((int)((1.0 * height) - ((1.0 * 51d) * scale)));
        views.get("pnldraw").vw.setHeight((int)((1.0 * height) - ((1.0 * 51d) * scale)));
        // The top uses 50 units while the two heights above use 51, so pnlbutton overlaps them by
        // one unit times scale.
        views.get("pnlbutton").vw.setTop((int)((1.0 * height) - ((1.0 * 50d) * scale)));
	}
}
