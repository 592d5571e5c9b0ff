/*
 * Connects the game activity's lifecycle hooks to the UC game SDK, and only exit does any work.
 * onExit starts a thread with its own Looper, asks the SDK to exit, and ends the whole process
 * when the callback reports code -702.
 */
package com.util.ThirdPlat;

import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.util.game.IThirdPlat;
import com.fenvovio.pet_game.pet_game;

public class ThirdPlatImpl implements IThirdPlat {

	/**
	 * The activity is passed to the SDK's exit and float-button calls.
	 */
	private pet_game instance;
	public ThirdPlatImpl(pet_game gameActivity) {
		this.instance = gameActivity;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void onStop() {
	}
	
	@Override
	public void onDestroy() {
	}
	
	@Override
	public void onExit() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Without this the new thread has no Looper, so Looper.loop below and myLooper()
				// in the callback would fail.
				Looper.prepare();
				UCGameSDK.defaultSDK().exitSDK(instance, new UCCallbackListener<String>(){

					@Override
					public void callback(int code, String msg) {
						// Any other code leaves the process running and ends this thread.
						if(-702 ==  code){
							// SDK已退出,移除浮动按钮并结束进程
							UCGameSDK.defaultSDK().destoryFloatButton(instance);
							System.exit(0);
						} else {
							// Quitting stops the loop below, so run returns and the thread ends.
							Looper.myLooper().quit();
						}
					}});
				// Blocks to deliver the callback, until the player keeps playing.
				Looper.loop();
			}
		}).start();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

}
