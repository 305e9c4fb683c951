/*
 * Builds a diamond's looping shine animation at the element's position and attaches it when the
 * element is placed in the game scene.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class Diamond extends BaseElementObject{
	private GameScene mGame;
	private LodeRunnerActivity mActivity;

	public Diamond(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		// Drawn 10 pixels above the stored Y, unlike the other elements, which use getY() as it
		// is.
		AnimatedSprite spriteDiamond = new AnimatedSprite(getX(),
				getY() - 10.0f, mActivity.getCreateResource().diamondShine,
				mActivity.getVertexBufferObjectManager());
		
		setGraphicObject(spriteDiamond);
		// 300 ms per frame, looping until stopped.
		getGraphicObject().animate(300, true);
		mGame.attachChild(getGraphicObject());
	}
}
