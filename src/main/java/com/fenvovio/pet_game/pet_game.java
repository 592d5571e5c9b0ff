/*
 * Routes this Activity's lifecycle, result, focus and Back-key events to one IThirdPlat, which
 * onCreate builds as a ThirdPlatImpl bound to this Activity. Each override runs the framework's
 * own handling first and then forwards the event, so the platform always sees an event after the
 * Activity has handled it.
 */
package com.fenvovio.pet_game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.util.ThirdPlat.ThirdPlatImpl;
import com.util.game.IThirdPlat;

public class pet_game extends Activity {

	private IThirdPlat thirdPlat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thirdPlat = new ThirdPlatImpl(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		thirdPlat.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		thirdPlat.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		thirdPlat.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		thirdPlat.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		thirdPlat.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		thirdPlat.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down, so the Activity does not finish itself; whether the game
		// ends is left to onExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			thirdPlat.onExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
