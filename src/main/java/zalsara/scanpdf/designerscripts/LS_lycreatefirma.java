/*
 * After scaling at rate 0.3, sets the left edge of five views from the screen width. It anchors
 * btnsave, spsize and btnborrar to the right edge and places btnimpor and btnfoto around the
 * centre.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lycreatefirma {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
        // With width 720 and scale 2, btnsave and spsize get left 720-20-260=440, and btnborrar
        // gets 720-20-80=620.
        views.get("btnsave").vw.setLeft((int)(((1.0 * width) - ((1.0 * 10d) * scale)) - (1.0 * 130d * scale)));
        views.get("spsize").vw.setLeft((int)(((1.0 * width) - ((1.0 * 10d) * scale)) - (1.0 * 130d * scale)));
        // btnimpor starts 100 units left of centre and btnfoto 20 units right of it; width 720 and
        // scale 2 give 160 and 400.
        views.get("btnimpor").vw.setLeft((int)((((1.0 * width) / 2d) - (1.0 * 100d * scale))));
        views.get("btnfoto").vw.setLeft((int)((((1.0 * width) / 2d) + (1.0 * 20d * scale))));
        views.get("btnborrar").vw.setLeft((int)(((1.0 * width) - ((1.0 * 10d) * scale)) - (1.0 * 40d * scale)));
	}
}
