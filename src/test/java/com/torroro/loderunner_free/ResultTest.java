package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;

import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.CreateResources;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.ManagerScene;
import com.torroro.loderunner_free.scene.MenuScene;
import com.torroro.loderunner_free.scene.ResultScene;
import com.torroro.loderunner_free.scene.SelectLevelScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class ResultTest {
	// on screen, the popup having come down
	static final float[] NEXT = {158, 236}, RESTART = {238, 236}, MENU = {318, 236};

	/** The results popup, on the dimmed background that is the scene's last child. */
	static Sprite popup(LodeRunnerActivity activity) {
		Scene results = GameDriver.scene(activity);
		return (Sprite) ((Entity) results.getChildByIndex(results.getChildCount() - 1)).getChildByIndex(0);
	}

	/** The popup's figures in the order it builds them: minutes, seconds, "(+N)" if shown, cash, total, gold, zombies, diamonds. */
	static List<String> figures(LodeRunnerActivity activity) {
		CreateResources resources = activity.getCreateResource();
		List<String> figures = new ArrayList<String>();
		Sprite popup = popup(activity);
		for (int i = 0; i < popup.getChildCount(); i++) {
			IEntity figure = popup.getChildByIndex(i);
			if (figure instanceof Sprite)
				continue;
			List<Sprite> glyphs = new ArrayList<Sprite>();
			for (int j = 0; j < ((Entity) figure).getChildCount(); j++)
				glyphs.add((Sprite) ((Entity) figure).getChildByIndex(j));
			glyphs.sort(Comparator.comparing(Sprite::getX));
			StringBuilder text = new StringBuilder();
			for (Sprite glyph : glyphs)
				for (TiledTextureRegion region : new TiledTextureRegion[] {resources.resultNumber, resources.numberMediumGame})
					for (int tile = 0; tile < region.getTileCount(); tile++)
						if (glyph.getTextureRegion() == region.getTextureRegion(tile))
							text.append("0123456789+()".charAt(tile));
			figures.add(text.toString());
		}
		return figures;
	}

	/** A new player finishes level 1: the results show the run and its cash, and all of it is saved. */
	@Test
	public void climbingOutShowsTheResultsAndSavesTheProgress() {
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		PlayDriver.playLevelOne(activity);
		GameDriver.idle(1600);
		int time = Achievement.AchivmentsNow.TimeGame;
		int cash = activity.getAchivments().getLevels().get(0).getResultBestCash();
		assertEquals(Arrays.asList(String.format("%02d", time / 60), String.format("%02d", time % 60), "" + cash, "" + cash, "3", "0", "1"), figures(activity));
		assertTrue(cash >= 300 && cash <= 303);

		GameDriver.tap(activity, NEXT);
		assertTrue(GameDriver.scene(activity) instanceof SelectLevelScene);
		LodeRunnerActivity next = GameDriver.start();
		assertEquals(cash, next.getAchivments().getTotalCash());
		assertTrue(next.getAchivments().getLevels().get(0).isPassage());
		assertEquals(CharactirizationLevel.LevelStatus.Open, next.getAchivments().getLevels().get(1).getLevelStatus());
	}

	/**
	 * A replay of level 1 that betters the saved result, then one that does not: the "(+N)" shows
	 * what was added, after the new cash and on the popup, its ")" after its digits; Restart replays
	 * the level, Menu leaves.
	 */
	@Test
	public void replaysShowWhatTheyAdd() {
		RuntimeEnvironment.getApplication().getSharedPreferences("LodeRunnerLevel", Context.MODE_PRIVATE).edit()
				.putInt("StatusLevelForNumber0", 2).putBoolean("StatusLevelPassageForNumber0", true)
				.putInt("BestResultLevelForNumber0", 95).putInt("TotalCash", 1000).commit();
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		PlayDriver.playLevelOne(activity);
		GameDriver.idle(1600);
		// the new best has three digits, the saved one two
		int cash = activity.getAchivments().getLevels().get(0).getResultBestCash();
		assertTrue(cash >= 100);
		assertEquals("(+" + (cash - 95) + ")", figures(activity).get(2));
		assertEquals("" + (1000 + cash - 95), figures(activity).get(4));
		Sprite popup = popup(activity);
		Entity addition = (Entity) popup.getChildByIndex(4), best = (Entity) popup.getChildByIndex(5);
		assertTrue(addition.getX() >= best.getX() + 3 * activity.getCreateResource().resultNumber.getWidth());
		for (int i = 0; i < popup.getChildCount(); i++) {
			Entity figure = (Entity) popup.getChildByIndex(i);
			for (int j = 0; j < figure.getChildCount(); j++)
				assertTrue(figure.getX() + ((Entity) figure.getChildByIndex(j)).getX() < popup.getWidth());
		}

		// a slower run adds nothing
		GameDriver.tap(activity, RESTART);
		GameDriver.tap(activity, 240, 160);
		GameDriver.idle(10000);
		PlayDriver.playLevelOne(activity);
		GameDriver.idle(1600);
		assertEquals(cash, activity.getAchivments().getLevels().get(0).getResultBestCash());
		// the ")" follows the 0
		assertEquals("(+0)", figures(activity).get(2));
		assertEquals("" + (1000 + cash - 95), figures(activity).get(4));
		GameDriver.tap(activity, MENU);
		assertTrue(GameDriver.scene(activity) instanceof MenuScene);
	}

	/** Results opened with the camera low in the level: the popup comes down from above the screen. */
	@Test
	public void thePopupComesDownFromAboveTheScreen() {
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		GameScene game = PlayDriver.game(activity);
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> PlayDriver.heroX(activity) == 10);
		PlayDriver.hold(activity, PlayDriver.DOWN, () -> PlayDriver.heroY(activity) == 9);
		assertTrue(activity.getCameraBound().getYMin() > 0);
		// as the exit and the ads' dialogs open them
		ResultScene results = new ResultScene(activity, game);
		results.onAddedToActivity();
		ManagerScene.setScene(activity, results);
		GameDriver.idle(16);
		assertTrue(popup(activity).getY() + popup(activity).getHeight() <= 1);
	}

	/** Level 50 played out: Next leads to level select, which shows the activity's dialog 1. */
	@Test
	public void finishingLevelFiftyShowsTheLastDialog() {
		LodeRunnerActivity activity = playLevelFifty();
		GameDriver.tap(activity, NEXT);
		assertTrue(GameDriver.scene(activity) instanceof SelectLevelScene);
		assertTrue(shadowOf(activity).getDialogById(1).isShowing());
	}

	/** Level 50 played out: Restart replays level 50. */
	@Test
	public void restartAfterLevelFiftyReplaysIt() {
		LodeRunnerActivity activity = playLevelFifty();
		GameDriver.tap(activity, RESTART);
		assertTrue(GameDriver.scene(activity) instanceof GameScene);
		assertEquals(50, activity.getAchivments().getCurrentLevel());
		assertSame(activity.getAchivments().getLevels().get(49), PlayDriver.game(activity).getCharactirizationLevel());
	}

	/** Buys level 50, opens it from the menu and plays it out to its results. */
	private static LodeRunnerActivity playLevelFifty() {
		PlayDriver.buy(50);
		LodeRunnerActivity activity = GameDriver.start();
		PlayDriver.openLevel(activity, 50);
		GameScene game = PlayDriver.game(activity);
		assertEquals(50, activity.getAchivments().getCurrentLevel());
		// one slide of the thumb: along the top ahead of the zombie on the rope, down the left
		// ladder, back for the gold beside it, then a hole for the zombie that drops from the right
		GameDriver.touch(activity, MotionEvent.ACTION_DOWN, PlayDriver.RIGHT[0], PlayDriver.RIGHT[1]);
		PlayDriver.idleUntil(() -> PlayDriver.heroX(activity) == 12, 10000);
		slide(activity, PlayDriver.DOWN, () -> PlayDriver.heroY(activity) == 9);
		slide(activity, PlayDriver.LEFT, () -> PlayDriver.heroX(activity) == 11);
		slide(activity, PlayDriver.RIGHT, () -> PlayDriver.heroX(activity) == 14);
		GameDriver.touch(activity, MotionEvent.ACTION_UP, PlayDriver.RIGHT[0], PlayDriver.RIGHT[1]);
		GameDriver.idle(400);
		GameDriver.tap(activity, PlayDriver.FIRE_RIGHT);
		PlayDriver.idleUntil(() -> game.getZombieList().get(1).isPit(), 3000);
		// over it and up the right ladder; the gold beyond the exit is the seventh
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> PlayDriver.heroX(activity) == 17);
		PlayDriver.hold(activity, PlayDriver.UP, () -> PlayDriver.heroY(activity) == 4);
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> PlayDriver.heroX(activity) == 21);
		PlayDriver.hold(activity, PlayDriver.LEFT, () -> PlayDriver.heroX(activity) == 20);
		PlayDriver.hold(activity, PlayDriver.UP, () -> GameDriver.scene(activity) instanceof ResultScene);
		GameDriver.idle(1600);
		return activity;
	}

	/** Moves the finger held on the pad to another place on it, and runs until the condition holds. */
	private static void slide(LodeRunnerActivity activity, float[] pad, BooleanSupplier until) {
		GameDriver.touch(activity, MotionEvent.ACTION_MOVE, pad[0], pad[1]);
		PlayDriver.idleUntil(until, 10000);
	}
}
