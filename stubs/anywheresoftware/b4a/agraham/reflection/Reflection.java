// Stand-in for agraham's Reflection library: calls constructors, methods and fields named by strings,
// with parameter types given as class names ("java.lang.int" and the like name primitives).
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	/** The object that RunMethod2, RunMethod4 and GetField work on. */
	public Object Target;

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		return invoke(Class.forName(className).getMethod(method, typesOf(types)), null, args);
	}

	public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
		try {
			return Class.forName(className).getConstructor(typesOf(types)).newInstance(args);
		} catch (InvocationTargetException e) {
			throw cause(e);
		}
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		return invoke(Target.getClass().getMethod(method, typesOf(types)), Target, args);
	}

	/** Calls a one-argument method; the argument is given as text and converted to the named type. */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		Class<?> t = typeOf(type);
		Object value = arg;
		if (t != String.class) {
			Class<?> box = t.isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0).getClass() : t;
			value = box.getMethod("valueOf", String.class).invoke(null, arg);
		}
		return invoke(Target.getClass().getMethod(method, t), Target, new Object[]{value});
	}

	public Object GetActivityBA(BA ba) {
		return ba.getActivityBA();
	}

	/** Reads a field of Target by name, declared in its class or inherited. */
	public Object GetField(String name) throws Exception {
		for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(Target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static Object invoke(Method m, Object target, Object[] args) throws Exception {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw cause(e);
		}
	}

	private static Exception cause(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Exception)
			return (Exception) t;
		throw (Error) t;
	}

	private static Class<?>[] typesOf(String[] names) throws ClassNotFoundException {
		Class<?>[] types = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++)
			types[i] = typeOf(names[i]);
		return types;
	}

	private static final Class<?>[] PRIMITIVES = {boolean.class, byte.class, char.class, short.class, int.class, long.class,
			float.class, double.class};

	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		String simple = name.startsWith("java.lang.") ? name.substring(10) : name;
		for (Class<?> p : PRIMITIVES) {
			if (p.getName().equals(simple))
				return p;
		}
		return Class.forName(name);
	}
}
