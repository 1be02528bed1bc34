package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (not served by any registry): only what Receiver calls. */
public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
