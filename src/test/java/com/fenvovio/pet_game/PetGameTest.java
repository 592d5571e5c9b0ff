/*
 * Robolectric tests that launch pet_game from its package's launcher intent and drive it through
 * ThirdPlatImpl and the exit prompt. A SecurityManager installed for each test turns System.exit
 * into a recorded status plus an exception, so a test can check whether leaving ended the process
 * without ending the JVM. The Back-press helper polls the main looper because the prompt appears
 * asynchronously.
 */
package com.fenvovio.pet_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PetGameTest {

	/** Exit statuses the game asked for; System.exit is refused so the test JVM lives on. */
	private final BlockingQueue<Integer> exits = new LinkedBlockingQueue<>();
	/**
	 * Saved so allowExit can reinstall whatever manager was there before the test.
	 */
	private SecurityManager previous;

	@Before
	public void refuseExit() {
		previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {

			// Allowing every other permission lets the test run normally and lets allowExit call
			// setSecurityManager again.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				// Throwing is what refuses the exit; the status is already queued for the test to
				// poll.
				throw new SecurityException("exit " + status);
			}
		});
	}

	@After
	public void allowExit() {
		System.setSecurityManager(previous);
	}

	/** Starts the game as Android does: from the launcher intent of the app's package. */
	private static ActivityController<pet_game> launch() {
		Application app = RuntimeEnvironment.getApplication();
		// If the manifest declares no launcher for this package, the intent is null and the next
		// line throws NullPointerException.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.fenvovio.pet_game.uc");
		assertEquals(pet_game.class.getName(), intent.getComponent().getClassName());
		// setup() drives create, start, resume and visible, so onCreate has built the platform.
		return Robolectric.buildActivity(pet_game.class, intent).setup();
	}

	/** Presses Back and waits for UC's exit prompt, which the SDK shows from the bridge's worker thread. */
	private static AlertDialog pressBack(pet_game game) throws InterruptedException {
		// Remembered so that an earlier dialog still registered as the latest is not taken as the
		// new prompt.
		Dialog before = ShadowDialog.getLatestDialog();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Up to 500 rounds of idling the main looper and then sleeping 10 ms, about five seconds
		// in all, for the posted dialog to show.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog prompt = ShadowDialog.getLatestDialog();
			if (prompt != before && prompt.isShowing()) {
				return (AlertDialog) prompt;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("Back showed no exit prompt");
	}

	private static void choose(AlertDialog prompt, int button) {
		prompt.getButton(button).performClick();
		// Runs the main-thread work the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherStartsGameThroughWholeLifecycle() {
		ActivityController<pet_game> controller = launch();
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void leavingEndsProcessWithStatusZero() throws InterruptedException {
		choose(pressBack(launch().get()), AlertDialog.BUTTON_POSITIVE);
		// Waits up to five seconds, since the exit request may come from another thread.
		assertEquals(Integer.valueOf(0), exits.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void keepingOnPlayingLeavesProcessRunningAndBackAsksAgain() throws InterruptedException {
		pet_game game = launch().get();
		// Loopers created during the press are the bridge's worker threads; this snapshot lets
		// them be picked out afterwards.
		Collection<Looper> before = new ArrayList<>(ShadowLooper.getAllLoopers());
		AlertDialog prompt = pressBack(game);
		Collection<Looper> workers = new ArrayList<>(ShadowLooper.getAllLoopers());
		workers.removeAll(before);
		assertFalse(workers.isEmpty());
		choose(prompt, AlertDialog.BUTTON_NEGATIVE);
		// the bridge's worker thread handles the answer, then ends
		for (Looper worker : workers) {
			worker.getThread().join(5000);
			assertFalse(worker.getThread().isAlive());
		}
		// Non-blocking: the workers have ended, so any exit request they made would already be
		// queued.
		assertNull(exits.poll());
		assertFalse(game.isFinishing());
		assertTrue(pressBack(game).isShowing());
	}

}
