/*
 * Builds a rock's sprite, frame 1 of the shared elementGame tile set, hidden, and attaches it when
 * the element is placed.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class Rock extends BaseElementObject {
	private GameScene mGame;
	private LodeRunnerActivity mActivity;

	public Rock(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		AnimatedSprite spriteRock = new AnimatedSprite(getX(),
				getY(), mActivity.getCreateResource().elementGame,
				mActivity.getVertexBufferObjectManager());
		
		// Index 1 picks this element's picture in the shared region; the brick, rope and ladder
		// classes use 0, 2, 3 and 10.
		spriteRock.setCurrentTileIndex(1);
		// Hidden until setVisible(true) is called; it is still attached and positioned.
		spriteRock.setVisible(false);
		setGraphicObject(spriteRock);
		mGame.attachChild(getGraphicObject());
		
	}
}
