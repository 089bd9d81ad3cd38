// Stand-in for the B4A runtime's Canvas (anywheresoftware.b4a.objects.drawable.CanvasWrapper) with its Bitmap and
// Rect wrappers: drawing on an android.graphics.Canvas over a mutable bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
	/** Read by name through reflection. */
	public Canvas canvas;
	private Bitmap bitmap;

	/** Draws on a mutable copy of the view's current background, which becomes the view's background. */
	public void Initialize(View view) {
		int w = anywheresoftware.b4a.objects.ViewWrapper.size(view, true);
		int h = anywheresoftware.b4a.objects.ViewWrapper.size(view, false);
		// A view whose width or height is still zero gets a one-pixel side here, unlike the B4A
		// runtime's Canvas, which fails on such a view because Bitmap.createBitmap rejects a zero
		// size.
		Initialize2(Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888));
		Drawable bg = view.getBackground();
		if (bg != null) {
			bg.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			bg.draw(canvas);
		}
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	public void Initialize2(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new Canvas(bitmap);
	}

	private static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	public void DrawBitmap(Bitmap b, Rect src, Rect dest) {
		canvas.drawBitmap(b, src, dest, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}

	/** Replaces every pixel (a transparent colour erases). */
	public void DrawColor(int color) {
		canvas.drawColor(color, PorterDuff.Mode.SRC);
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		canvas.drawRect(rect, paint(color, filled, strokeWidth));
	}

	/** The live bitmap drawn on. */
	public BitmapWrapper getBitmap() {
		return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), bitmap);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			setObject(load(dir, fileName));
		}

		public void InitializeResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
			setObject(scale(load(dir, fileName), width, height, keepAspectRatio));
		}

		public void Initialize3(Bitmap bitmap) {
			setObject(bitmap);
		}

		/** A transparent ARGB bitmap. */
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		/** A new bitmap of width x height, or fitted inside that box keeping the ratio. */
		public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), scale(getObject(), width, height, keepAspectRatio));
		}

		/** The part of width x height at left, top, as a new bitmap. */
		public BitmapWrapper Crop(int left, int top, int width, int height) {
			return AbsObjectWrapper.ConvertToWrapper(new BitmapWrapper(), Bitmap.createBitmap(getObject(), left, top, width, height));
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}

		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		private static Bitmap load(String dir, String fileName) throws IOException {
			Bitmap b;
			try (InputStream in = File.openStream(dir, fileName)) {
				b = BitmapFactory.decodeStream(in);
			}
			if (b == null)
				throw new IOException("Error loading bitmap: " + fileName);
			return b;
		}

		private static Bitmap scale(Bitmap b, float width, float height, boolean keepAspectRatio) {
			if (keepAspectRatio) {
				float r = Math.min(width / b.getWidth(), height / b.getHeight());
				width = b.getWidth() * r;
				height = b.getHeight() * r;
			}
			return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public int getLeft() {
			return getObject().left;
		}

		public void setLeft(int v) {
			getObject().left = v;
		}

		public int getTop() {
			return getObject().top;
		}

		public void setTop(int v) {
			getObject().top = v;
		}

		public int getRight() {
			return getObject().right;
		}

		public void setRight(int v) {
			getObject().right = v;
		}

		public int getBottom() {
			return getObject().bottom;
		}

		public void setBottom(int v) {
			getObject().bottom = v;
		}

		public int getWidth() {
			return getObject().width();
		}

		public int getHeight() {
			return getObject().height();
		}
	}
}
