/*
 * Passes every view to LayoutBuilder.scaleAll at scale rate 0.3. It then overrides the height of
 * "svmain" so it fills the screen above a 45-unit strip; for example, height 800 and scale 2 give
 * 710.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layout {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
        views.get("svmain").vw.setHeight((int)((1.0 * height) - ((45d * scale))));
	}
}
