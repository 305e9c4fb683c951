package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torroro.loderunner_free.scene.MenuScene;
import com.torroro.loderunner_free.scene.PreloaderScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class StartTest {
	@Test
	public void startsWithThePreloaderAndHandsOverToTheMenu() {
		LodeRunnerActivity activity = GameDriver.launch();
		PreloaderScene preloader = (PreloaderScene) GameDriver.scene(activity);
		assertNotNull(activity.mLayout);

		MenuScene menu = GameDriver.waitForScene(activity, MenuScene.class);
		assertEquals(100, preloader.percents);
		// background, play, controls, remove ads, sound, music, info and the strip's four buttons
		assertEquals(11, menu.getTouchAreas().size());
		assertTrue(activity.getBackgroundPlayer().isPlaying());
	}
}
