// Stand-in for B4X's JavaObject library (anywheresoftware.b4j.object.JavaObject): calls constructors,
// methods and fields by name through reflection, and makes interface proxies that raise B4A events.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Set by InitializeStatic: members are then looked up on this class with no receiver. */
	private Class<?> staticClass;

	/** Wraps the live activity of the BA's module, else the application. */
	public void InitializeContext(BA ba) {
		staticClass = null;
		setObject(ba.activityContext());
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		staticClass = classFor(className);
		setObject(staticClass);
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		args = args == null ? new Object[0] : args;
		staticClass = null;
		for (Constructor<?> c : classFor(className).getConstructors()) {
			if (fits(c.getParameterTypes(), args)) {
				try {
					setObject(c.newInstance(args));
				} catch (InvocationTargetException e) {
					throw cause(e);
				}
				return;
			}
		}
		throw new NoSuchMethodException("constructor of " + className + " for " + args.length + " arguments");
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		args = args == null ? new Object[0] : args;
		Object target = staticClass != null ? null : getObject();
		Class<?> cls = staticClass != null ? staticClass : target.getClass();
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && (target != null || Modifier.isStatic(m.getModifiers())) && fits(m.getParameterTypes(), args)) {
				try {
					m.setAccessible(true);
				} catch (RuntimeException e) {
					// an inaccessible class: public members are still callable through the public method
				}
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw cause(e);
				}
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name + " for " + args.length + " arguments");
	}

	public Object GetField(String name) throws Exception {
		Object target = staticClass != null ? null : getObject();
		for (Class<?> c = staticClass != null ? staticClass : target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** A proxy of the interface whose calls raise eventName_Event(MethodName, Args) at once. */
	public Object CreateEvent(BA ba, String interfaceName, String eventName, Object returnValue) throws ClassNotFoundException {
		return proxy(ba, interfaceName, eventName, returnValue, false);
	}

	/** As CreateEvent, but the event is posted to the main thread. */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue) throws ClassNotFoundException {
		return proxy(ba, interfaceName, eventName, returnValue, true);
	}

	private Object proxy(final BA ba, String interfaceName, String eventName, final Object returnValue, final boolean fromUI)
			throws ClassNotFoundException {
		final Object sender = getObjectOrNull();
		final String event = eventName.toLowerCase(BA.cul) + "_event";
		final Class<?> intf = classFor(interfaceName);
		return Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[]{intf}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getDeclaringClass() == Object.class) {
					if (m.getName().equals("equals"))
						return proxy == args[0];
					if (m.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					return "event proxy " + intf.getName() + " (" + event + ")";
				}
				Object[] params = {m.getName(), args == null ? new Object[0] : args};
				if (fromUI)
					ba.raiseEventFromUI(sender, event, params);
				else
					ba.raiseEvent2(sender, true, event, false, params);
				return returnValue;
			}
		});
	}

	/** Loads a class; a nested class may be named with dots (a.b.Outer.Inner) as well as with $. */
	static Class<?> classFor(String name) throws ClassNotFoundException {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int i = n.lastIndexOf('.');
				if (i < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, i) + "$" + n.substring(i + 1);
			}
		}
	}

	/** True when args can be passed to these parameter types: null fits any reference, a box its primitive. */
	static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			if (args[i] == null) {
				if (t.isPrimitive())
					return false;
				continue;
			}
			if (t.isPrimitive())
				t = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0).getClass();
			if (!t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	static Exception cause(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Exception)
			return (Exception) t;
		throw (Error) t;
	}
}
