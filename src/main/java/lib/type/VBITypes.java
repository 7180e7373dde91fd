package lib.type;

import java.sql.SQLException;

/**
 * A value type read from a data source. Each implementation narrows both return types.
 */
public interface VBITypes {
	public Object Format();
	public Object ValueGet() throws SQLException;
}
