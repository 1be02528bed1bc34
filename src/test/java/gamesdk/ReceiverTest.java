/*
 * Drives Receiver under Robolectric the way the game would: each test sets the network state,
 * builds AppActivity, calls Receiver's static entry points and presses dialog buttons. It then
 * checks the UC SDK's log lines under tag UCGameSDK, the Lua calls logged under tag Lua, captured
 * System.out and started intents. Receiver's singleton and the SDK's private sid are cleared
 * before each test, and System.out is swapped for a buffer, so nothing carries over between tests.
 * Work that Receiver posts to the main looper runs only when the test idles it, which start and
 * click do.
 */
package gamesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/** The jobs that the game's Lua asks of Receiver, through AppActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
	/**
	 * Collects everything printed during a test; the payment test compares its size and its tail.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so restoreOut can put the real System.out back after each test.
	 */
	private final PrintStream stdout = System.out;
	private AppActivity activity;

	@Before
	public void freshGame() throws Exception {
		// Cleared so a Receiver left by an earlier test cannot stand in for the one this test's
		// activity sets up.
		Receiver.ReceiverInstance = null;
		// The SDK is a process-wide singleton whose sid outlives a test, so reflection resets it
		// and each test starts with nobody logged in.
		Field sid = UCGameSDK.class.getDeclaredField("sid");
		sid.setAccessible(true);
		sid.set(UCGameSDK.defaultSDK(), null);
		// Autoflush makes printed text reach the buffer at once, and UTF-8 lets out.toString match
		// the Chinese pay-way name.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	/**
	 * Sets the active network Robolectric reports: null means no active network, otherwise an
	 * available Wi-Fi NetworkInfo in the given state; it is static so Start can reuse it.
	 */
	static void network(NetworkInfo.State state) {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(state == null ? null
						: ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	/**
	 * The network is set before the activity and UCSdkInit so the network check sees it, and idle
	 * then runs the posted work that opens the login or no-network dialog.
	 */
	private void start(NetworkInfo.State state) {
		network(state);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Receiver.UCSdkInit(UCSdkConfig.gameId, true);
		idle();
	}

	/**
	 * Runs every task queued on the main looper, such as the deferred SDK init.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the most recently created AlertDialog, so once a new dialog opens, earlier ones are
	 * reached only through saved references.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks, then idles, so anything the click posts to the main thread has run before the test
	 * checks it.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Messages logged under one tag, in order, as plain strings so whole lists can be compared
	 * with equals.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Presses the positive 登录 button of the login dialog that start opens on a connected network.
	 */
	private void logIn() {
		start(NetworkInfo.State.CONNECTED);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void startAndUCSdkInitCheckTheNetworkAndInitTheSdk() {
		// Built without start so the test can observe UCSdkInit's effects both before and after
		// idling.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, AppActivity.runActivity);
		assertNotNull(Receiver.ReceiverInstance);
		network(NetworkInfo.State.CONNECTED);

		Receiver.UCSdkInit(4242, false);
		assertEquals(4242, UCSdkConfig.gameId);
		assertFalse(UCSdkConfig.debugMode);
		// Nothing is logged yet, because the SDK init runs only once the main looper is idled.
		assertTrue(logs("UCGameSDK").isEmpty());
		idle();

		// gameId 4242 and debug false come from the call, while cpId and serverId stay 0.
		assertTrue(logs("UCGameSDK").contains("initSDK cpId=0 gameId=4242 serverId=0 debug=false"));
		assertEquals("UC账号登录", shadowOf(dialog()).getTitle());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void withoutNetworkTheDialogOffersSettingsAndNoInitRuns() {
		// Passing null leaves no active network, so the no-network dialog appears and the SDK is
		// never initialised.
		start(null);
		assertEquals("网络未连接,请设置网络", shadowOf(dialog()).getMessage());
		assertTrue(logs("UCGameSDK").isEmpty());

		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		// The positive button opens system settings through startActivityForResult, which the
		// shadow activity records.
		Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

		// A DISCONNECTED network info also counts as unavailable, not only a missing one.
		network(NetworkInfo.State.DISCONNECTED);
		assertFalse(APNUtil.isNetworkAvailable(activity));
	}

	@Test
	public void loginSendsTheSidToLuaAndShowsTheFloatButton() {
		logIn();
		String sid = UCGameSDK.defaultSDK().getSid();
		assertNotNull(sid);
		// Exactly one Lua call, and it carries the same sid that the SDK now holds.
		assertEquals(List.of("J2Lua_LoginSuccess(" + sid + ")"), logs("Lua"));
		assertTrue(logs("UCGameSDK").containsAll(List.of("createFloatButton", "showFloatButton x=100.0 y=50.0 visible=true")));
	}

	@Test
	public void closingTheLoginWindowBeforeAnyLoginTellsLuaLogout() {
		start(NetworkInfo.State.CONNECTED);
		// 关闭 makes the SDK report code -600; with no login yet, this yields a single J2Lua_Logout
		// call.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("J2Lua_Logout()"), logs("Lua"));
	}

	@Test
	public void logoutRemovesTheFloatButtonAndOpensTheLoginWindowAgain() {
		logIn();
		AlertDialog first = dialog();
		// LogoutMsg clears the sid and destroys the float button, and the login dialog that
		// follows is checked by identity against the first.
		Receiver.LogoutMsg();
		assertNull(UCGameSDK.defaultSDK().getSid());
		assertTrue(logs("UCGameSDK").contains("destoryFloatButton"));
		assertNotSame(first, dialog());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void loginMsgWhenNobodyIsLoggedInOpensTheLoginWindow() {
		start(NetworkInfo.State.CONNECTED);
		AlertDialog first = dialog();
		Receiver.LoginMsg();
		assertNotSame(first, dialog());
		assertEquals("UC账号登录", shadowOf(dialog()).getTitle());
		// With nobody logged in, no float button is destroyed.
		assertFalse(logs("UCGameSDK").contains("destoryFloatButton"));
	}

	@Test
	public void paymentAsksTheSdkForTheGivenValuesAndPrintsOnlyAPaidOrder() throws Exception {
		logIn();
		// Baseline output size, used to show that the SDK's unpaid answer prints nothing.
		int printed = out.size();
		// The amount 600 reaches the SDK as the float 600.0, and the server stays 0.
		Receiver.Payment(600, "info-1", "role-7", "勇者", "12", "http://localhost/notify", "cp-99");
		assertTrue(logs("UCGameSDK").contains("pay amount=600.0 role=role-7/勇者 grade=12 server=0 cpOrder=cp-99"
				+ " notifyUrl=http://localhost/notify customInfo=info-1"));
		assertEquals(printed, out.size());

		// The pay listener is a private field, so reflection reads it to feed a paid result with
		// code 0, which this SDK's pay never sends.
		Field listener = Receiver.class.getDeclaredField("payResultListener");
		listener.setAccessible(true);
		@SuppressWarnings("unchecked")
		UCCallbackListener<OrderInfo> paid = (UCCallbackListener<OrderInfo>) listener.get(Receiver.ReceiverInstance);
		paid.callback(0, new OrderInfo("order-1", 6f, 101, "支付宝"));
		// A paid order prints its id, amount, pay way and pay-way name joined by commas, so the
		// amount 6f appears as 6.0.
		assertTrue(out.toString("UTF-8").endsWith("order-1,6.0,101,支付宝"));
	}

	@Test
	public void submitExtendDataSendsTheRoleAsLoginGameRole() throws Exception {
		logIn();
		Receiver.ucSdkSubmitExtendData("role-7", "勇者", "12", "3", "三区");
		String prefix = "submitExtendData loginGameRole ";
		// The SDK logs the type, then the JSON, so the text after the prefix is parsed back to
		// check each field.
		String sent = logs("UCGameSDK").stream().filter(m -> m.startsWith(prefix)).findFirst().get();
		JSONObject role = new JSONObject(sent.substring(prefix.length()));
		assertEquals("role-7", role.getString("roleId"));
		assertEquals("勇者", role.getString("roleName"));
		assertEquals("12", role.getString("roleLevel"));
		assertEquals("3", role.getString("zoneId"));
		assertEquals("三区", role.getString("zoneName"));
	}

	@Test
	public void backKeyOpensTheExitDialogWhoseAnswersExitOrKeepPlaying() {
		logIn();
		// A full key-down and key-up back press reaches onBackPressed through the activity's own
		// key handling.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// 继续游戏 keeps the process alive and leaves the float button in place.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(logs("UCGameSDK").contains("destoryFloatButton"));

		// Calling onBackPressed directly opens the exit dialog a second time.
		activity.onBackPressed();
		assertEquals("退出游戏？", shadowOf(dialog()).getTitle());
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(logs("UCGameSDK").contains("destoryFloatButton"));
		// Only the 退出 answer destroys the float button and kills the process, which ShadowProcess
		// records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
