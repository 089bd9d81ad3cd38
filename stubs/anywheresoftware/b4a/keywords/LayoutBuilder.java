// Stand-in for the B4A runtime's LayoutBuilder: loads a layout (here an Android XML layout, res/layout/<name>.xml,
// whose views sit at absolute positions) into a panel, binds its named views to the module's fields, wires
// their events and runs the layout's designer script (designerscripts.LS_<name>), with AutoScale.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LayoutBuilder {
	private static double scaleRate;
	/** 100%x and 100%y (pixels) of the layout whose script runs. */
	private static int width, height;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** AutoScaleAll: positions, sizes and text sizes times 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		for (ViewWrapperAndAnchor a : views.values()) {
			View v = a.vw.getObject();
			double f = 1 + scaleRate * ((width + height) / (750.0 * v.getResources().getDisplayMetrics().density) - 1);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			lp.leftMargin = (int) (lp.leftMargin * f);
			lp.topMargin = (int) (lp.topMargin * f);
			if (lp.width > 0)
				lp.width = (int) (lp.width * f);
			if (lp.height > 0)
				lp.height = (int) (lp.height * f);
			v.setLayoutParams(lp);
			if (v instanceof TextView)
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * f));
		}
	}

	/**
	 * Inflates res/layout/<layout lower-cased> and moves its views into target. A view named x (its id) goes
	 * into the field _x of the module: the class instance for a class's BA, else the activity. A wrapper field
	 * gets a new wrapper; a custom view field (a class with _designercreateview) gets a new instance built on
	 * the view as its base, after the script has placed it.
	 */
	public static void loadLayout(ViewGroup target, String layout, BA ba) throws Exception {
		String name = layout.toLowerCase(BA.cul);
		Context ctx = target.getContext();
		Resources res = ctx.getResources();
		ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(res.getIdentifier(name, "layout", BA.packageName), null);
		ArrayList<View> all = new ArrayList<View>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			target.addView(v);
			collect(v, all);
		}
		Object owner = ba.eventsTarget != null ? ba.eventsTarget : ba.getActivityBA().activity;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		ArrayList<Object[]> custom = new ArrayList<Object[]>();
		for (View v : all) {
			String n = res.getResourceEntryName(v.getId());
			Field f = field(owner, "_" + n);
			ViewWrapper<?> vw = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v);
			if (f != null && ViewWrapper.class.isAssignableFrom(f.getType())) {
				vw = AbsObjectWrapper.ConvertToWrapper((ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance(), v);
				f.set(owner, vw);
			}
			if (f != null && method(f.getType(), "_designercreateview") != null)
				custom.add(new Object[] {f, v, n});
			else
				vw.innerInitialize(ba, n);
			views.put(n, new ViewWrapperAndAnchor(vw));
		}
		width = ViewWrapper.size(target, true);
		height = ViewWrapper.size(target, false);
		try {
			Class<?> script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
			invoke(script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class), null, views,
					width, height, res.getDisplayMetrics().density);
		} catch (ClassNotFoundException e) {
			// a layout without a designer script
		}
		for (Object[] c : custom) {
			Field f = (Field) c[0];
			Object cv = f.getType().getDeclaredConstructor().newInstance();
			invoke(method(f.getType(), "_initialize"), cv, ba, owner, c[2]);
			LabelWrapper lbl = new LabelWrapper();
			lbl.setObject(new TextView(ctx));
			Map props = new Map();
			props.Initialize();
			invoke(method(f.getType(), "_designercreateview"), cv, c[1], lbl, props);
			f.set(owner, cv);
		}
	}

	private static void collect(View v, ArrayList<View> all) {
		if (v.getId() != View.NO_ID)
			all.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), all);
	}

	private static Field field(Object owner, String name) {
		try {
			return owner.getClass().getField(name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private static Method method(Class<?> cls, String name) {
		for (Method m : cls.getMethods())
			if (m.getName().equals(name))
				return m;
		return null;
	}

	private static void invoke(Method m, Object target, Object... args) throws Exception {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
		}
	}
}
