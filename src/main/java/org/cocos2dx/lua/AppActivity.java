/*
 * Publishes the activity and a main-looper Handler in static fields, then calls Receiver.init;
 * back presses go to sdkExit instead of finishing the activity.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import gamesdk.Receiver;

/**
 * 游戏主界面：连接Lua调用的Receiver与Android
 */
public class AppActivity extends Activity {

	public static AppActivity runActivity;
	public static Handler mHander;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		runActivity = this;
		mHander = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only message code 11 is handled; it calls checkNetwork on the main thread.
				if (msg.what == 11)
					Receiver.ReceiverInstance.checkNetwork();
			}
		};
		Receiver.init();
	}

	//返回键弹出SDK退出框
	@Override
	public void onBackPressed() {
		Receiver.ReceiverInstance.sdkExit();
	}
}
