package lib.type;

/**
 * A length of time split into fields, added or subtracted field by field by VBIDatetime.
 */
public final class VBIPeriod {
	public final long in_year;
	public final long in_month;
	public final long in_day;
	public final long in_hour;
	public final long in_minute;
	public final long in_second;
	public final long in_millisecond;

	public VBIPeriod(long an_year, long an_month, long an_day, long an_hour, long an_minute, long an_second, long an_millisecond) {
		in_year = an_year;
		in_month = an_month;
		in_day = an_day;
		in_hour = an_hour;
		in_minute = an_minute;
		in_second = an_second;
		in_millisecond = an_millisecond;
	}
	/**
	 * Splits a count of milliseconds into days down to milliseconds. Years and months stay 0,
	 * since they have no fixed length. Every field takes the sign of the count.
	 */
	public VBIPeriod(long an_milliseconds) {
		this(0, 0, an_milliseconds / 86400000, an_milliseconds / 3600000 % 24, an_milliseconds / 60000 % 60, an_milliseconds / 1000 % 60, an_milliseconds % 1000);
	}
}
