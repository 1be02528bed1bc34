package cn.uc.gamesdk;

/** Stand-in for the UC game SDK (not served by any registry): only what Receiver calls. */
public class UCCallbackListenerNullException extends Exception {
}
