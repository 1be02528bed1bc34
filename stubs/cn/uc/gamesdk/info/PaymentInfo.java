/*
 * Each setter only stores its argument in the public field that UCGameSDK.pay logs.
 */
package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (not served by any registry): only what Receiver calls. */
public class PaymentInfo {
	public String customInfo, roleId, roleName, grade, notifyUrl, transactionNumCP;
	public int serverId;
	public float amount;

	public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
	public void setServerId(int serverId) { this.serverId = serverId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setGrade(String grade) { this.grade = grade; }
	public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
	public void setAmount(float amount) { this.amount = amount; }
	public void setTransactionNumCP(String transactionNumCP) { this.transactionNumCP = transactionNumCP; }
}
