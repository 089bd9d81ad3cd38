// Stand-in for the B4A runtime's JSONParser (anywheresoftware.b4a.objects.collections.JSONParser) using org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** The next JSON array: numbers, strings, booleans, nulls, and nested lists and maps. */
	@SuppressWarnings("unchecked")
	public List NextArray() throws JSONException {
		List l = new List();
		l.setObject((java.util.List<Object>) convert((JSONArray) tokener.nextValue()));
		return l;
	}

	private static Object convert(Object o) throws JSONException {
		if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			ArrayList<Object> l = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++)
				l.add(convert(a.get(i)));
			return l;
		}
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
			for (Iterator<String> k = j.keys(); k.hasNext();) {
				String key = k.next();
				m.put(key, convert(j.get(key)));
			}
			return m;
		}
		return o == JSONObject.NULL ? null : o;
	}
}
