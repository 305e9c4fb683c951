package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.object.Zombie;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class ZombieTest {
	private static LodeRunnerActivity startLevel(int level) {
		PlayDriver.buy(level);
		LodeRunnerActivity activity = GameDriver.start();
		PlayDriver.openLevel(activity, level);
		return activity;
	}

	/**
	 * Level 2: the zombie comes along the path, falls into a hole, dies, respawns (its old sprite
	 * gone, its new one drawn) and catches the hero.
	 */
	@Test
	public void chasesFallsIntoAHoleDiesRespawnsAndCatchesTheHero() {
		LodeRunnerActivity activity = startLevel(2);
		GameScene game = PlayDriver.game(activity);
		int[][] map = game.getMapLevel();
		Zombie zombie = game.getZombieList().get(0);
		PlayDriver.idleUntil(() -> GameScene.PaveWay != null, 15000);
		GameDriver.tap(activity, PlayDriver.FIRE_RIGHT);
		PlayDriver.idleUntil(zombie::isPit, 10000);
		assertEquals(4, zombie.getLogicalCoordinatesX());
		assertEquals(5, zombie.getLogicalCoordinatesY());
		assertEquals(2048, map[4][5]);
		GameDriver.idle(500);
		assertEquals(5, zombie.getLogicalCoordinatesY());

		AnimatedSprite inPit = zombie.getGraphicObject();
		PlayDriver.idleUntil(() -> Achievement.AchivmentsNow.KillZombie == 1, 3000);
		GameDriver.idle(50);
		assertEquals(2, map[4][5]);
		assertEquals(11, zombie.getLogicalCoordinatesX());
		assertEquals(4, zombie.getLogicalCoordinatesY());
		assertFalse(zombie.isPit());
		// the sprite left in the pit is gone, the respawned zombie's own is drawn
		assertFalse(inPit.hasParent());
		assertTrue(zombie.getGraphicObject().hasParent());

		PlayDriver.idleUntil(() -> GameDriver.scene(activity) != game, 15000);
		assertTrue(GameDriver.scene(activity) instanceof GameScene);
		assertNotSame(game, GameDriver.scene(activity));
		assertEquals(0, Achievement.AchivmentsNow.KillZombie);
	}

	/**
	 * Level 3: a zombie carrying gold (taken on a 1-in-10 roll, so set here) is trapped under
	 * the hidden exit, where no cell around is free: it keeps the gold.
	 */
	@Test
	public void keepsItsGoldInAHoleWithNoFreeCellAround() {
		LodeRunnerActivity activity = startLevel(3);
		GameScene game = PlayDriver.game(activity);
		int[][] map = game.getMapLevel();
		Zombie zombie = game.getZombieList().get(0);
		zombie.setPresenceGold(true);
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> PlayDriver.heroX(activity) == 17);
		PlayDriver.idleUntil(() -> zombie.getLogicalCoordinatesX() >= 12, 10000);
		GameDriver.tap(activity, PlayDriver.FIRE_LEFT);
		PlayDriver.idleUntil(zombie::isPit, 10000);
		assertEquals(16, zombie.getLogicalCoordinatesX());
		assertEquals(5, zombie.getLogicalCoordinatesY());
		GameDriver.idle(2300);
		assertTrue(zombie.isPit());
		assertTrue(zombie.isPresenceGold());
		assertEquals(64, map[16][4]);
	}

	/** Level 4: of three zombies put into one hole at once, one stays; the refill clears the pit. */
	@Test
	public void threeZombiesInOneHole() throws Exception {
		LodeRunnerActivity activity = startLevel(4);
		GameScene game = PlayDriver.game(activity);
		PlayDriver.idleUntil(() -> GameScene.PaveWay != null, 15000);
		GameDriver.tap(activity, PlayDriver.FIRE_RIGHT);
		PlayDriver.idleUntil(() -> game.getMapLevel()[4][5] == -1, 1000);
		for (int round = 0; round < 2; round++) {
			for (Zombie zombie : game.getZombieList()) {
				zombie.setPit(true);
				zombie.setPitCoordinatesNow(new Point(4, 5));
			}
			GameDriver.idle(50);
			assertEquals(1, game.getZombieList().stream().filter(Zombie::isPit).count());
		}
		PlayDriver.idleUntil(() -> game.getMapLevel()[4][5] == 2, 8000);
		GameDriver.idle(50);
		Field pits = GameScene.class.getDeclaredField("pntList");
		pits.setAccessible(true);
		assertEquals(0, ((List<?>) pits.get(game)).size());
	}
}
