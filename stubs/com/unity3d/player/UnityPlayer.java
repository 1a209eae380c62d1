// Stand-in for the Unity engine's player view: it runs no game and logs what reaches it.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	private static final String TAG = "Unity";

	public UnityPlayer(Activity activity)
	{
		super(activity);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String object, String method, String arg)
	{
		// Only logs the message here, unlike Unity, where this calls the named method on the named
		// GameObject in the running scene.
		Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + arg);
	}

	public void quit()
	{
		Log.i(TAG, "quit");
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration config)
	{
		Log.i(TAG, "configurationChanged " + config);
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event)
	{
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
