/*
 * Shows a dimmed full-screen overlay with a message panel over the level-selection scene when the
 * player cannot afford a level. The constructor attaches the given SelectLevelScene as a child, so
 * it stays drawn beneath, and fixes the camera on a 480x320 view. A tap on the overlay opens
 * GetCashScene, which is handed the same level-selection scene.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Sound;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class UnoughCash extends BaseScene {

	private Entity mEntity = new Entity(240, 160);
	/**
	 * Set by a down event on the overlay; a release only acts after that.
	 */
	private boolean clicked = false;
	private SelectLevelScene mScene;

	public UnoughCash(LodeRunnerActivity pActivity, SelectLevelScene pScene) {
		setActivity(pActivity);
		mScene = pScene;
		// The level-selection scene is drawn as a child of this one, so the overlay appears on top
		// of it.
		attachChild(pScene);
		getActivity().getCameraBound().setBounds(0, 0, 480,
				320);
		this.attachChild(mEntity);
		getActivity().getCameraBound().setBoundsEnabled(true);
		getActivity().getCameraBound().setChaseEntity(mEntity);
	}

	public void onAddedToActivity() {

		Rectangle subBackground = new Rectangle(0, 0, 480,
				320, getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// An up event with no earlier down on this rectangle does nothing, so a release
				// that began elsewhere cannot open the cash scene.
				if (pSceneTouchEvent.isActionUp()) {
					if (clicked) {
						if (Sound.isSound())Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
						this.detachChildren();
						GetCashScene scene = new GetCashScene(getActivity(), mScene);
						scene.onAddedToActivity();
						ManagerScene.setScene(getActivity(), scene);
					}
				} else if (pSceneTouchEvent.isActionDown())
					clicked = true;
				return true;
			}
		};
		registerTouchArea(subBackground);
		subBackground.setColor(Color.BLACK);
		subBackground.setAlpha(0.7f);
		// Centres the panel in the 480x320 area, e.g. a 300-wide panel starts at x = 90.
		Sprite deskSprite = new Sprite(
				(subBackground.getWidth() - getActivity().getCreateResource().deskPlatform
						.getWidth()) / 2,
				(subBackground.getHeight() - getActivity().getCreateResource().deskPlatform
						.getHeight()) / 2, getActivity().getCreateResource().deskPlatform,
				getActivity().getVertexBufferObjectManager());

		// The y divides by the width, not the height, so it equals 50 only for a square panel: a
		// 200x100 panel gives y = 25.
		Sprite word = new Sprite(deskSprite.getWidth() * 30
				/ deskSprite.getWidth(), deskSprite.getHeight() * 50
				/ deskSprite.getWidth(), getActivity().getCreateResource().getCashWord,
				getActivity().getVertexBufferObjectManager());
		deskSprite.attachChild(word);
		addEntity(subBackground, deskSprite);
		
		AdvtModule.changeLayout(0, 0,false);
	}
}
