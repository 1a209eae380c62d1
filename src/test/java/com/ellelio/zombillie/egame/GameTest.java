/*
 * Runs UnityPlayerActivity under Robolectric with the stub SDKs and checks it only through what
 * those stubs log under the tags DataStatistics, Unity and EgamePay, and through the latest
 * AlertDialog. Each test starts from an activity that has been driven through setup with device id
 * 4711. The payDialog helpers call the static Pay and then drain the main looper so the result
 * dialog exists before its message is read. One variant also swaps the static EgamePay.pay for a
 * Mockito answer, so a chosen listener callback runs instead of the stub's failure.
 */
package com.ellelio.zombillie.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private ActivityController<UnityPlayerActivity> controller;

	@Before
	public void start()
	{
		// The id has to be set before setup(), because the launch test expects it in the "Init
		// device 4711" line that startup logs.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("4711");
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	private static String log(String tag)
	{
		// The list's toString joins every entry for the tag, so callers can search the whole
		// history with contains or matches.
		return ShadowLog.getLogsForTag(tag).toString();
	}

	private static String payDialog(String paycode)
	{
		UnityPlayerActivity.Pay(paycode);
		// Running the queued main-thread tasks lets a dialog that was posted rather than shown at
		// once be found by getLatestAlertDialog.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Buys paycode with the billing SDK answering through the listener method named answer. */
	private static String payDialog(String paycode, String answer)
	{
		// The static mock lasts only for this try block, so later calls reach the stub's real pay
		// again.
		try (MockedStatic<EgamePay> pay = mockStatic(EgamePay.class))
		{
			// The answer looks up the named listener method with a single Map parameter and calls
			// it on argument 2 (the listener) with argument 1 (the params). That lookup works for
			// paySuccess and payCancel, but payFailed takes (Map, int), so getMethod would throw
			// for it.
			pay.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(call -> EgamePayListener.class.getMethod(answer, Map.class).invoke(call.getArgument(2), call.getArguments()[1]));
			return payDialog(paycode);
		}
	}

	@Test
	public void launch()
	{
		UnityPlayerActivity activity = controller.get();
		assertTrue(activity.getApplication() instanceof MyApplication);
		assertEquals(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertTrue(log("DataStatistics").contains("Init device 4711"));
	}

	@Test
	public void buyPaid()
	{
		assertEquals("支付成功", payDialog("2", "paySuccess"));
		// Paycode "2" is recorded as "002", and the stub looks up prices[2 - 1], which is 10.0
		// here.
		assertTrue(log("DataStatistics").contains("Pay device 4711 code 002 price 10.0"));
		assertTrue(log("Unity").contains("UnitySendMessage STORE_MENU/POPUPS/STORE_CASH_MENU/PARENT/POPUPS/BUY_NOW OnPaySucc 002"));
	}

	@Test
	public void buyUnpaidCancelledOrUnknown()
	{
		// Without the mock, the stub fails with -1, which the optional minus in this pattern
		// accepts.
		assertTrue(payDialog("5").matches("支付失败 错误代码:-?[1-9][0-9]*"));
		assertEquals("支付取消", payDialog("1", "payCancel"));
		// Calling the success callback directly with an unrecognised code must record nothing and
		// send no message.
		UnityPlayerActivity.OnPaySucc("TOOL6");
		assertFalse(log("DataStatistics").contains("Pay"));
		assertFalse(log("Unity").contains("UnitySendMessage"));
	}

	private static String answerExit(int button)
	{
		UnityPlayerActivity.JavaExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return log("Unity");
	}

	@Test
	public void exitAndMore()
	{
		assertFalse(answerExit(DialogInterface.BUTTON_NEGATIVE).contains("quit"));
		answerExit(DialogInterface.BUTTON_POSITIVE);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// Splitting the log on "quit" gives one more piece than there are occurrences. That proves
		// quit was logged exactly once across the positive answer and the destroy.
		assertEquals(1, log("Unity").split("quit").length - 1);
		UnityPlayerActivity.More();
		assertTrue(log("EgamePay").contains("more-games"));
	}

	@Test
	public void handOn()
	{
		// Clearing the log stops the pause and resume lines written during setup from satisfying
		// the ordered pattern below.
		ShadowLog.clear();
		controller.pause().resume().get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// This constructor builds an ACTION_MULTIPLE event that carries a character string.
		controller.get().dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		// (?s) lets .* span line breaks, so the pattern checks that the five events arrived in
		// this order.
		assertTrue(log("Unity").matches("(?s).*pause.*resume.*MotionEvent \\{ action=ACTION_DOWN.*KeyEvent \\{ action=ACTION_DOWN.*KeyEvent \\{ action=ACTION_MULTIPLE.*"));
	}
}
