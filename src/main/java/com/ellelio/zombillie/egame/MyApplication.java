/*
 * Application class whose startup is entirely the Unicom wrapper's onCreate.
 */
package com.ellelio.zombillie.egame;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
