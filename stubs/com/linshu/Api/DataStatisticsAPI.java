// Replacement for the linshu statistics SDK: it records the device and each purchase as log lines.
package com.linshu.Api;

import android.content.Context;
import android.util.Log;

public class DataStatisticsAPI
{
	private static final String TAG = "DataStatistics";
	private static final DataStatisticsAPI instance = new DataStatisticsAPI();
	private String deviceId;

	public static DataStatisticsAPI Instance()
	{
		return instance;
	}

	public void Init(Context context, String deviceId)
	{
		this.deviceId = deviceId;
		Log.i(TAG, "Init device " + deviceId);
	}

	/** paycode is the purchase's 1-based place in prices, for example "003" for prices[2]. */
	public void Pay(String paycode, double[] prices)
	{
		Log.i(TAG, "Pay device " + deviceId + " code " + paycode + " price " + prices[Integer.parseInt(paycode) - 1]);
	}
}
