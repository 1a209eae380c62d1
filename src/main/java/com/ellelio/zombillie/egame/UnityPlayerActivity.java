/*
 * Hosts the Unity player as the game's only view and connects calls from Unity to a payment SDK
 * and a statistics API. onCreate builds the player, stores the activity in the static Instance and
 * initializes both SDKs, so the static entry points Pay, JavaExit and More depend on it having run
 * first. Pay moves onto the main-thread handler, turns a numeric code into a tool alias and hands
 * it to SendPay. On success, OnPaySucc maps the alias back to a three-digit code, reports it and
 * messages a Unity object. Lifecycle and input events are forwarded to the player.
 */
package com.ellelio.zombillie.egame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.linshu.Api.DataStatisticsAPI;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer; 
	/**
	 * Set in onCreate, and the static methods called from Unity reach the activity only through
	 * it.
	 */
	private static UnityPlayerActivity Instance=null;
	/**
	 * Bound to the main looper so Pay can be called from any thread and still start the SDK and
	 * show dialogs on the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	static private double[] prices=new double[]{0.1,10,19,29,20};
	/**
	 * Parallel with prices by index: items[i] is selected by paycode i+1 in Pay and reported as
	 * code "00(i+1)" in OnPaySucc.
	 */
	static private String[]items=new String[]{"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5"};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features have to be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		Instance=this;
		
		EgamePay.init(this);
		
		TelephonyManager tm = (TelephonyManager) this .getSystemService(Context.TELEPHONY_SERVICE); 
		// The device ID keys the statistics session initialized below, and reading it requires the
		// phone-state permission.
		String id = tm.getDeviceId(); 
		
		DataStatisticsAPI.Instance().Init(getApplicationContext(), id);
		
	}
	
	
	public static  	void Pay(final String paycode) {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> payParams = new HashMap<String, String>();
				// paycode is one-based, so "3" selects items[2], TOOL3, while a non-numeric or
				// out-of-range code throws here on the main thread.
				payParams.put("toolsAlias", items[Integer.parseInt(paycode)-1]);

				payParams.put("priority", "sms");

				Instance.SendPay(payParams);
			}

		});

	}
	
	private void SendPay(HashMap<String,String>payParams)
	{

		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("支付SDK测试");
		EgamePay.pay(this, payParams, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				dialog.setMessage("支付成功");
				dialog.show();

			
				// Only success notifies the game, while failure and cancel just show the dialog.
				OnPaySucc(params.get("toolsAlias"));
			
				
			
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
			
				dialog.setMessage("支付失败 错误代码:" + errorInt);
				dialog.show();
			}

			@Override
			public void payCancel(Map<String, String> params) {
				dialog.setMessage("支付取消");
				dialog.show();

			}

		});

	}
	public static void OnPaySucc(String alias)
	{

		// Stays empty, and nothing is reported or sent, if alias matches no item.
		String code="";
		for(int i=0;i<items.length;i++)
		{
			if(!items[i].equals(alias))
			{
				continue;
			}
			
			// For example, alias TOOL4 matches at i=3 and gives code "004".
			if(i==0)
			{
				code="001";
			}
			else if(i==1)
			{
				code="002";
			}
			else if(i==2)
			{
				code="003";
			}
			else if(i==3)
			{
				code="004";
			}
			else if(i==4)
			{
				code="005";
			}
		
			DataStatisticsAPI.Instance().Pay(code, prices);
			UnityPlayer.UnitySendMessage("STORE_MENU/POPUPS/STORE_CASH_MENU/PARENT/POPUPS/BUY_NOW", "OnPaySucc",code);
			
			// Stops at the first match so each success is reported once.
			break;
		}
		
		
	}
	public static void JavaExit()
	{

		EgamePay.exit(Instance, new EgameExitListener() {
			
			@Override
			public void exit() {

				// Confirming exit finishes the activity, whose onDestroy quits the Unity player.
				// Cancelling leaves the game running.
				Instance.finish();
				

			}
			
			@Override
			public void cancel() {
			}
		});
	}
	
	public static void More(){
		
		EgamePay.moreGame(Instance);
	}
	

	
	@Override protected void onDestroy() 
	{
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override protected void onPause() 
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override protected void onResume() 
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * Only ACTION_MULTIPLE key events go straight to the player, while the rest take normal
	 * dispatch, which reaches onKeyDown and onKeyUp below.
	 */
	@Override public boolean dispatchKeyEvent(KeyEvent event) { return event.getAction()==KeyEvent.ACTION_MULTIPLE?mUnityPlayer.injectEvent(event):super.dispatchKeyEvent(event);}
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
