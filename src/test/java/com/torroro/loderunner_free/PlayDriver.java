package com.torroro.loderunner_free;

import android.content.Context;
import android.view.MotionEvent;

import com.torroro.loderunner_free.object.Archaeologist;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.ResultScene;
import com.torroro.loderunner_free.scene.SelectLevelScene;

import org.andengine.entity.scene.Scene;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Opens levels from the menu and plays them with touches on the on-screen control, as a player
 * does. Pad and button places are screen coordinates (the control is a camera scene).
 */
final class PlayDriver {
	static final float[] LEFT = {4, 268}, RIGHT = {100, 268}, UP = {52, 220}, DOWN = {52, 316};
	static final float[] FIRE_LEFT = {354, 284}, FIRE_RIGHT = {444, 284};

	private PlayDriver() {
	}

	/** Saves the level as bought, as a player who bought it earlier has it. */
	static void buy(int level) {
		RuntimeEnvironment.getApplication().getSharedPreferences("LodeRunnerLevel", Context.MODE_PRIVATE).edit()
				.putInt("StatusLevelForNumber" + (level - 1), 2).commit();
	}

	/**
	 * From the menu: Play, then the level's button. Levels 1 to 15 are on the first page; for a later
	 * level the list is first dragged to its end, where levels 46 to 50 show.
	 */
	static Scene openLevel(LodeRunnerActivity activity, int level) {
		GameDriver.tap(activity, 240, 69);
		GameDriver.waitForScene(activity, SelectLevelScene.class);
		GameDriver.idle(600);
		for (int drag = 0; level > 15 && drag < 5; drag++) {
			GameDriver.touch(activity, MotionEvent.ACTION_DOWN, 400, 200);
			for (int x = 370; x >= 100; x -= 30) {
				GameDriver.idle(30);
				GameDriver.touch(activity, MotionEvent.ACTION_MOVE, x, 200);
			}
			GameDriver.touch(activity, MotionEvent.ACTION_UP, 100, 200);
		}
		GameDriver.idle(50);
		int i = level - 1;
		GameDriver.tap(activity, 63 + (i / 15 * 5 + i % 5) * 89 - activity.getCameraBound().getXMin(), 87 + i % 15 / 5 * 89);
		return GameDriver.scene(activity);
	}

	/** Starts the game and opens level 1; a tap closes the help over it. */
	static LodeRunnerActivity startLevelOne() {
		LodeRunnerActivity activity = GameDriver.start();
		openLevel(activity, 1);
		GameDriver.tap(activity, 240, 160);
		return activity;
	}

	/** Level 1 from its start: the diamond and two gold pieces, which open the exit, then out. */
	static void playLevelOne(LodeRunnerActivity activity) {
		hold(activity, RIGHT, () -> heroX(activity) == 10);
		hold(activity, DOWN, () -> hero(activity).getDirection() == Archaeologist.Direction.FALL);
		hold(activity, LEFT, () -> heroX(activity) == 7);
		climbOutOfLevelOne(activity);
	}

	/** Level 1 with the exit open: the last gold piece on the ladder, then up the exit to the results. */
	static void climbOutOfLevelOne(LodeRunnerActivity activity) {
		hold(activity, RIGHT, () -> heroX(activity) == 13);
		hold(activity, UP, () -> heroY(activity) == 4);
		hold(activity, RIGHT, () -> heroX(activity) == 16);
		hold(activity, UP, () -> GameDriver.scene(activity) instanceof ResultScene);
	}

	static GameScene game(LodeRunnerActivity activity) {
		return (GameScene) GameDriver.scene(activity);
	}

	static Archaeologist hero(LodeRunnerActivity activity) {
		return game(activity).getArchaeologist();
	}

	/** The hero's cell, from the start of his movement line. */
	static int heroX(LodeRunnerActivity activity) {
		return (int) (hero(activity).getMovedCell().getX1() / 30);
	}

	static int heroY(LodeRunnerActivity activity) {
		return (int) (hero(activity).getMovedCell().getY1() / 30);
	}

	/** Runs frames until the condition holds, for at most the given time. */
	static void idleUntil(BooleanSupplier condition, long millis) {
		for (long t = 0; t < millis && !condition.getAsBoolean(); t += 16)
			GameDriver.idle(16);
	}

	/** Holds the pad until the condition holds, then lets go and lets the hero finish his cell. */
	static void hold(LodeRunnerActivity activity, float[] pad, BooleanSupplier until) {
		Archaeologist hero = hero(activity);
		GameDriver.touch(activity, MotionEvent.ACTION_DOWN, pad[0], pad[1]);
		idleUntil(until, 10000);
		GameDriver.touch(activity, MotionEvent.ACTION_UP, pad[0], pad[1]);
		GameDriver.idle(200);
		idleUntil(() -> hero.getDirection() == Archaeologist.Direction.STAY, 3000);
		GameDriver.idle(100);
	}
}
