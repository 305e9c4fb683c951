package com.torroro.loderunner_free;

import static org.junit.Assert.assertEquals;

import org.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class PreloaderTest {
	/** The logo's 3 s timer goes on the engine once, not on every frame the preloader shows. */
	@Test
	public void theLogoTimerIsRegisteredOnce() throws Exception {
		LodeRunnerActivity activity = GameDriver.start();
		Field handlers = Engine.class.getDeclaredField("mUpdateHandlers");
		handlers.setAccessible(true);
		assertEquals(1, ((List<?>) handlers.get(activity.getEngine())).size());
	}
}
