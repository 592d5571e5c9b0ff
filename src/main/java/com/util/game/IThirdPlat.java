/*
 * Callbacks an Activity forwards to a platform, plus onExit for the Back key.
 */
package com.util.game;

import android.content.Intent;

public interface IThirdPlat {

	void onPause();

	void onResume();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStop();

	void onDestroy();

	void onExit();

	void onWindowFocusChanged(boolean hasFocus);

}
