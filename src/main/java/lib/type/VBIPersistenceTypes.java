/*
 * Pairs canonical Java class names of JDBC column values with wrapper classes that each hold one
 * column. ValueSet casts its argument to ResultSet and reads the named column; ValueGet then
 * returns that value converted: strings as they are, decimals as VeSInteger, timestamps as
 * VBIDatetime, BLOBs as byte arrays and CLOBs as char arrays. ValueGet returns null until ValueSet
 * has stored a non-null column.
 */
package lib.type;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.TreeMap;

/**
 * Silences the serial warning raised by the anonymous TreeMap subclass that fills the map below.
 */
@SuppressWarnings("serial")
interface VBIPersistenceTypes extends VBITypes {

	/**
	 * Keys are canonical class names, so lookups must use the same naming; the instance
	 * initializer block fills the map when the interface is initialized.
	 */
	public final static TreeMap<String, Class> PERSISTENCE_OBJECTS = new TreeMap<String, Class>() {
		{
			put(String.class.getCanonicalName(), VBIPersistenceTypeString.class);
			put(Timestamp.class.getCanonicalName(), VBIPersistenceTypeTimestamp.class);
			put(BigDecimal.class.getCanonicalName(), VBIPersistenceTypeBigDecimal.class);
			put(Blob.class.getCanonicalName(), VBIPersistenceTypeBlob.class);
			put(Clob.class.getCanonicalName(), VBIPersistenceTypeClob.class);
		}
	};

	public final static class VBIPersistenceTypeString implements VBIPersistenceTypes {
		private String is_value = null;
		@Override
		public final String Format() {
			throw new RuntimeException("Not implemented");
		}
		@Override
		public final String ValueGet() {
			return is_value;
		}
		@Override
		public final void ValueSet(Object ao_rst, String as_column_name) throws SQLException {
			// Any argument that is not a ResultSet throws ClassCastException here, as in every
			// wrapper.
			ResultSet lo_rst = (ResultSet)ao_rst; // REMIND usare T CON ResultSet E VALUE CON DI RST
			is_value = lo_rst.getString(as_column_name);
		}
	}
	
	public final static class VBIPersistenceTypeBigDecimal implements VBIPersistenceTypes {
		private BigDecimal in_value = null;
		@Override
		public final VeSInteger Format() {
			throw new RuntimeException("Not implemented");
		}
		@Override
		public final VeSInteger ValueGet() {
			// A null column stays null; otherwise the BigDecimal is wrapped in a new VeSInteger on
			// each call.
			return in_value == null ? null : new VeSInteger(in_value);
		}
		@Override
		public final void ValueSet(Object ao_rst, String as_column_name) throws SQLException {
			ResultSet lo_rst = (ResultSet)ao_rst;
			in_value = lo_rst.getBigDecimal(as_column_name);
		}
	}
	
	public final static class VBIPersistenceTypeTimestamp implements VBIPersistenceTypes {
		private Timestamp id_value = null;
		@Override
		public final VBIDatetime Format() {
			throw new RuntimeException("Not implemented");
		}
		@Override
		public final VBIDatetime ValueGet() {
			// A null column stays null; otherwise a new VBIDatetime with MASK_DEFAULT is built
			// from the timestamp's milliseconds.
			return id_value == null ? null : new VBIDatetime(id_value);
		}
		@Override
		public final void ValueSet(Object ao_rst, String as_column_name) throws SQLException {
			ResultSet lo_rst = (ResultSet)ao_rst;
			id_value = lo_rst.getTimestamp(as_column_name);
		}
	}

	public final static class VBIPersistenceTypeBlob implements VBIPersistenceTypes {
		private Blob io_value = null;
		@Override
		public Object Format() {
			throw new RuntimeException("Not implemented");
		}
		@Override
		public final byte[] ValueGet() throws SQLException {
			// Reads the whole BLOB starting at position 1, since JDBC LOB positions start at 1.
			return io_value == null ? null : io_value.getBytes(1, (int)io_value.length());
		}
		@Override
		public final void ValueSet(Object ao_rst, String as_column_name) throws SQLException {
			ResultSet lo_rst = (ResultSet)ao_rst;
			io_value = lo_rst.getBlob(as_column_name);
		}
	}

	public final static class VBIPersistenceTypeClob implements VBIPersistenceTypes {
		private Clob io_value = null;
		@Override
		public final Clob Format() {
			throw new RuntimeException("Not implemented");
		}
		@Override
		public final char[] ValueGet() throws SQLException {
			// Reads the whole CLOB from position 1 and returns its characters as a new array.
			return io_value == null ? null : io_value.getSubString(1, (int)io_value.length()).toCharArray();
		}
		@Override
		public final void ValueSet(Object ao_rst, String as_column_name) throws SQLException {
			ResultSet lo_rst = (ResultSet)ao_rst;
			io_value = lo_rst.getClob(as_column_name);
		}
	}

	/**
	 * Declared here so every wrapper fills itself the same way; the first argument is the
	 * ResultSet positioned on the row to read.
	 */
	public void ValueSet(Object ao_column, String as_column_name) throws SQLException;
}
