/*
 * Plays level 1 by holding the on-screen pad through PlayDriver. It checks moving, digging and
 * pickups against the map array, which the game rewrites in place as cells change. Hero cells are
 * pixel positions divided by 30, and the map is indexed [column][row]. Each test starts at (3, 4)
 * and either cuts the intro pan short with its first press or waits for PaveWay to be set.
 */
package com.torroro.loderunner_free;

import static com.torroro.loderunner_free.PlayDriver.heroX;
import static com.torroro.loderunner_free.PlayDriver.heroY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.object.Archaeologist;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.ResultScene;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class PlayTest {
	/** Runs, hangs on the rope, drops to the floor and climbs; the first press skips the pan. */
	@Test
	public void runsClimbsHangsDropsAndFalls() {
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		GameScene game = PlayDriver.game(activity);
		Archaeologist hero = game.getArchaeologist();
		// This first press cuts the pan short: by column 1, PaveWay is set and the camera sprite
		// is detached.
		PlayDriver.hold(activity, PlayDriver.LEFT, () -> heroX(activity) == 1);
		assertNotNull(GameScene.PaveWay);
		assertTrue(game.getCameraMovementDirection()[3]);
		assertFalse(game.getCameraObj().hasParent());
		assertEquals(30, hero.getGraphicArchaeologist().getX(), 1);

		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 11);
		assertEquals(11 * 30, hero.getGraphicArchaeologist().getX(), 0);
		assertEquals(4 * 30, hero.getGraphicArchaeologist().getY(), 0);
		// Column 11 of row 4 is a rope, and a second later the hero still has not dropped.
		assertEquals(Archaeologist.TypeGraphic.GraphicRope, hero.getTypeGraphic());
		GameDriver.idle(1000);
		assertEquals(4 * 30, hero.getGraphicArchaeologist().getY(), 0);

		// DOWN lets go of the rope, and he falls straight from row 4 to the floor at row 9.
		PlayDriver.hold(activity, PlayDriver.DOWN, () -> hero.getDirection() == Archaeologist.Direction.FALL);
		assertEquals(11 * 30, hero.getGraphicArchaeologist().getX(), 0);
		assertEquals(9 * 30, hero.getGraphicArchaeologist().getY(), 0);

		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 13);
		assertEquals(13, heroX(activity));
		// up the ladder, stopping on its top rung under the gold
		PlayDriver.hold(activity, PlayDriver.UP, () -> heroY(activity) == 5);
		assertEquals(5 * 30, hero.getGraphicArchaeologist().getY(), 0);
		// The gold cell still holds 32 and no gold has been counted.
		assertEquals(32, game.getMapLevel()[13][5]);
		assertEquals(0, Achievement.AchivmentsNow.Gold);
		PlayDriver.hold(activity, PlayDriver.DOWN, () -> heroY(activity) == 7);
		assertEquals(7 * 30, hero.getGraphicArchaeologist().getY(), 0);
	}

	/** Digs right and left, only into a brick beside and below; each hole refills about 6 s on. */
	@Test
	public void digsBesideBelowAndEachHoleRefillsOnItsOwnTimer() {
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		GameScene game = PlayDriver.game(activity);
		int[][] map = game.getMapLevel();
		// Touch areas 1 and 2 of the control scene are the two fire buttons, whose tiles show
		// their pressed state.
		TiledSprite fireLeft = (TiledSprite) game.getChildScene().getTouchAreas().get(1);
		TiledSprite fireRight = (TiledSprite) game.getChildScene().getTouchAreas().get(2);
		// Digging is tried only after the pan has ended.
		PlayDriver.idleUntil(() -> GameScene.PaveWay != null, 15000);

		// From (3, 4) a left dig would hit (2, 5), which holds 8 and stays unchanged.
		GameDriver.tap(activity, PlayDriver.FIRE_LEFT);
		GameDriver.idle(1000);
		assertEquals(8, map[2][5]);
		GameDriver.touch(activity, MotionEvent.ACTION_DOWN, PlayDriver.FIRE_RIGHT[0], PlayDriver.FIRE_RIGHT[1]);
		GameDriver.idle(50);
		// The right button shows tile 3 while held and tile 1 once released; the left one shows
		// tile 2 while held.
		assertEquals(3, fireRight.getCurrentTileIndex());
		GameDriver.touch(activity, MotionEvent.ACTION_UP, PlayDriver.FIRE_RIGHT[0], PlayDriver.FIRE_RIGHT[1]);
		assertEquals(1, fireRight.getCurrentTileIndex());
		// A right dig from (3, 4) opens (4, 5), which becomes -1.
		PlayDriver.idleUntil(() -> map[4][5] == -1, 1000);
		long upperHole = SystemClock.uptimeMillis();

		// into the hole and down to the floor, then a hole in the same column there
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 4);
		assertEquals(9, heroY(activity));
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 5);
		// From (5, 9) a left dig opens (4, 10), in the same column as the upper hole, which is
		// still open.
		GameDriver.touch(activity, MotionEvent.ACTION_DOWN, PlayDriver.FIRE_LEFT[0], PlayDriver.FIRE_LEFT[1]);
		GameDriver.idle(50);
		assertEquals(2, fireLeft.getCurrentTileIndex());
		GameDriver.touch(activity, MotionEvent.ACTION_UP, PlayDriver.FIRE_LEFT[0], PlayDriver.FIRE_LEFT[1]);
		PlayDriver.idleUntil(() -> map[4][10] == -1, 1000);
		long lowerHole = SystemClock.uptimeMillis();
		assertEquals(-1, map[4][5]);

		// Each hole returns to 2 about 6400 ms (within 400) after its own dig, so the later lower
		// hole also refills later.
		PlayDriver.idleUntil(() -> map[4][5] != -1, 8000);
		assertEquals(2, map[4][5]);
		assertEquals(6400, SystemClock.uptimeMillis() - upperHole, 400);
		PlayDriver.idleUntil(() -> map[4][10] != -1, 8000);
		assertEquals(2, map[4][10]);
		assertEquals(6400, SystemClock.uptimeMillis() - lowerHole, 400);
	}

	/** Diamond and gold counted with their sounds, the exit at the quota, and out at the top. */
	@Test
	public void collectsGoldOpensTheExitAndClimbsOutToTheResults() throws Exception {
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		GameScene game = PlayDriver.game(activity);
		int[][] map = game.getMapLevel();
		PlayDriver.idleUntil(() -> GameScene.PaveWay != null, 15000);
		// Kept to show that a pickup replaces the dashboard with a new, attached entity.
		Entity dashboard = game.getDashboardAchivments();
		ShadowSoundPool sounds = sounds();
		// Cleared so that only sounds played from here on are checked.
		sounds.clearPlayed();

		// Walking to column 10 crosses the diamond at (5, 4), which is counted while its cell is
		// set to 0.
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 10);
		assertEquals(1, Achievement.AchivmentsNow.Diamond);
		assertEquals(0, map[5][4]);
		assertTrue(sounds.wasResourcePlayed(R.raw.diamond_pick_up));
		assertNotSame(dashboard, game.getDashboardAchivments());
		assertTrue(game.getDashboardAchivments().hasParent());
		// The fall picks up the first of three gold pieces, while the exit cell (16, 4) still
		// holds 64 and its sprite is fully transparent.
		PlayDriver.hold(activity, PlayDriver.DOWN, () -> game.getArchaeologist().getDirection() == Archaeologist.Direction.FALL);
		assertEquals(1, Achievement.AchivmentsNow.Gold);
		assertTrue(sounds.wasResourcePlayed(R.raw.gold_pick_up));
		assertEquals(64, map[16][4]);
		assertEquals(0, game.getGenerateLevel().getMapElement()[16][4].getGraphicObject().getAlpha(), 0);

		// the second of three pieces is the quota: the exit ladder shows
		PlayDriver.hold(activity, PlayDriver.LEFT, () -> heroX(activity) == 7);
		assertEquals(2, Achievement.AchivmentsNow.Gold);
		assertTrue(sounds.wasResourcePlayed(R.raw.final_pick_up));
		for (int y = 0; y <= 4; y++) {
			assertEquals(128, map[16][y]);
			assertEquals(1, game.getGenerateLevel().getMapElement()[16][y].getGraphicObject().getAlpha(), 0);
		}
		PlayDriver.climbOutOfLevelOne(activity);
		// The third piece lies on the ladder the hero climbs on his way out.
		assertEquals(3, Achievement.AchivmentsNow.Gold);
		assertTrue(GameDriver.scene(activity) instanceof ResultScene);
	}

	/**
	 * Sound keeps its SoundPool in the private static field mSoundPool. Reflection with a null
	 * target reads it, and Robolectric's shadow of the pool records which resources were played.
	 */
	private static ShadowSoundPool sounds() throws Exception {
		Field pool = Sound.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}
}
