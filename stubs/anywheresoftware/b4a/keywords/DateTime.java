// Stand-in for the B4A runtime's DateTime keyword: ticks are milliseconds since the epoch, and dates are
// formatted and parsed with the global DateFormat / TimeFormat patterns.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTime {
	private static String dateFormat = "MM/dd/yyyy";
	private static String timeFormat = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = pattern;
	}

	public static String getDateFormat() {
		return dateFormat;
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = pattern;
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
	}

	public static long DateParse(String date) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat(dateFormat);
		f.setLenient(false);
		return f.parse(date).getTime();
	}
}
