package gamesdk;

import android.app.AlertDialog;
import android.net.NetworkInfo;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Android launches AppActivity, then this does the engine's part, calling
 * Receiver as the game's Lua would and answering the SDK's windows as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		ReceiverTest.network(NetworkInfo.State.CONNECTED);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		Receiver.UCSdkInit(UCSdkConfig.gameId, UCSdkConfig.debugMode);
		ReceiverTest.idle();
		ReceiverTest.click(ReceiverTest.dialog(), AlertDialog.BUTTON_POSITIVE); // 登录
		Receiver.ucSdkSubmitExtendData("10001", "勇者", "1", "1", "一区");
		Receiver.Payment(6, "gift", "10001", "勇者", "1", "http://localhost/notify", "cp-1");
		Receiver.LogoutMsg();
		ReceiverTest.click(ReceiverTest.dialog(), AlertDialog.BUTTON_POSITIVE); // 登录
		activity.onBackPressed();
		ReceiverTest.click(ReceiverTest.dialog(), AlertDialog.BUTTON_POSITIVE); // 退出
	}
}
