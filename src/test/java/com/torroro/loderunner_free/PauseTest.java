/*
 * Drives the pause popup on level 1 with screen taps. The popup slides in from the right and
 * freezes the game clock. Resume slides it out and continues the same game scene. A second test
 * switches sound and music off, restarts level 1 under its help, leaves to level select, and
 * checks that a new activity keeps both switched off.
 */
package com.torroro.loderunner_free;

import static com.torroro.loderunner_free.PlayDriver.heroX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.scene.ControlsScene;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.PauseScene;
import com.torroro.loderunner_free.scene.SelectLevelScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class PauseTest {
	// on screen: the game's pause button, then the popup's buttons once it has slid in
	static final float[] PAUSE = {449, 29}, RESUME = {392, 164}, RESTART = {437, 35}, MENU = {437, 110},
			SOUND = {437, 214}, MUSIC = {437, 280};

	/** The popup that slides in: the pause scene's last child. */
	private static Sprite popup(LodeRunnerActivity activity) {
		// The cast fails unless the pause scene is current, so call this only after tapping PAUSE.
		PauseScene pause = (PauseScene) GameDriver.scene(activity);
		return (Sprite) pause.getChildByIndex(pause.getChildCount() - 1);
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOnWithIt() {
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		GameScene game = PlayDriver.game(activity);
		// The hero starts in column 3, so walking to column 5 takes him onto the diamond's cell
		// (5, 4).
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 5);
		GameDriver.tap(activity, PAUSE);
		// Popup x is in scene coordinates; subtracting the camera's left bound turns it into
		// screen pixels.
		float left = activity.getCameraBound().getXMin();
		// Just after the tap the popup is still off to the right, and 600 ms later it rests at
		// 392.5.
		assertTrue(popup(activity).getX() - left > 470);
		GameDriver.idle(600);
		assertEquals(392.5f, popup(activity).getX() - left, 0.01f);
		// The game clock must not advance during 3 s of pause.
		int time = Achievement.AchivmentsNow.TimeGame;
		GameDriver.idle(3000);
		assertEquals(time, Achievement.AchivmentsNow.TimeGame);

		GameDriver.tap(activity, RESUME);
		GameDriver.idle(200);
		// Resume slides the popup back out, and 600 ms after the tap the same game scene is
		// current and no longer paused.
		assertTrue(popup(activity).getX() - left > 400);
		GameDriver.idle(400);
		assertSame(game, GameDriver.scene(activity));
		assertFalse(game.isPauseGame());
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 7);
		assertEquals(7, heroX(activity));
		// By now the diamond at (5, 4) has been counted.
		assertEquals(1, Achievement.AchivmentsNow.Diamond);
		GameDriver.idle(2000);
		assertTrue(Achievement.AchivmentsNow.TimeGame > time);
	}

	@Test
	public void restartMenuSoundAndMusic() {
		LodeRunnerActivity activity = PlayDriver.startLevelOne();
		GameScene game = PlayDriver.game(activity);
		PlayDriver.hold(activity, PlayDriver.RIGHT, () -> heroX(activity) == 6);
		GameDriver.tap(activity, PAUSE);
		GameDriver.idle(600);
		GameDriver.tap(activity, SOUND);
		GameDriver.tap(activity, MUSIC);
		assertFalse(Sound.isSound());
		// After their taps, the popup's third and fourth children both show tile 2.
		assertEquals(2, ((TiledSprite) popup(activity).getChildByIndex(2)).getCurrentTileIndex());
		assertEquals(2, ((TiledSprite) popup(activity).getChildByIndex(3)).getCurrentTileIndex());

		// level 1 starts again under its help
		GameDriver.tap(activity, RESTART);
		assertTrue(GameDriver.scene(activity) instanceof ControlsScene);
		GameDriver.tap(activity, 240, 160);
		// Restart builds a new GameScene, with the diamond count back at 0 and the hero back in
		// column 3.
		assertNotSame(game, PlayDriver.game(activity));
		assertEquals(0, Achievement.AchivmentsNow.Diamond);
		assertEquals(3, heroX(activity));
		GameDriver.tap(activity, PAUSE);
		GameDriver.idle(600);
		GameDriver.tap(activity, MENU);
		assertTrue(GameDriver.scene(activity) instanceof SelectLevelScene);

		// A fresh activity reads the settings back, and music still comes out off from its saved
		// preferences.
		LodeRunnerActivity next = GameDriver.start();
		assertFalse(Sound.isSound());
		assertFalse(next.getPreservationGame().getMusic());
	}
}
