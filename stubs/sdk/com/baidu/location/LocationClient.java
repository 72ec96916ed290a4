/*
 * Stand-in for the Baidu location SDK: the device's location client. start() reports one fix to
 * the registered listeners on the main thread, unless stop() comes first. Its city is the System property
 * baidu.location.city (unset or empty: no city located), given only when the option asks for
 * the address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	private boolean started;

	/**
	 * One fix per start(), whatever the scan span; the Baidu client repeats fixes at a span of
	 * 1000 ms or more.
	 */
	public void start() {
		started = true;
		String city = System.getProperty("baidu.location.city");
		final BDLocation location = new BDLocation(
				option.isNeedAddress && city != null && city.length() > 0 ? city : null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started)
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
						listener.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
