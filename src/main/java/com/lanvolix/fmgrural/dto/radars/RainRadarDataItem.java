/*
 * Holder for one radar image entry: its URL plus issued, long and short time texts, all kept as
 * strings. None of the fields is annotated, so when Gson fills these through RainRadarDataItems,
 * the JSON keys must match the field names exactly.
 */
package com.lanvolix.fmgrural.dto.radars;

public class RainRadarDataItem
{

	private String issuedTime;

	private String longDateTime;

	private String shortDateTime;

	private String url;

	/**
	 * @return the issuedTime
	 */
	public String getIssuedTime()
	{
		return issuedTime;
	}

	/**
	 * @return the longDateTime
	 */
	public String getLongDateTime()
	{
		return longDateTime;
	}

	/**
	 * @return the shortDateTime
	 */
	public String getShortDateTime()
	{
		return shortDateTime;
	}

	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return url;
	}

	public void setIssuedTime(String issuedTime)
	{
		this.issuedTime = issuedTime;
	}

	public void setLongDateTime(String longDateTime)
	{
		this.longDateTime = longDateTime;
	}

	public void setShortDateTime(String shortDateTime)
	{
		this.shortDateTime = shortDateTime;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

}
