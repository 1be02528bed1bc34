/*
 * One shared instance keeps the init flag, logout listener and session id: initSDK must run before
 * login, whose positive button sets a random sid that logout clears, and otherwise the answer is
 * -10 or -11.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK, a sign-in and billing service that no registry serves. Its login
 * and exit windows are plain dialogs; it bills nothing: every payment answers unpaid.
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK SDK = new UCGameSDK();

	private UCCallbackListener<String> logoutListener;
	private boolean initialised;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK cpId=" + info.cpId + " gameId=" + info.gameId + " serverId=" + info.serverId + " debug=" + debug);
		initialised = true;
		listener.callback(0, "初始化成功");
	}

	public void login(Activity activity, final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!initialised) {
			listener.callback(-10, "SDK未初始化");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("UC账号登录")
				.setPositiveButton("登录", (dialog, which) -> {
					sid = UUID.randomUUID().toString();
					listener.callback(0, "登录成功");
				})
				.setNegativeButton("关闭", (dialog, which) -> listener.callback(-600, "关闭登录窗口"))
				.show();
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		if (!initialised) {
			logoutListener.callback(-10, "SDK未初始化");
		} else if (sid == null) {
			logoutListener.callback(-11, "未登录");
		} else {
			sid = null;
			logoutListener.callback(0, "登出成功");
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		Log.i(TAG, "showFloatButton x=" + x + " y=" + y + " visible=" + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay amount=" + info.amount + " role=" + info.roleId + "/" + info.roleName + " grade=" + info.grade
				+ " server=" + info.serverId + " cpOrder=" + info.transactionNumCP + " notifyUrl=" + info.notifyUrl
				+ " customInfo=" + info.customInfo);
		listener.callback(-500, null);
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setTitle("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> listener.callback(-702, "退出"))
				.setNegativeButton("继续游戏", (dialog, which) -> listener.callback(-703, "继续游戏"))
				.show();
	}
}
