package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (not served by any registry): only what Receiver calls. */
public class GameParamInfo {
	public int cpId, gameId, serverId;

	public void setCpId(int cpId) { this.cpId = cpId; }
	public void setGameId(int gameId) { this.gameId = gameId; }
	public void setServerId(int serverId) { this.serverId = serverId; }
	public void setFeatureSwitch(FeatureSwitch featureSwitch) { }
}
