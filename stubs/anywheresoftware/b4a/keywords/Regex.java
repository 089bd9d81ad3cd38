// Stand-in for the B4A runtime's Regex keyword.
package anywheresoftware.b4a.keywords;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}

	public static MatcherWrapper Matcher(String pattern, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.matcher = java.util.regex.Pattern.compile(pattern).matcher(text);
		return m;
	}

	public static class MatcherWrapper {
		java.util.regex.Matcher matcher;

		public boolean Find() {
			return matcher.find();
		}
	}
}
