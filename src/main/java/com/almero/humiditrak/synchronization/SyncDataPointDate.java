/*
 * Holds a data point's date together with the ingestion date that sync stores for each container.
 */
package com.almero.humiditrak.synchronization;

import java.util.Date;

public class SyncDataPointDate
{
	private Date date;

	private Date ingestionDate;

	public SyncDataPointDate(Date date, Date ingestionDate)
	{
		this.date = date;
		this.ingestionDate = ingestionDate;
	}

	public Date getDate()
	{
		return date;
	}

	public Date getIngestionDate()
	{
		return ingestionDate;
	}
}
