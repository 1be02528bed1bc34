package gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.NetworkInfo;
import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Android launches AppActivity, then this does the engine's part, calling
 * Receiver as the game's Lua would and answering the SDK's windows as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		ReceiverTest.network(NetworkInfo.State.CONNECTED);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		Receiver.UCSdkInit(UCSdkConfig.gameId, UCSdkConfig.debugMode);
		shadowOf(Looper.getMainLooper()).idle();
		answer(AlertDialog.BUTTON_POSITIVE); // 登录
		Receiver.ucSdkSubmitExtendData("10001", "勇者", "1", "1", "一区");
		Receiver.Payment(6, "gift", "10001", "勇者", "1", "http://localhost/notify", "cp-1");
		Receiver.LogoutMsg();
		answer(AlertDialog.BUTTON_POSITIVE); // 登录
		activity.onBackPressed();
		answer(AlertDialog.BUTTON_POSITIVE); // 退出
	}
}
