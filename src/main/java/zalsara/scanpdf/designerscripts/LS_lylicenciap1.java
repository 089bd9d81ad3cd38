/*
 * Sets the scale rate to 0.3 and lets LayoutBuilder.scaleAll size every view; no view is placed by
 * hand.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lylicenciap1 {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
	}
}
