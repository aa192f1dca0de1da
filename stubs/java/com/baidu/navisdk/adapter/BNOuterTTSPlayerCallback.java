// Stand-in for the Baidu navigation SDK's BNOuterTTSPlayerCallback (an app-supplied speech player).
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
	int getTTSState();

	int playTTSText(String speech, int preempt);

	void phoneCalling();

	void phoneHangUp();

	void initTTSPlayer();

	void releaseTTSPlayer();

	void stopTTS();

	void pauseTTS();

	default void resumeTTS() {
	}
}
