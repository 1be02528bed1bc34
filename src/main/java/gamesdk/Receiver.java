/*
 * Connects a Cocos2d-x Lua game to the UC game SDK through static entry points and a single shared
 * instance. UCSdkInit stores the game id and debug flag in UCSdkConfig and posts message 11 to
 * AppActivity's handler. checkNetwork either shows a settings dialog or runs ucSdkInit, which
 * registers a logout listener and then initializes the SDK. A successful init triggers login, and
 * a successful login creates and shows the float button and hands the session id to Lua. LoginMsg,
 * LogoutMsg and Payment dereference ReceiverInstance, so init must run before them or they throw
 * NullPointerException.
 */
package gamesdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

/**
 * UC SDK操作类
 */
public class Receiver {
	
	/**
	 * The single instance created by init; the static entry points route their work through it.
	 */
	public static Receiver ReceiverInstance;
	
	/**
	 * Login state shared by the SDK callbacks. Login code 0 sets it true; logout codes -11 and 0
	 * and login code -10 set it false. It is read only when the login window closes (code -600).
	 */
	boolean isLogin =false ;
	
	public Receiver(){
		
	}
	
	/**
	 * Creates the instance only when none exists, so repeated calls keep the first instance and
	 * its isLogin state.
	 */
	public static void init(){
		if(ReceiverInstance==null)
		ReceiverInstance = new Receiver();
	}
	//SDK初始化
	public static void UCSdkInit(int gameid,boolean isdug){
		Log.e("SDK","登陆初始化开始UCSdkInit"+gameid+","+isdug);
		// These static fields are read later by ucSdkInit for GameParamInfo and initSDK, so they
		// must be set before that initialization runs.
		UCSdkConfig.gameId=gameid;
		UCSdkConfig.debugMode=isdug;
		// Does not initialize here; it posts message code 11 to AppActivity's handler and leaves
		// the next step to that handler.
		AppActivity.mHander.sendEmptyMessage(11);  
			
	}
	//检查网络后调用SDK初始化
	public void  checkNetwork(){

		Log.e("SDK","checkNetwork");
		// With no network, only the dialog is shown and this method does not initialize the SDK on
		// that path; with a network, initialization starts at once.
		if(!APNUtil.isNetworkAvailable(AppActivity.runActivity)){
			AlertDialog.Builder ab = new AlertDialog.Builder(AppActivity.runActivity);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);  
					// Opens the system settings screen with request code 0 and leaves the game
					// running.
					AppActivity.runActivity.startActivityForResult(intent, 0);
				}
			});		
			ab.setNegativeButton("退出", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);					
				}
			});
			ab.show();
		}else {
			ucSdkInit(); 
		}
	
	}
	//SDK初始化	
	private void ucSdkInit(){
		Log.e("SDK","ucSdkInit");
		
		// Step one registers the logout listener before initSDK; a UCCallbackListenerNullException
		// is ignored, and initialization still continues without it.
		try {
			//第一步：设置退出监听器
			// 设置用户登出监听器
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							StringBuilder sb = new StringBuilder();
							sb.append("游戏接收到用户退出通知。").append(msg).append(statuscode);
							Log.e("UCGameSDK", sb.toString());

							// Logout status handling: -11 starts login again, -10 re-initializes,
							// 0 destroys the float button then starts login, -2 calls logout, and
							// any other code is ignored.
							switch (statuscode) {
							case -11:
								// 未登录，重新登录
								ucSdkLogin();
								isLogin = false;
								break;
							case -10:
								// 尚未初始化SDK。
								ucSdkInit();
								break;
							case 0:// SDK登出
								ucSdkDestoryFloatButton();
								ucSdkLogin();
								isLogin = false;
								break;
							case -2:
								ucSdkLogout();
								break;
							default:
								break;

							}

						}
					});
		} catch (UCCallbackListenerNullException e) {
	
		}
		
		//第二步：初始化UC游戏SDK
		try {
			// 初始化SDK
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true,false));
			//设置SDK方向
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			//使用UCSDK自带的登录框
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			
			// Initializes with ERROR log level and the stored debug flag. Only callback code 0
			// leads to login, so any other init result leaves the game without a login attempt.
			UCGameSDK.defaultSDK().initSDK(AppActivity.runActivity,
					UCLogLevel.ERROR, UCSdkConfig.debugMode,
					gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK",
									"UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"
											+ code + ",debug:"
											+ UCSdkConfig.debugMode + "\n");
							switch (code) {
							case 0:
								// SDK初始化成功
								ucSdkLogin();
								break;
							default:
								break;

							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//SDK登陆
	private void ucSdkLogin() {
		//登陆模块
		AppActivity.runActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// Builds the login listener and starts login on the activity's UI thread; a
				// null-listener exception is only printed.
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK",
									"UCGameSdk登录接口返回数据:" + "code="
											+ code + ",msg="
											+ msg);
							// On success the sid is read, float button creation and display are
							// each queued on the UI thread in that order, and the sid goes to the
							// Lua global J2Lua_LoginSuccess.
							if (code == 0) {
								
								String sid=UCGameSDK.defaultSDK().getSid();
								//登录成功
								ucSdkCreateFloatButton();// 创建悬浮按钮
								ucSdkShowFloatButton();// 显示悬浮按钮
								System.out.println("发送数据到游戏");
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("J2Lua_LoginSuccess",sid);//返回session到lua那边
								isLogin = true;
							}
							// Code -10 re-runs initialization, whose success callback calls login
							// again.
							if(code == -10)
							{
								ucSdkInit();
								isLogin = false;
							}
							// When the login window closes, Lua's J2Lua_Logout is called with an
							// empty string only if no login has succeeded yet.
							if (code == -600) {
								// 关闭登录窗口
								if(isLogin){
									System.out.println("已经登录,关闭登录窗口");
								}else {
									System.out.println("未登录,关闭登录窗口");
									Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("J2Lua_Logout","");
								}
								
							}
						}
					};
					UCGameSDK.defaultSDK().login(AppActivity.runActivity,
							loginCallbackListener);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//SDK销毁浮动窗口
	private void ucSdkDestoryFloatButton() {
		// 销毁悬浮按钮
		AppActivity.runActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(AppActivity.runActivity);
			}
		});
		
	}
	//SDK登出
	private void ucSdkLogout() {
		try {
			// Requests an SDK logout; the outcome arrives through the logout listener registered
			// in ucSdkInit, and a null-listener exception is ignored.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}
	//SDK创建浮动窗口
	private void ucSdkCreateFloatButton(){
		AppActivity.runActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// 创建悬浮按钮
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							AppActivity.runActivity,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback",
											"statusCode == " + statuscode + "  data == " + data);
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	//SDK显示浮动窗口
	private void ucSdkShowFloatButton(){
		//显示悬浮按钮
		AppActivity.runActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Shows the button with the fixed arguments 100, 50 and true, queued on the UI
					// thread after the create call from the login callback.
					UCGameSDK.defaultSDK().showFloatButton(
							AppActivity.runActivity, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	//登陆消息（调用SDK登出）
	public static void LoginMsg(){
		// Calls logout exactly as LogoutMsg does.
		ReceiverInstance.ucSdkLogout();
	}
	//SDK登出
	public static void LogoutMsg(){
		ReceiverInstance.ucSdkLogout();
	}
	//SDK支付
	public static void Payment(int price,String info,String userID,String UserName,String userGrade,String url,String index)
	{
		//计费
		ReceiverInstance.ucSdkPay(price,info,userID,UserName,userGrade,url,index);
	}
	//SDK提交扩展数据
	public static void ucSdkSubmitExtendData(String roleID,String roleName,String grade,String serverID,String ServerName)
	{
		//提交扩展数据。
		
		System.out.println(roleID);
		System.out.println(roleName);
		System.out.println(grade);
		System.out.println(serverID);
		System.out.println(ServerName);
		// Maps the Lua arguments into JSON: grade becomes roleLevel, serverID becomes zoneId and
		// ServerName becomes zoneName. Any exception, JSON or SDK, is swallowed, so the success
		// log line appears only when none occurs.
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleID);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", grade);
			jsonExData.put("zoneId",serverID);
			jsonExData.put("zoneName", ServerName);				
			
			// 提交统计数据接口
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}
	//SDK计费
	private void ucSdkPay(int price,String info,String userID,String UserName,String userGrade,String url,String index){
		// Builds the order from the Lua arguments: info becomes the custom data, index the CP
		// transaction number and price the amount. The server id is fixed at 0 rather than taken
		// from UCSdkConfig.serverId.
		PaymentInfo pInfo = new PaymentInfo();
		//设置CP透传参数
		pInfo.setCustomInfo(info);
		
		//设置充值游戏服务器ID
		pInfo.setServerId(0);
		
		//设置充值的角色Id
		pInfo.setRoleId(userID);
		
		//设置角色名
		pInfo.setRoleName(UserName);
		
		//设置已创建角色等级
		pInfo.setGrade(userGrade);
		
		//设置通知地址
		pInfo.setNotifyUrl(url);
		
		//设置支付金额
		pInfo.setAmount(price);
		
		//设置自定义生成的订单号
		pInfo.setTransactionNumCP(index);
		
		try {
			// The result is delivered to payResultListener; a null-listener exception is ignored.
			UCGameSDK.defaultSDK().pay(AppActivity.runActivity, pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}
    //支付结果
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statudcode, OrderInfo orderInfo) {
			// Only status 0 with a non-null order prints the order id, amount, pay way and its
			// name; no result is passed back to Lua in any case.
			Log.e("uc支付结果", ""+statudcode);
			switch (statudcode) {
			case 0:
				if (orderInfo != null) {
					String ordereId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					System.out.print(new StringBuilder().append(ordereId)
							.append(",").append(orderAmount).append(",")
							.append(payWay).append(",").append(payWayName)
							.toString());
				}
				break;
			default:
			break;
			}
		}
	};
	//SDK弹出退出框
	public void sdkExit(){
		//弹出退出对话框
		UCGameSDK.defaultSDK().exitSDK(AppActivity.runActivity, new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String arg1) {
				// Code -702 queues the float button's destruction and then kills the process;
				// every other code leaves the game running.
				switch (code) {
					case -702:
						// 退出游戏
						ucSdkDestoryFloatButton();
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					default:
						break;
				}
			}
		});
	}
}
