package com.torroro.loderunner_free;

import com.torroro.loderunner_free.scene.MenuScene;
import com.torroro.loderunner_free.scene.PreloaderScene;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command: the host's part only. It starts LodeRunnerActivity on a 480x320
 * landscape screen, runs the engine's frames and prints each scene the engine shows until the
 * menu is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class Launcher {
	@Test
	public void run() {
		LodeRunnerActivity activity = GameDriver.launch();
		Scene shown = null;
		int percents = -1;
		long deadline = System.currentTimeMillis() + 60000;
		while (!(shown instanceof MenuScene) && System.currentTimeMillis() < deadline) {
			Scene scene = GameDriver.scene(activity);
			if (scene != shown) {
				shown = scene;
				System.out.println("scene: " + scene.getClass().getSimpleName());
			}
			if (scene instanceof PreloaderScene && ((PreloaderScene) scene).percents != percents) {
				percents = ((PreloaderScene) scene).percents;
				System.out.println("  loading " + percents + "%");
			}
			GameDriver.idle(100);
		}
		System.out.println("  " + shown.getTouchAreas().size() + " touch areas; music "
				+ (activity.getBackgroundPlayer().isPlaying() ? "playing" : "off"));
	}
}
