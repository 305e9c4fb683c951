package com.torroro.loderunner_free;

import adserver.AdServer;

import android.view.View;

import com.torroro.loderunner_free.scene.MenuScene;
import com.torroro.loderunner_free.scene.PreloaderScene;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command: the host's part only. It starts the ad-server stand-in on the port
 * the manifest's ads_server_url names, starts LodeRunnerActivity on a 480x320 landscape screen,
 * runs the engine's frames and prints each scene the engine shows until the menu is up, then the
 * ad banner the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class Launcher {
	@Test
	public void run() throws Exception {
		AdServer server = new AdServer(8765);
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

		// The banner is fetched on the ad module's own threads.
		deadline = System.currentTimeMillis() + 10000;
		while (server.count("/a.php") == 0 && System.currentTimeMillis() < deadline) {
			GameDriver.idle(10);
			Thread.sleep(10);
		}
		for (int i = 0; i < 20; i++) {
			GameDriver.idle(10);
			Thread.sleep(10);
		}
		View banner = activity.mLayout.getChildAt(1);
		System.out.println(server.count("/a.php") == 0 ? "  no ad banner" : "  ad banner shown: " + banner.getWidth() + "x"
				+ banner.getHeight() + " at " + banner.getLeft() + "," + banner.getTop() + ", from " + server.url());
		server.stop();
	}
}
