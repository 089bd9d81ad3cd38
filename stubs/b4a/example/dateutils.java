// Stand-in for the B4X DateUtils library (code module b4a.example.dateutils): calendar arithmetic on ticks.
package b4a.example;

import java.util.Calendar;

import anywheresoftware.b4a.BA;

public class dateutils {
	/** A period of time: years, months, days, hours, minutes and seconds. */
	public static class _period {
		public int Years, Months, Days, Hours, Minutes, Seconds;

		public void Initialize() {
			Years = Months = Days = Hours = Minutes = Seconds = 0;
		}
	}

	/** Adds the period to the ticks on the calendar (month lengths, leap years, time changes). */
	public static long _addperiod(BA ba, long ticks, _period p) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		c.add(Calendar.YEAR, p.Years);
		c.add(Calendar.MONTH, p.Months);
		c.add(Calendar.DAY_OF_MONTH, p.Days);
		c.add(Calendar.HOUR_OF_DAY, p.Hours);
		c.add(Calendar.MINUTE, p.Minutes);
		c.add(Calendar.SECOND, p.Seconds);
		return c.getTimeInMillis();
	}

	public static String _process_globals() {
		return "";
	}
}
