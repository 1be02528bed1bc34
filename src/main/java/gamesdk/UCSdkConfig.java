package gamesdk;

/** 
* UC配置类：配置游戏id，cpid，serverid；游戏默认是调试模式。
*/
public class UCSdkConfig {
	//分配的渠道号cpid
	public static int cpId 	  	 = 0;
	//  分配的游戏号
	public static int gameId 	 = 552467;
	//  分配的游戏服务器id
	public static int serverId 	 = 0;
	//  是否是调试模式
	public static boolean debugMode  = true;
}
