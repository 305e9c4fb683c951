package com.torroro.loderunner_free;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Runs the game as the host does: starts the activity, advances the main looper (the engine's
 * frames) and sends touches to the activity. The content view is 480x320 under the tests'
 * qualifiers, so a touch at (x, y) is scene (x, y) while the camera is at 0,0.
 */
public final class GameDriver {
	public static final String SCREEN = "w480dp-h320dp-land-mdpi";
	private static long sDownTime;

	private GameDriver() {
	}

	/**
	 * Starts the activity; the preloader is its first scene. The menu tune lasts ten minutes:
	 * Robolectric's looping player spins without end once a round is over.
	 */
	public static LodeRunnerActivity launch() {
		return controller().get();
	}

	/** Starts the activity as {@link #launch()} does and keeps its controller, for a test that destroys it. */
	public static ActivityController<LodeRunnerActivity> controller() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		return Robolectric.buildActivity(LodeRunnerActivity.class).setup();
	}

	/** Starts the activity and runs it until the menu shows. */
	public static LodeRunnerActivity start() {
		LodeRunnerActivity activity = launch();
		waitForScene(activity, com.torroro.loderunner_free.scene.MenuScene.class);
		return activity;
	}

	public static Scene scene(LodeRunnerActivity activity) {
		return activity.getEngine().getScene();
	}

	public static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs frames until the engine shows a scene of the given type. Loading runs on its own
	 * thread in real time, so this also waits in real time, up to 60 s.
	 */
	public static <T extends Scene> T waitForScene(LodeRunnerActivity activity, Class<T> type) {
		long deadline = System.currentTimeMillis() + 60000;
		while (!type.isInstance(scene(activity))) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("no " + type.getSimpleName() + ", the scene is " + scene(activity));
			idle(100);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return type.cast(scene(activity));
	}

	public static void touch(LodeRunnerActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			sDownTime = now;
		MotionEvent event = MotionEvent.obtain(sDownTime, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A quick tap: down, a frame, up, a frame. */
	public static void tap(LodeRunnerActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		idle(20);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(20);
	}

	/** A quick tap at a place given as {x, y}. */
	public static void tap(LodeRunnerActivity activity, float[] place) {
		tap(activity, place[0], place[1]);
	}
}
