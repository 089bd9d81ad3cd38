/*
 * Lays out a square imagemain with headline, body and calltoactionlabel stacked in the column to
 * its right. Each of the three takes about a third of the height. Unlike the other layouts, it
 * sets the scale rate but never calls scaleAll, so designer values remain wherever nothing is set
 * here. The square's side is fixed first, because headline and body take their left edge and width
 * from imagemain's left and width, and the button then takes its own from body.
 */
package zalsara.scanpdf.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LS_nativeunifiedad {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
        /////ANCHO DE IMAGEN
        String x=BA.NumberToString((0.4*width));
        /////LARGO DE IMAGEN
        String y=BA.NumberToString((1.0 * height) - ((17.5d * scale)));
        ////YMINIATURA ES EL TAMAÑO MAXIMO QUE LA IMAGEN SE PUEDE DISEÑAR
        ////QUIERES QUE LA IMAGEN SE CREE DE TAMAÑO X PERO CON EL LIMITE DE Y DEL TAMAÑO DE LA PANTALLA
        String yminiatura=x;
        // The side is the smaller of 40% of the width and the height minus 17.5 units; width 1000,
        // height 300 and scale 2 give min(400, 265)=265.
        if (Double.parseDouble(y)< Double.parseDouble(yminiatura)){
            yminiatura=y;
        }
        ////Imagen Principal
        views.get("imagemain").vw.setWidth((int)Double.parseDouble(yminiatura));
        views.get("imagemain").vw.setHeight((int)Double.parseDouble(yminiatura));
        // Centres the square vertically using the integer height just set, with integer division
        // by 2.
        views.get("imagemain").vw.setTop((int)((0.5d * height) - ((views.get("imagemain").vw.getHeight()) / 2)));

        // headline and body start 5 units right of the image and end 5 units short of the right
        // edge; image left 0, side 265, width 1000 and scale 2 give left 275 and width 715.
        views.get("headline").vw.setLeft((int)(views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+(5d*scale)));
        views.get("headline").vw.setWidth((int)(((1.0 * width) - ((5d*scale)))-((views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+(5d*scale)))));

        ///BODY
        views.get("body").vw.setLeft((int)(views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+(5d*scale)));
        views.get("body").vw.setWidth((int)(((1.0 * width) - ((5d*scale)))-((views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+(5d*scale)))));
        // The button is 70% of body's width and centred under it, so body's left and width must
        // already be set.
        views.get("calltoactionlabel").vw.setWidth((int)(views.get("body").vw.getWidth()*0.7));
        views.get("calltoactionlabel").vw.setLeft((int)(views.get("body").vw.getLeft()+(views.get("body").vw.getWidth()/2d)-(views.get("calltoactionlabel").vw.getWidth()/2)));

        // Heights chain from the top: body starts where headline ends, and the button starts where
        // body ends, while headline keeps its designer top.
        views.get("headline").vw.setHeight((int)(0.33 * height));
        views.get("body").vw.setTop((int)(views.get("headline").vw.getTop()+(views.get("headline").vw.getHeight())));
        // The headline-bottom terms cancel, so this reduces to 0.33 of the height.
        views.get("body").vw.setHeight((int)((views.get("headline").vw.getTop()+(views.get("headline").vw.getHeight())+(0.33 * height))-(views.get("headline").vw.getTop()+views.get("headline").vw.getHeight())));
        views.get("calltoactionlabel").vw.setTop((int)(views.get("body").vw.getTop()+(views.get("body").vw.getHeight())));
        // This likewise reduces to 0.33 of the height minus 5 units, leaving a bottom margin;
        // height 300 and scale 2 give 99-10=89.
        views.get("calltoactionlabel").vw.setHeight((int)((views.get("body").vw.getTop()+(views.get("body").vw.getHeight())+(0.33 * height))-(5d*scale)-(views.get("body").vw.getTop()+views.get("body").vw.getHeight())));
	}
}
