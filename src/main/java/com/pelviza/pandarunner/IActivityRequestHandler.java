package com.pelviza.pandarunner;

/**
 * This subsystem allows the games core code to pass messages through to the android layer if it needs access
 * to parts of android that the core library does not have exposed via java/pure android code.
 */
public interface IActivityRequestHandler {

	/**
	 * AndroidLauncher turns this into a handler message, so it may be called from any thread.
	 */
	public void ShowAds(boolean show);
}
