// Stand-in for UC's game SDK, which no registry serves: only the members this app calls.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

public class UCGameSDK {

	private static final UCGameSDK sdk = new UCGameSDK();

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/** Asks the player whether to leave: -702 to leave, -703 to keep playing, answered on the calling thread. */
	public void exitSDK(final Activity activity, final UCCallbackListener<String> listener) {
		// Needs the calling thread's Looper; throws on a thread that has not prepared one.
		final Handler caller = new Handler();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setMessage("Leave the game?")
						.setCancelable(false)
						.setPositiveButton("Leave", answer(caller, listener, -702, "exit"))
						.setNegativeButton("Keep playing", answer(caller, listener, -703, "continue"))
						.show();
			}
		});
	}

	private static DialogInterface.OnClickListener answer(final Handler caller,
			final UCCallbackListener<String> listener, final int code, final String msg) {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				caller.post(new Runnable() {

					@Override
					public void run() {
						listener.callback(code, msg);
					}
				});
			}
		};
	}

	public void destoryFloatButton(Activity activity) {
		// This stand-in shows no float button, so there is none to remove.
	}

}
