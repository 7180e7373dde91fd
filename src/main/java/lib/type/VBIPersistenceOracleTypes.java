/*
 * Extends the generic column-type map with Oracle driver classes: it starts as a copy of
 * PERSISTENCE_OBJECTS and adds the Oracle TIMESTAMP, BLOB and CLOB class names, each paired with
 * the matching wrapper.
 */
package lib.type;

import java.util.TreeMap;

import oracle.jdbc.OracleBlob;
import oracle.jdbc.OracleClob;
import oracle.sql.TIMESTAMP;

public interface VBIPersistenceOracleTypes extends VBIPersistenceTypes {
	public final static TreeMap<String, Class> ORACLE_OBJECTS = new TreeMap<String, Class>(PERSISTENCE_OBJECTS) {
		{
			put(TIMESTAMP.class.getCanonicalName(), VBIPersistenceTypeTimestamp.class);
			put(OracleBlob.class.getCanonicalName(), VBIPersistenceTypeBlob.class);
			put(OracleClob.class.getCanonicalName(), VBIPersistenceTypeClob.class);
		}
	};
}
