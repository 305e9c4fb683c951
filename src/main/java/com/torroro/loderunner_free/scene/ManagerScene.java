/*
 * Holds the numeric scene identifiers and the shared StatusSceneNow field, which scenes write when
 * they open and read to decide where to return. setScene hands a scene to the activity's engine.
 */
package com.torroro.loderunner_free.scene;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class ManagerScene {
	public static final int SCENE_MENU = 0;
	public static final int SCENE_GAME = 1;
	public static final int SCENE_PAUSE = 2;
	public static final int SCENE_PRELOADER = 3;
	public static final int SCENE_SELECT_LEVEL = 4;
	public static final int SCENE_RESULT = 5;
	public static final int SCENE_CONTROLS_GAME = 6;
	public static final int SCENE_CONTROLS_MENU = 7;
	public static final int SCENE_GET_CASH_MENU = 8;
	public static final int SCENE_GET_CASH_SELECT_LEVEL = 9;
	public static final int SCENE_NONE = -1;

	/**
	 * Starts at SCENE_NONE (-1) until a scene sets it.
	 */
	public static int StatusSceneNow = SCENE_NONE;

	public static void setScene(BaseGameActivity pActivity, Scene pScene) {
		pActivity.getEngine().setScene(pScene);
	}
}
