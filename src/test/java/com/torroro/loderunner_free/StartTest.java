/*
 * Starts the game activity through GameDriver and follows its opening path: the preloader scene
 * comes first and hands over to the menu once its count reaches 100, and the menu starts the
 * background tune. The second test pushes the activity through back, pause, stop and destroy, then
 * reads the tune player's Robolectric shadow to see it ended.
 */
package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.torroro.loderunner_free.scene.MenuScene;
import com.torroro.loderunner_free.scene.PreloaderScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class StartTest {
	@Test
	public void startsWithThePreloaderAndHandsOverToTheMenu() {
		LodeRunnerActivity activity = GameDriver.launch();
		// The cast holds only while the preloader is still showing, and the reference is kept so
		// its count can be read after the hand-over.
		PreloaderScene preloader = (PreloaderScene) GameDriver.scene(activity);
		assertNotNull(activity.mLayout);

		MenuScene menu = GameDriver.waitForScene(activity, MenuScene.class);
		assertEquals(100, preloader.percents);
		// background, play, controls, remove ads, sound, music, info and the strip's four buttons
		assertEquals(11, menu.getTouchAreas().size());
		assertTrue(activity.getBackgroundPlayer().isPlaying());
	}

	/** Back in the menu: the game finishes and is destroyed, and the menu tune no longer plays. */
	@Test
	public void leavingTheGameStopsTheMenuTune() {
		ActivityController<LodeRunnerActivity> game = GameDriver.controller();
		MediaPlayer tune = GameDriver.waitForScene(game.get(), MenuScene.class).getActivity().getBackgroundPlayer();
		assertTrue(tune.isPlaying());
		game.get().onBackPressed();
		assertTrue(game.get().isFinishing());
		// MediaPlayer reaches the END state only after release(), so the player must be let go
		// during this teardown.
		game.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tune).getState());
	}
}
