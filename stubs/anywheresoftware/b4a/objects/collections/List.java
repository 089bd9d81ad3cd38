// Stand-in for the B4A runtime's List (anywheresoftware.b4a.objects.collections.List) over a java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public void Clear() {
		getObject().clear();
	}

	/** Sorts objects by one of their public fields (numbers or strings). */
	public void SortType(final String fieldName, final boolean ascending) {
		Collections.sort(getObject(), new Comparator<Object>() {
			public int compare(Object a, Object b) {
				try {
					Object x = a.getClass().getField(fieldName).get(a), y = b.getClass().getField(fieldName).get(b);
					int c = x instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
							: String.valueOf(x).compareTo(String.valueOf(y));
					return ascending ? c : -c;
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
