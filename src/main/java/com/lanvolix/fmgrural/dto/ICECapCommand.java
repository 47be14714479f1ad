/*
 * Pairs a data source URL with the class its response maps to.
 */
package com.lanvolix.fmgrural.dto;

public interface ICECapCommand<T extends Object>
{
	public String getDatasourceUrlAsString();

	public Class<T> getResponseType();
}
