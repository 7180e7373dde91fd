/*
 * Pins the behaviour of VBIDatetime through its public calls: parsing from the text alone or with
 * a given mask, validity checks, formatting with masks, ordering and equality, field-wise period
 * arithmetic and differences, and truncation of chosen fields. Every expected string from
 * toString() with no mask has the shape yyyy-MM-dd HH:mm:ss.SSS.
 */
package lib.type;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VBIDatetimeTest {

	@Test
	void parsesByLengthOrGivenMask() {
		assertEquals("2026-12-16 10:20:30.000", new VBIDatetime("16/12/2026 10:20:30").toString());
		assertEquals("2026-12-16 10:20:30.000", new VBIDatetime("2026-12-16T10:20:30").toString());
		assertEquals("2026-12-16 00:00:00.000", new VBIDatetime("20261216").toString());
		assertEquals("2026-12-16 00:00:00.000", new VBIDatetime("16.12.2026", "dd.MM.yyyy").toString());
		// The message must contain MASK_DEFAULT followed by ", ", so it appears as one entry of a
		// comma-separated list rather than last or alone.
		IllegalArgumentException lo_e = assertThrows(IllegalArgumentException.class, () -> new VBIDatetime("16-12-2026"));
		assertTrue(lo_e.getMessage().contains(VBIDatetime.MASK_DEFAULT + ", "));
		assertThrows(IllegalArgumentException.class, () -> new VBIDatetime((String)null));
		assertThrows(IllegalArgumentException.class, () -> new VBIDatetime("16/12/2026", "yyyy-MM-dd"));
		// A mask with an unknown letter is an error, not a failed match.
		assertThrows(IllegalArgumentException.class, () -> new VBIDatetime("16/12/2026", "dd/qq/yyyy"));
	}

	@Test
	void checksValidity() {
		// Leap years: 2024 has 29 February, 2026 does not.
		assertTrue(VBIDatetime.Datetime("2024-02-29"));
		assertFalse(VBIDatetime.Datetime("2026-02-29"));
		assertFalse(VBIDatetime.Datetime("2026-13-01"));
		// Text with minutes but no seconds is rejected.
		assertFalse(VBIDatetime.Datetime("2026-12-16 10:20"));
		assertFalse(VBIDatetime.Datetime(null));
		assertTrue(VBIDatetime.Datetime("16/12/2026", VBIDatetime.MASK_VBI_DATE));
		assertFalse(VBIDatetime.Datetime("2026-12-16", VBIDatetime.MASK_VBI_DATE));
		// Unlike bad text, which yields false, a bad mask still throws here.
		assertThrows(IllegalArgumentException.class, () -> VBIDatetime.Datetime("16/12/2026", "dd/qq/yyyy"));
	}

	@Test
	void formatsWithMasksAndEraSign() {
		VBIDatetime ld_datetime = new VBIDatetime("16/12/2026 10:20:30");
		assertEquals("16/12/2026 10:20:30", ld_datetime.toStringWithMask());
		assertEquals("20261216", ld_datetime.toString(VBIDatetime.MASK_MAIN_DATE));
		VBIDatetime ld_year_one = new VBIDatetime("0001-01-01");
		assertEquals("0001-01-01 00:00:00.000", ld_year_one.toString());
		// The day before 0001-01-01 prints as -0001-12-31, so years before 1 carry a minus sign
		// and year 0 is skipped.
		assertEquals("-0001-12-31 00:00:00.000", ld_year_one.Subtract(new VBIPeriod(0, 0, 1, 0, 0, 0, 0)).toString());
	}

	@Test
	void compares() {
		VBIDatetime ld_early = new VBIDatetime("2026-12-16");
		VBIDatetime ld_late = new VBIDatetime("16/12/2026 00:00:00.001");
		assertTrue(ld_late.After(ld_early));
		assertTrue(ld_early.Before(ld_late));
		// Equal instants are neither after nor before each other.
		assertFalse(ld_early.After(new VBIDatetime("16/12/2026")));
		// compareTo gives exactly -1 here, not just any negative number.
		assertEquals(-1, ld_early.compareTo(ld_late));
		assertEquals(0, ld_early.compareTo(new VBIDatetime("16/12/2026")));
		assertEquals(new VBIDatetime("16/12/2026"), ld_early);
		assertEquals(new VBIDatetime("16/12/2026").hashCode(), ld_early.hashCode());
		assertNotEquals(ld_late, ld_early);
	}

	@Test
	void addsSubtractsAndDiffers() {
		// Month-end case: 31 March plus one month and one day is expected to be 1 May.
		VBIDatetime ld_a = new VBIDatetime("31/03/2026", "dd/MM/yyyy");
		VBIDatetime ld_b = ld_a.Add(new VBIPeriod(0, 1, 1, 0, 0, 0, 0));
		assertEquals("2026-05-01 00:00:00.000", ld_b.toString());
		// Borrowing across fields: 00:00:00.000 minus one minute and one millisecond is
		// 23:58:59.999 of the previous day, 30 March, and the year drops to 2025.
		assertEquals("2025-03-30 23:58:59.999", VBIDatetime.Subtract(ld_a, new VBIPeriod(1, 0, 0, 0, 1, 0, 1)).toString());
		// One day, 3 h, 4 min, 5.006 s apart; years and months come out as 0.
		VBIPeriod lo_period = new VBIDatetime("2026-01-02 03:04:05.006").Difference(new VBIDatetime("2026-01-01"));
		assertArrayEquals(new long[] { 0, 0, 1, 3, 4, 5, 6 }, new long[] { lo_period.in_year, lo_period.in_month, lo_period.in_day, lo_period.in_hour, lo_period.in_minute, lo_period.in_second, lo_period.in_millisecond });
		// Round trips: adding b minus a to a gives b, and the negated difference a minus b added
		// to b gives a back.
		assertEquals(ld_b, VBIDatetime.Add(ld_a, ld_b.Difference(ld_a)));
		assertEquals(ld_a, ld_b.Subtract(ld_b.Difference(ld_a)));
		assertEquals(ld_a, ld_b.Add(ld_a.Difference(ld_b)));
	}

	@Test
	void truncatesAndSplits() {
		VBIDatetime ld_datetime = new VBIDatetime("2026-12-16 10:20:30.456");
		// Flags are combined with bitwise OR into a byte; truncated fields reset to their lowest
		// value, day to 1 and the rest to 0, while the hour is kept.
		assertEquals("2026-12-01 10:00:00.000", ld_datetime.Truncate((byte)(VBIDatetime.DAY_OF_MONTH | VBIDatetime.MINUTE | VBIDatetime.SECOND | VBIDatetime.MILLISECOND)).toString());
		// Clearing year, month and day leaves 0001-01-01 with the time of day kept.
		assertEquals("0001-01-01 10:20:30.456", ld_datetime.Truncate((byte)(VBIDatetime.YEAR | VBIDatetime.MONTH | VBIDatetime.DAY_OF_MONTH)).toString());
		assertEquals("2026-12-16 00:00:00.000", ld_datetime.DateGet().toString());
		assertEquals("10:20:30.456", ld_datetime.TimeGet().toString(VBIDatetime.MASK_DEFAULT_TIME));
	}
}
