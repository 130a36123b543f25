/*
 * Abstract JDBC ResultSet base that holds a transfer-limit flag, set only at construction and read
 * through exceededTransferLimit().
 */
package com.esri.sds.elasticsearch.jdbc;

import java.sql.ResultSet;

public abstract class ElasticsearchResultSet implements ResultSet 
{
	protected boolean exceededTransferLimit = false;
	/**
	 * Static, so one value is shared by all instances.
	 */
	public static int state;
	
	protected ElasticsearchResultSet(boolean exceededTransferLimit) 
	{
		this.exceededTransferLimit = exceededTransferLimit;
	}
	
	public boolean exceededTransferLimit()
	{
		return exceededTransferLimit;
	}
}
