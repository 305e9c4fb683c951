/*
 * Checks how levels are built and how the intro pan ends. One test builds each of the 50 levels
 * directly and checks the hero's start and the cells around it, one fixed cell near the right
 * edge, and a positive gold quota. The other opens level 1 and then level 11 through the menu, as
 * a player does, and waits for each pan to stop on the hero.
 */
package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torroro.loderunner_free.scene.ControlsScene;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.ManagerScene;
import com.torroro.loderunner_free.scene.MenuScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class LevelTest {
	@Test
	public void everyLevelFileBuildsItsLevel() {
		LodeRunnerActivity activity = GameDriver.start();
		for (int level = 1; level <= 50; level++) {
			// as the level list does when a level is picked
			GameScene.PaveWay = null;
			// The level is selected before the GameScene is constructed, so the scene reads this
			// level as current.
			activity.getAchivments().setCurrentLevel(level);
			GameScene game = new GameScene(activity);
			game.onAddedToActivity();
			ManagerScene.setScene(activity, game);
			GameDriver.idle(50);
			int[][] map = game.getMapLevel();
			// Positions are in pixels with 30-pixel cells, and the map is indexed [column][row],
			// so level 1's start at (90, 120) is cell (3, 4).
			int x = game.getParametrLevel().getPositionArchaeologistOx(), y = game.getParametrLevel().getPositionArchaeologistOy();
			String name = "level " + level;
			assertEquals(name, x, game.getArchaeologist().getGraphicArchaeologist().getX(), 0);
			assertEquals(name, y, game.getArchaeologist().getGraphicArchaeologist().getY(), 0);
			// The start cell must be 0 and the cell under it (row + 1) must be 2, the value a dug
			// brick refills to in PlayTest; for level 1 these are map[3][4] and map[3][5].
			assertEquals(name, 0, map[x / 30][y / 30]);
			assertEquals(name, 2, map[x / 30][y / 30 + 1]);
			// For level 1, with 20 columns, this is map[16][0], the top of the column whose cells
			// turn to 128 when the exit opens in PlayTest.
			assertEquals(name, 64, map[map.length - 4][0]);
			assertTrue(name, game.getCharactirizationLevel().getLevelGatheringGold() > 0);
		}
	}

	/** The help over level 1, the level built from its file, and the intro pan, in two games. */
	@Test
	public void levelOneShowsTheHelpThenBuildsAndPansToTheHero() {
		// Level 11 is saved as bought before any activity starts, so the second game can open it.
		PlayDriver.buy(11);
		// Kept as a controller so that the first activity can be torn down before the second game
		// starts.
		ActivityController<LodeRunnerActivity> first = GameDriver.controller();
		LodeRunnerActivity activity = GameDriver.waitForScene(first.get(), MenuScene.class).getActivity();
		// Level 1 opens behind its help scene; the tap at (240, 160) closes it.
		assertTrue(PlayDriver.openLevel(activity, 1) instanceof ControlsScene);
		GameDriver.tap(activity, 240, 160);
		GameScene game = PlayDriver.game(activity);
		int[][] map = game.getMapLevel();
		assertEquals(20, map.length);
		assertEquals(12, map[0].length);
		assertEquals(8, map[2][5]);
		assertEquals(2, map[4][5]);
		assertEquals(16, map[9][4]);
		assertEquals(32, map[13][5]);
		assertEquals(64, map[16][0]);
		assertEquals(256, map[13][4]);
		assertEquals(512, map[5][4]);
		// 90 and 120 pixels put the hero in cell (3, 4).
		assertEquals(90, game.getArchaeologist().getGraphicArchaeologist().getX(), 0);
		assertEquals(120, game.getArchaeologist().getGraphicArchaeologist().getY(), 0);
		assertEquals(3, game.getCharactirizationLevel().getLevelCountGold());
		assertEquals(1, game.getCharactirizationLevel().getLevelCountDiamond());
		assertEquals(0, game.getZombieList().size());
		assertTrue(game.getDashboardAchivments().hasParent());
		assertPansToTheHero(activity);

		// a second game in the same process, on a wider level with its hero elsewhere
		first.pause().stop().destroy();
		activity = GameDriver.start();
		PlayDriver.openLevel(activity, 11);
		game = PlayDriver.game(activity);
		assertEquals(21, game.getMapLevel().length);
		assertEquals(1, game.getZombieList().size());
		// 120 pixels puts this hero in column 4.
		assertEquals(120, game.getArchaeologist().getGraphicArchaeologist().getX(), 0);
		assertPansToTheHero(activity);
	}

	private static void assertPansToTheHero(LodeRunnerActivity activity) {
		GameScene game = PlayDriver.game(activity);
		// Right after a level opens, the pan is running and PaveWay is still null; PaveWay
		// becoming non-null marks the end of the pan.
		assertTrue(game.isCameraMovementStart());
		assertTrue(GameScene.PaveWay == null);
		PlayDriver.idleUntil(() -> GameScene.PaveWay != null, 15000);
		Sprite camera = game.getCameraObj();
		assertNotNull(GameScene.PaveWay);
		assertTrue(game.getCameraMovementDirection()[3]);
		// Once the pan ends, the camera sprite is detached and lies within 2 pixels of the hero.
		assertFalse(camera.hasParent());
		assertEquals(game.getArchaeologist().getGraphicArchaeologist().getX(), camera.getX(), 2);
		assertEquals(game.getArchaeologist().getGraphicArchaeologist().getY(), camera.getY(), 2);
	}
}
