/*
 * Builds the exit ladder's sprite, frame 10 of the shared elementGame tile set, hidden, and
 * attaches it when the element is placed in the scene.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class WoodLadderExit extends BaseElementObject {
	private GameScene mGame;
	private LodeRunnerActivity mActivity;

	public WoodLadderExit(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		AnimatedSprite spriteWoodLadderExit = new AnimatedSprite(getX(),
				getY(), mActivity.getCreateResource().elementGame,
				mActivity.getVertexBufferObjectManager());
		
		// Index 10 selects this picture; the other block classes use 0 to 3.
		spriteWoodLadderExit.setCurrentTileIndex(10);
		// Attached but hidden, so the exit shows only once setVisible(true) is called on it.
		spriteWoodLadderExit.setVisible(false);
		setGraphicObject(spriteWoodLadderExit);
		mGame.attachChild(getGraphicObject());
		
	}
}
