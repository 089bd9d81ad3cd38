// Stand-in for the B4X BitmapCreator library (b4a.example.bitmapcreator): an ARGB pixel buffer read and
// written pixel by pixel and turned into a bitmap.
package b4a.example;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class bitmapcreator {
	public int _mwidth, _mheight;
	private int[] buffer;

	/** One pixel's channels, 0-255. */
	public static class _argbcolor {
		public int a, r, g, b;
	}

	/** A width x height buffer, transparent at first. */
	public void _initialize(BA ba, int width, int height) {
		_mwidth = width;
		_mheight = height;
		buffer = new int[width * height];
	}

	public void _setcolor(int x, int y, int color) {
		buffer[y * _mwidth + x] = color;
	}

	public void _copypixelsfrombitmap(B4XViewWrapper.B4XBitmapWrapper bmp) {
		bmp.getObject().getPixels(buffer, 0, _mwidth, 0, 0, _mwidth, _mheight);
	}

	public void _getargb(int x, int y, _argbcolor out) {
		int c = buffer[y * _mwidth + x];
		out.a = c >>> 24;
		out.r = (c >> 16) & 0xFF;
		out.g = (c >> 8) & 0xFF;
		out.b = c & 0xFF;
	}

	public void _setargb(int x, int y, _argbcolor in) {
		buffer[y * _mwidth + x] = (in.a << 24) | (in.r << 16) | (in.g << 8) | in.b;
	}

	public B4XViewWrapper.B4XBitmapWrapper _getbitmap() {
		Bitmap b = Bitmap.createBitmap(_mwidth, _mheight, Bitmap.Config.ARGB_8888);
		b.setPixels(buffer, 0, _mwidth, 0, 0, _mwidth, _mheight);
		B4XViewWrapper.B4XBitmapWrapper w = new B4XViewWrapper.B4XBitmapWrapper();
		w.setObject(b);
		return w;
	}
}
