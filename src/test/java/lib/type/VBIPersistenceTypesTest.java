/*
 * Reads Example's two-row table from an in-memory H2 database in Oracle mode and checks that each
 * column comes back as the expected wrapper value, then checks the class-name map ORACLE_OBJECTS
 * against PERSISTENCE_OBJECTS.
 */
package lib.type;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class VBIPersistenceTypesTest {

	@Test
	void readsColumnsIntoTypedValues() throws Exception {
		// A named in-memory H2 database lives while this connection is open, so the table made by
		// TableCreate is still there for the query.
		try (Connection lo_connection = DriverManager.getConnection("jdbc:h2:mem:test;MODE=Oracle")) {
			Example.TableCreate(lo_connection);
			ResultSet lo_rst = lo_connection.createStatement().executeQuery("SELECT * FROM example");
			assertTrue(lo_rst.next());
			assertEquals("texto", Example.ValueRead(lo_rst, 1).ValueGet());
			// The NUMBER column holding 1234 is read as a VeSInteger.
			assertEquals(new VeSInteger(1234L), Example.ValueRead(lo_rst, 2).ValueGet());
			assertEquals(new VBIDatetime("2026-12-16 10:20:30.123"), Example.ValueRead(lo_rst, 3).ValueGet());
			assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[])Example.ValueRead(lo_rst, 4).ValueGet());
			// The CLOB comes back as a char array, the BLOB as a byte array.
			assertArrayEquals("nota".toCharArray(), (char[])Example.ValueRead(lo_rst, 5).ValueGet());
			assertTrue(lo_rst.next());
			// The second row holds only NULLs, and every wrapper gives null for it.
			for (int ln_1 = 1; ln_1 <= 5; ln_1++) {
				assertNull(Example.ValueRead(lo_rst, ln_1).ValueGet());
			}
		}
	}

	@Test
	void mapsOracleClassNames() {
		assertEquals(VBIPersistenceTypes.VBIPersistenceTypeTimestamp.class, VBIPersistenceOracleTypes.ORACLE_OBJECTS.get("oracle.sql.TIMESTAMP"));
		assertEquals(VBIPersistenceTypes.VBIPersistenceTypeBlob.class, VBIPersistenceOracleTypes.ORACLE_OBJECTS.get("oracle.jdbc.OracleBlob"));
		assertEquals(VBIPersistenceTypes.VBIPersistenceTypeClob.class, VBIPersistenceOracleTypes.ORACLE_OBJECTS.get("oracle.jdbc.OracleClob"));
		// Comparing entry sets means each base key must map to the same class, not merely be
		// present.
		assertTrue(VBIPersistenceOracleTypes.ORACLE_OBJECTS.entrySet().containsAll(VBIPersistenceTypes.PERSISTENCE_OBJECTS.entrySet()));
		assertEquals(5, VBIPersistenceTypes.PERSISTENCE_OBJECTS.size());
	}
}
