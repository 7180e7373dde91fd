/*
 * Wraps a millisecond instant as an immutable value, splitting it once into calendar fields in the
 * JVM default time zone and remembering the mask it was built or parsed with. Every public
 * constructor leads into the private one through a small carrier that holds the instant and the
 * mask. String input goes through ParseInternal, which either uses a given mask or tries the fixed
 * mask list in order. Arithmetic and truncation rebuild the instant with a Calendar and return a
 * new instance with MASK_DEFAULT. Formatting and parsing use a private SimpleDateFormat subclass
 * that is strict and requires the whole input to be consumed.
 */
package lib.type;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Equality, ordering and hashing look only at the instant; the stored mask matters only to
 * toStringWithMask.
 */
public final class VBIDatetime implements Serializable, Comparable<VBIDatetime>, Cloneable {
	private static final long serialVersionUID = 7098319174413241603L;

	/**
	 * Shared by every formatter; the nested format class replaces its era names once, before the
	 * first formatter is built.
	 */
	private static final DateFormatSymbols DATE_FORMAT_SYMBOLS = DateFormatSymbols.getInstance();

	/**
	 * Milliseconds since the epoch, the single source of every calendar field below.
	 */
	public final long in_datetime;
	private final String is_mask;

	public final short in_year;
	public final byte in_month;
	public final byte in_day;
	public final byte in_hour;
	public final byte in_minute;
	public final byte in_second;
	public final short in_millisecond;
	public final byte in_weekday;

	/**
	 * Bit flags combined with | for Truncate; each is a distinct power of two, so one byte holds
	 * all seven.
	 */
	public static final byte MILLISECOND = 1;
	public static final byte SECOND = 2;
	public static final byte MINUTE = 4;
	public static final byte HOUR = 8;
	public static final byte DAY_OF_MONTH = 16;
	public static final byte MONTH = 32;
	public static final byte YEAR = 64;

	public static final String MASK_MAIN = "yyyyMMddHHmmssSSS";
	public static final String MASK_MAIN_DATE = "yyyyMMdd";
	public static final String MASK_MAIN_TIME = "HHmmssSSS";

	public static final String MASK_DEFAULT = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String MASK_DEFAULT_DATETIME = "dd/MM/yyyy HH:mm:ss.SSS";
	public static final String MASK_DEFAULT_DATE = "yyyy-MM-dd";
	public static final String MASK_DEFAULT_TIME = "HH:mm:ss.SSS";
	public static final String MASK_DEFAULT_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss";

	public static final String MASK_VBI = "dd/MM/yyyy HH:mm:ss";
	public static final String MASK_VBI_DATE = "dd/MM/yyyy";
	public static final String MASK_VBI_TIME = "HH:mm:ss";
	
	/**
	 * Order is the parse order when no mask is given: among masks of equal unquoted length the
	 * earlier one wins, so a 23-character string is tried as MASK_DEFAULT before
	 * MASK_DEFAULT_DATETIME, and a 10-character one as MASK_DEFAULT_DATE before MASK_VBI_DATE.
	 */
	private static final String[] ALL_MASKS = {
		MASK_DEFAULT,
		MASK_DEFAULT_DATETIME,
		MASK_DEFAULT_DATE,
		MASK_DEFAULT_TIME,
		MASK_VBI,
		MASK_VBI_DATE,
		MASK_VBI_TIME,
		MASK_MAIN,
		MASK_MAIN_DATE,
		MASK_MAIN_TIME,
		MASK_DEFAULT_TIMEZONE
	};

	private static final String MASKS_LIST;
	
	static {
		String ls_mask_list = "";
		// Appends each mask plus ", "; the substring below drops the final two characters, so the
		// list reads "a, b, c" in the ParseInternal error message.
		for (int ln_1 = 0; ln_1 < ALL_MASKS.length; ls_mask_list += ALL_MASKS[ln_1++] + ", ");
		MASKS_LIST = ls_mask_list.substring(0, ls_mask_list.length() - 2);
	}
	
