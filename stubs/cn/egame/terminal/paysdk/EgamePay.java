// Stand-in for the Egame billing SDK: it never takes money, so every payment fails.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

/**
 * Logs init and more-games calls, fails every payment at once with code -1, and shows an
 * Exit/Cancel dialog whose answer goes to the exit listener.
 */
public class EgamePay
{
	private static final String TAG = "EgamePay";

	public static void init(Activity activity)
	{
		Log.i(TAG, "init " + activity.getPackageName());
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener)
	{
		Log.i(TAG, "pay " + params + ": not paid, this stand-in takes no money");
		listener.payFailed(params, -1);
	}

	public static void exit(Activity activity, final EgameExitListener listener)
	{
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					listener.exit();
				}
				else
				{
					listener.cancel();
				}
			}
		};
		new AlertDialog.Builder(activity).setMessage("Exit the game?").setPositiveButton("Exit", answer).setNegativeButton("Cancel", answer).show();
	}

	public static void moreGame(Activity activity)
	{
		Log.i(TAG, "moreGame: the more-games page was asked for");
	}
}
