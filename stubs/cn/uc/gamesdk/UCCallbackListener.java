package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (not served by any registry): only what Receiver calls. */
public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