	public VBIDatetime() {
		// Current instant; the mask becomes MASK_DEFAULT through the long constructor.
		this(Calendar.getInstance().getTimeInMillis());
	}
	public VBIDatetime(long an_datetime) {
		this(new VBIDatetimeInternal(an_datetime, MASK_DEFAULT));
	}
	public VBIDatetime(long an_datetime, String as_mask) {
		this(new VBIDatetimeInternal(an_datetime, as_mask));
	}
	public VBIDatetime(Date ad_datetime) {
		this(ad_datetime.getTime());
	}
	public VBIDatetime(Date ad_datetime, String as_mask) {
		this(ad_datetime.getTime(), as_mask);
	}
	public VBIDatetime(java.sql.Date ad_datetime) {
		this(ad_datetime.getTime());
	}
	public VBIDatetime(java.sql.Date ad_datetime, String as_mask) {
		this(ad_datetime.getTime(), as_mask);
	}
	public VBIDatetime(Timestamp ad_datetime) {
		this(ad_datetime.getTime());
	}
	public VBIDatetime(Timestamp ad_datetime, String as_mask) {
		this(ad_datetime.getTime(), as_mask);
	}
	/**
	 * ParseInternal finds the mask by trying ALL_MASKS and keeps it for toStringWithMask; null or
	 * unmatched input throws IllegalArgumentException.
	 */
	public VBIDatetime(String as_datetime) throws IllegalArgumentException {
		this(VBIDatetime.ParseInternal(as_datetime, null));
	}
	public VBIDatetime(String as_datetime, String as_mask) throws IllegalArgumentException {
		// An invalid pattern makes the formatter constructor throw IllegalArgumentException before
		// any parsing.
		this(VBIDatetime.ParseInternal(as_datetime, new VBIDatetimeFormat(as_mask)));
	}
	private VBIDatetime(VBIDatetimeInternal ao_datetime_mask) {
		super();
		in_datetime = ao_datetime_mask.in_datetime;
		is_mask = ao_datetime_mask.is_mask;
		// Fields come from a Calendar in the default time zone, so the same instant can give a
		// different in_day or in_hour under another zone setting.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(in_datetime);
		in_year = (short)calendar.get(Calendar.YEAR);
		in_month = (byte)calendar.get(Calendar.MONTH); // da 0 a 11
		in_day = (byte)calendar.get(Calendar.DAY_OF_MONTH);
		in_hour = (byte)calendar.get(Calendar.HOUR_OF_DAY);
		in_minute = (byte)calendar.get(Calendar.MINUTE);
		in_second = (byte)calendar.get(Calendar.SECOND);
		in_millisecond = (short)calendar.get(Calendar.MILLISECOND);
		// Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday.
		in_weekday = (byte)calendar.get(Calendar.DAY_OF_WEEK);
	}

	public static final boolean Datetime(String as_datetime) {
		return Datetime(as_datetime, (VBIDatetimeFormat)null);
	}
	public static final boolean Datetime(String as_datetime, String as_mask) {
		return Datetime(as_datetime, new VBIDatetimeFormat(as_mask));
	}
	/**
	 * True only when ParseInternal succeeds; null input and parse failure both give false.
	 */
	private final static boolean Datetime(String as_datetime, VBIDatetimeFormat ao_dtf) {
		boolean lb_datetime = false;
		if (as_datetime != null) {
			try {
				VBIDatetime.ParseInternal(as_datetime, ao_dtf);
				lb_datetime = true;
			}
			catch (IllegalArgumentException lo_e) { }
		}
		return lb_datetime;
	}

	/**
	 * Instants below the threshold checked in Format get an era sign in front unless the pattern
	 * already contains G.
	 */
	public final String toString(String as_mask) {
		return new VBIDatetimeFormat(as_mask).Format(in_datetime);
	}
	public final String toStringWithMask() {
		return new VBIDatetimeFormat(is_mask).Format(in_datetime);
	}

