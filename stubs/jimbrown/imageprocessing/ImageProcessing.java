// Stand-in for jimbrown's ImageProcessing library: filters that each return a new bitmap and leave
// the input unchanged.
package jimbrown.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class ImageProcessing {
	/** level -1..1: every channel moves by level * 255. */
	public BitmapWrapper Brightness(BitmapWrapper in, float level) {
		float t = level * 255;
		return filter(in, new ColorMatrix(new float[]{1, 0, 0, 0, t, 0, 1, 0, 0, t, 0, 0, 1, 0, t, 0, 0, 0, 1, 0}));
	}

	/** level -1..1: channels spread from (or gather to) mid grey by a factor of 1 + level. */
	public BitmapWrapper Contrast(BitmapWrapper in, float level) {
		float s = 1 + level, t = 128 * (1 - s);
		return filter(in, new ColorMatrix(new float[]{s, 0, 0, 0, t, 0, s, 0, 0, t, 0, 0, s, 0, t, 0, 0, 0, 1, 0}));
	}

	/** The luminance in all three channels. */
	public BitmapWrapper GreyScale(BitmapWrapper in) {
		ColorMatrix m = new ColorMatrix();
		m.setSaturation(0);
		return filter(in, m);
	}

	/** Opaque black or white by luminance. */
	public BitmapWrapper BlackWhite(BitmapWrapper in) {
		Bitmap src = in.getObject();
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int lum = (299 * ((c >> 16) & 0xFF) + 587 * ((c >> 8) & 0xFF) + 114 * (c & 0xFF)) / 1000;
			px[i] = lum >= 128 ? 0xFFFFFFFF : 0xFF000000;
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), out);
	}

	private static BitmapWrapper filter(BitmapWrapper in, ColorMatrix m) {
		Bitmap src = in.getObject();
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setColorFilter(new ColorMatrixColorFilter(m));
		new Canvas(out).drawBitmap(src, 0, 0, p);
		return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), out);
	}
}
