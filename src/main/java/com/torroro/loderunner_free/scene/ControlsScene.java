/*
 * Shows the help pictures as a dimmed overlay above another scene, which it takes in as a child,
 * and closes on a touch release. Where it goes next depends on StatusSceneNow as set in the
 * constructor: back to the wrapped menu scene, or on to a new GameScene. The constructor only
 * records this state; onAddedToActivity must run afterwards to build the overlay.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Sound;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * Overlay that shows help sprites above the given scene. StatusSceneNow is SCENE_CONTROLS_MENU
 * when that scene is a MenuScene and SCENE_CONTROLS_GAME otherwise.
 */
public class ControlsScene extends BaseScene {
	private Scene mScene;
	
	public ControlsScene(LodeRunnerActivity pActivity,
			final Scene pScene) {
		setActivity(pActivity);
		// pScene becomes a child so it keeps drawing underneath the overlay; it must not already
		// have a parent, or attachChild fails.
		attachChild(pScene);
		if (pScene instanceof MenuScene) {
			ManagerScene.StatusSceneNow = ManagerScene.SCENE_CONTROLS_MENU;
		} else {
			ManagerScene.StatusSceneNow = ManagerScene.SCENE_CONTROLS_GAME;
			
		}
		mScene = pScene;
	}

	@Override
	public void onAddedToActivity() {
		
		Rectangle subBackground;
		// Menu overlays sit at the origin; the game overlay is offset by 13, 17.
		if (ManagerScene.StatusSceneNow == ManagerScene.SCENE_CONTROLS_MENU) {
			subBackground = new Rectangle(0, 0, 480,
					320, getActivity()
							.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Acts only on release but returns true for every phase, so the touch is
					// consumed here.
					if (pSceneTouchEvent.isActionUp()) {
						if (Sound.isSound())
							Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
						// Detaching the children also frees mScene from this overlay before it is
						// set as the scene again.
						detachChildren();
						if (ManagerScene.StatusSceneNow == ManagerScene.SCENE_CONTROLS_MENU)
							ManagerScene.setScene(getActivity(), mScene);
						else {
							// Game help does not resume the old scene: a new GameScene is built
							// with its level control off, and onAddedToActivity runs before it is
							// made current.
							GameScene gameScene = new GameScene(getActivity());
							gameScene.setShowLevelControl(false);
							gameScene.onAddedToActivity();
							ManagerScene.setScene(getActivity(), gameScene);
						}
					}
					return true;
				}
			};
		} else {
			subBackground = new Rectangle(13, 17, 480,
					320, getActivity()
							.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						if (Sound.isSound())
							Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
						detachChildren();
						if (ManagerScene.StatusSceneNow == ManagerScene.SCENE_CONTROLS_MENU)
							ManagerScene.setScene(getActivity(), mScene);
						else {
							GameScene gameScene = new GameScene(getActivity());
							gameScene.setShowLevelControl(false);
							gameScene.onAddedToActivity();
							ManagerScene.setScene(getActivity(), gameScene);
						}
					}
					return true;
				}
			};
		}
		

		// Registering the rectangle as a touch area is what routes touches to its onAreaTouched.
		registerTouchArea(subBackground);

		subBackground.setColor(Color.BLACK);
		
		subBackground.setAlpha(0.7f);
		
		
		
		
		// Each coordinate is size * n / size, which reduces to n, so the help sprites sit at fixed
		// offsets such as 31, 25 inside the rectangle.
		Sprite missionSprite = new Sprite(subBackground.getWidth() * 31
				/ subBackground.getWidth(), subBackground.getHeight() * 25
				/ subBackground.getHeight(), getActivity()
				.getCreateResource().helpMission, getActivity().getVertexBufferObjectManager());
		Sprite movementSprite = new Sprite(subBackground.getWidth() * 50
				/ subBackground.getWidth(), subBackground.getHeight() * 120
				/ subBackground.getHeight(), getActivity()
				.getCreateResource().helpMovement, getActivity().getVertexBufferObjectManager());
		Sprite controleCircleSprite = new Sprite(subBackground.getWidth() * 125
				/ subBackground.getWidth(), subBackground.getHeight() * 72
				/ subBackground.getHeight(), getActivity()
				.getCreateResource().helpControlCircle, getActivity().getVertexBufferObjectManager());
		Sprite fireSprite = new Sprite(subBackground.getWidth() * 31
				/ subBackground.getWidth(), subBackground.getHeight() * 210
				/ subBackground.getHeight(), getActivity().getCreateResource().helpFire, getActivity()
				.getVertexBufferObjectManager());

		// As children of the rectangle, the sprites are placed relative to it and move with it,
		// including the 13, 17 offset in the game case.
		subBackground.attachChild(fireSprite);
		subBackground.attachChild(controleCircleSprite);
		subBackground.attachChild(movementSprite);
		subBackground.attachChild(missionSprite);
		// Added after the wrapped scene, so the overlay draws on top of it.
		addEntity(subBackground);
		
		AdvtModule.changeLayout(0, 0, false);
		
	}
}
