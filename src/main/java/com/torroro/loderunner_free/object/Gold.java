/*
 * Builds a gold piece's looping shine animation at the element's exact stored position and
 * attaches it when the element is placed in the game scene.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class Gold extends BaseElementObject {
	private GameScene mGame;
	private LodeRunnerActivity mActivity;

	public Gold(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		AnimatedSprite spriteGold = new AnimatedSprite(getX(), getY(),
				mActivity.getCreateResource().goldShine,
				mActivity.getVertexBufferObjectManager());

		setGraphicObject(spriteGold);
		// animate goes through getGraphicObject(), so setGraphicObject must come first; each frame
		// lasts 300 ms and the loop never ends.
		getGraphicObject().animate(300, true);
		mGame.attachChild(getGraphicObject());

	}
}
