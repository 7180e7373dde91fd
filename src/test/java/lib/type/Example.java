package lib.type;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;

/**
 * Example of the library in use. An in-memory H2 database in Oracle mode stands in for an Oracle
 * server: its columns are read through ORACLE_OBJECTS, the way a caller in lib.type does.
 */
public final class Example {

	/**
	 * Creates a table of the five column types, with one row of values and one of NULLs.
	 */
	static final void TableCreate(Connection ao_connection) throws SQLException {
		ao_connection.createStatement().execute("CREATE TABLE example (text VARCHAR2(20), amount NUMBER, moment TIMESTAMP, data BLOB, note CLOB)");
		Object[][] lh_rows = { { "texto", new BigDecimal(1234), Timestamp.valueOf("2026-12-16 10:20:30.123"), new byte[] { 1, 2, 3 }, "nota" }, new Object[5] };
		try (PreparedStatement lo_insert = ao_connection.prepareStatement("INSERT INTO example VALUES (?, ?, ?, ?, ?)")) {
			for (Object[] lh_row : lh_rows) {
				for (int ln_1 = 0; ln_1 < lh_row.length; ln_1++) {
					lo_insert.setObject(ln_1 + 1, lh_row[ln_1]);
				}
				lo_insert.executeUpdate();
			}
		}
	}

	/**
	 * Looks the column's class name up in ORACLE_OBJECTS, creates that wrapper and loads the column.
	 */
	static final VBIPersistenceTypes ValueRead(ResultSet ao_rst, int an_column) throws Exception {
		ResultSetMetaData lo_meta = ao_rst.getMetaData();
		VBIPersistenceTypes lo_type = (VBIPersistenceTypes)VBIPersistenceOracleTypes.ORACLE_OBJECTS.get(lo_meta.getColumnClassName(an_column)).getDeclaredConstructor().newInstance();
		lo_type.ValueSet(ao_rst, lo_meta.getColumnName(an_column));
		return lo_type;
	}

	public static void main(String[] as_args) throws Exception {
		try (Connection lo_connection = DriverManager.getConnection("jdbc:h2:mem:example;MODE=Oracle")) {
			TableCreate(lo_connection);
			ResultSet lo_rst = lo_connection.createStatement().executeQuery("SELECT * FROM example");
			while (lo_rst.next()) {
				for (int ln_1 = 1; ln_1 <= lo_rst.getMetaData().getColumnCount(); ln_1++) {
					VBIPersistenceTypes lo_type = ValueRead(lo_rst, ln_1);
					Object lo_value = lo_type.ValueGet();
					String ls_value = lo_value instanceof byte[] ? Arrays.toString((byte[])lo_value) : lo_value instanceof char[] ? new String((char[])lo_value) : String.valueOf(lo_value);
					System.out.println(lo_rst.getMetaData().getColumnClassName(ln_1) + " -> " + lo_type.getClass().getSimpleName() + ": " + ls_value);
				}
				System.out.println();
			}
		}
		VBIDatetime ld_datetime = new VBIDatetime("16/12/2026 10:20:30");
		System.out.println(ld_datetime.toStringWithMask() + " plus one month and a day: " + ld_datetime.Add(new VBIPeriod(0, 1, 1, 0, 0, 0, 0)));
		System.out.println(VeSNumber.formatCurrency(1234.56) + ": " + VeSNumber.formatText("1234.56"));
	}
}