	/**
	 * Strict comparison: equal instants give false from both After and Before.
	 */
	public final boolean After(VBIDatetime ad_datetime) {
		if (in_datetime > ad_datetime.in_datetime) return true;
		return false;
	}
	public final boolean Before(VBIDatetime ad_datetime) {
		if (in_datetime < ad_datetime.in_datetime) return true;
		return false;
	}
	public final VBIDatetime Add(VBIPeriod ao_period) {
		return VBIDatetime.Add(this, ao_period);
	}
	/**
	 * Components are applied from year down to millisecond, each cast to int; Calendar.add clamps
	 * the day to the target month, so one month added to a 31st before a 30-day month lands on the
	 * 30th. The result carries MASK_DEFAULT, not the source mask.
	 */
	public final static VBIDatetime Add(VBIDatetime ad_datetime, VBIPeriod ao_period) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ad_datetime.in_datetime);
		calendar.add(Calendar.YEAR, (int)ao_period.in_year);
		calendar.add(Calendar.MONTH, (int)ao_period.in_month);
		calendar.add(Calendar.DAY_OF_MONTH, (int)ao_period.in_day);
		calendar.add(Calendar.HOUR_OF_DAY, (int)ao_period.in_hour);
		calendar.add(Calendar.MINUTE, (int)ao_period.in_minute);
		calendar.add(Calendar.SECOND, (int)ao_period.in_second);
		calendar.add(Calendar.MILLISECOND, (int)ao_period.in_millisecond);
		return new VBIDatetime(calendar.getTimeInMillis());
	}
	public final VBIDatetime Subtract(VBIPeriod ao_period) {
		return VBIDatetime.Subtract(this, ao_period);
	}
	/**
	 * Same order as Add with every component negated; because of day clamping, subtracting and
	 * then adding one period need not restore the start.
	 */
	public static VBIDatetime Subtract(VBIDatetime ad_datetime, VBIPeriod ao_period) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ad_datetime.in_datetime);
		calendar.add(Calendar.YEAR, (int)-ao_period.in_year);
		calendar.add(Calendar.MONTH, (int)-ao_period.in_month);
		calendar.add(Calendar.DAY_OF_MONTH, (int)-ao_period.in_day);
		calendar.add(Calendar.HOUR_OF_DAY, (int)-ao_period.in_hour);
		calendar.add(Calendar.MINUTE, (int)-ao_period.in_minute);
		calendar.add(Calendar.SECOND, (int)-ao_period.in_second);
		calendar.add(Calendar.MILLISECOND, (int)-ao_period.in_millisecond);
		return new VBIDatetime(calendar.getTimeInMillis());
	}
	public final VBIPeriod Difference(VBIDatetime ad_datetime) {
		// Positive when this instant is later than the argument; the period is built from the raw
		// millisecond gap.
		return new VBIPeriod(in_datetime - ad_datetime.in_datetime);
	}

	/**
	 * Each row is {flag, Calendar field, reset value}; MONTH resets to 0 because Calendar months
	 * start at 0, while YEAR and DAY_OF_MONTH reset to 1.
	 */
	private final int[][] TRUNCATES = { { YEAR, Calendar.YEAR, 1 }, { MONTH, Calendar.MONTH, 0 }, { DAY_OF_MONTH, Calendar.DAY_OF_MONTH, 1 }, { HOUR, Calendar.HOUR_OF_DAY, 0 }, { MINUTE, Calendar.MINUTE, 0 }, { SECOND, Calendar.SECOND, 0 }, { MILLISECOND, Calendar.MILLISECOND, 0 } };
	public final VBIDatetime Truncate(byte an_truncate_mask) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(in_datetime);
		for (int[] lh_truncate : TRUNCATES) {
			if ((an_truncate_mask & lh_truncate[0]) != 0) {
				// Example: DateGet passes 8+4+2+1 = 15, so only the last four rows match and the
				// time of day becomes 00:00:00.000.
				calendar.set(lh_truncate[1], lh_truncate[2]);
			}
		}
		return new VBIDatetime(calendar.getTimeInMillis());
	}
	public final VBIDatetime DateGet() {
		return Truncate((byte)(HOUR | MINUTE | SECOND | MILLISECOND));
	}
	public final VBIDatetime TimeGet() {
		// Sets year 1, January, day 1 and keeps only the time of day, so two results compare by
		// time alone.
		return Truncate((byte)(YEAR | MONTH | DAY_OF_MONTH));
	}

	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public final int compareTo(VBIDatetime ad_datetime) {
		return in_datetime > ad_datetime.in_datetime ? +1 : in_datetime < ad_datetime.in_datetime ? -1 : 0;
	}
	public final boolean equals(Object ad_datetime) {
		// The mask is ignored, so the same instant parsed from two different formats gives equal
		// objects.
		if (ad_datetime instanceof VBIDatetime && in_datetime == ((VBIDatetime)ad_datetime).in_datetime) return true;
		return false;
	}
	/**
	 * Agrees with equals, so equal instants hash alike whatever their masks.
	 */
	public final int hashCode() {
		return Long.hashCode(in_datetime);
	}
	public final String toString() {
		// Always MASK_DEFAULT, whatever mask was stored.
		return new VBIDatetimeFormat(VBIDatetime.MASK_DEFAULT).Format(in_datetime);
	}

	/**
	 * Lets the parse path hand both instant and mask to the private constructor in a single
	 * this(...) call, which must be the first statement.
	 */
	private final static class VBIDatetimeInternal {
		private final long in_datetime;
		private final String is_mask;
		private VBIDatetimeInternal(long an_datetime, String as_mask) {
			in_datetime = an_datetime;
			is_mask = as_mask;
		}
	}
	
	/**
	 * ATTENZIONE NON VA MAI PUBBLICO
	 */
	private final static class VBIDatetimeFormat extends SimpleDateFormat {
		/**
		 * Reused across Parse calls and reset to 0 each time; the lock keeps two threads from
		 * overwriting each other's position.
		 */
		private final ParsePosition io_parse_position = new ParsePosition(0);
		private String is_mask;
		/**
		 * Mask length without quote characters, the exact number of input characters a full match
		 * consumes: MASK_DEFAULT_TIMEZONE has 21 characters but gives 19 here.
		 */
		private int in_mask_length;

		static {
			// Runs when the class is first used, before any constructor passes the symbols on; BC
			// becomes "-" and AD "+", so a G in a pattern prints a sign.
			DATE_FORMAT_SYMBOLS.setEras(new String[] { "-", "+" });
		};

		private VBIDatetimeFormat(String as_mask) throws IllegalArgumentException {
			super(as_mask, DATE_FORMAT_SYMBOLS);
			is_mask = as_mask;
			in_mask_length = is_mask.replace("'", "").length();
			// Strict mode rejects out-of-range fields such as month 13 instead of rolling them
			// over.
			setLenient(false);
		}

		/**
		 * Keeps is_mask and in_mask_length in step with the pattern, which ParseInternal needs
		 * because it reuses one formatter for every mask.
		 */
		public void applyPattern(String pattern) {
			super.applyPattern(pattern);
			is_mask = pattern;
			in_mask_length = is_mask.replace("'", "").length();
		}

		private final String Format(long an_datetime) {
			// Below the fixed threshold, a pattern without G is replaced by a new formatter with G
			// prepended, so the output starts with the era sign; otherwise the pattern is used as
			// it is.
			return -62135758800000l > an_datetime && is_mask.indexOf('G') < 0 ? new VBIDatetimeFormat("G" + is_mask).format(an_datetime) : format(an_datetime);
		}

		private final Long Parse(String as_datetime) {
			Long ln_datetime = null;
			
			synchronized (io_parse_position) {
				io_parse_position.setIndex(0); // Not reliable to set this value without synchronize !!!!
				Date ld_datetime = parse(as_datetime, io_parse_position);
				// Requiring the position to reach the unquoted mask length rejects trailing
				// characters that parse alone would accept; with an explicit mask this is the only
				// length check.
				if (ld_datetime != null && io_parse_position.getIndex() == in_mask_length) {
					ln_datetime = ld_datetime.getTime();
				}
			}
			return ln_datetime; 
		}
	}
	
	private final static VBIDatetimeInternal ParseInternal(String as_datetime, VBIDatetimeFormat ao_dtf) throws IllegalArgumentException {
		VBIDatetimeInternal lo_datetime_mask = null;
		Long ln_datetime = null;

		if (as_datetime != null) {
			int ln_datetime_length = as_datetime.length();
			if (ao_dtf == null) {
				VBIDatetimeFormat lo_dtf = new VBIDatetimeFormat(VBIDatetime.MASK_DEFAULT);
				for (String mask : ALL_MASKS) {
					lo_dtf.applyPattern(mask);
					// Skips masks whose unquoted length differs from the input, so a 19-character
					// string is tried only as MASK_VBI and then MASK_DEFAULT_TIMEZONE.
					if (lo_dtf.in_mask_length == ln_datetime_length) {
						ln_datetime = lo_dtf.Parse(as_datetime);
						if (ln_datetime != null) {
							lo_datetime_mask = new VBIDatetimeInternal(ln_datetime, mask);
							break;
						}
					}
				}
			}
			else {
				ln_datetime = ao_dtf.Parse(as_datetime);
				if (ln_datetime != null) {
					lo_datetime_mask = new VBIDatetimeInternal(ln_datetime, ao_dtf.is_mask);
				}
			}
		}
		// Null input also lands here, and the message then quotes "null".
		if (ln_datetime == null) {
			throw new IllegalArgumentException("Date/time \"" + as_datetime + "\" invalid or not match with masks (" + (ao_dtf == null ? MASKS_LIST : ao_dtf.toPattern()) + ")");
		}
		return lo_datetime_mask;
	}
	
}
