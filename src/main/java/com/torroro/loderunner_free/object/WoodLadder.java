/*
 * Builds a ladder's sprite, frame 3 of the shared elementGame tile set, hidden, and attaches it
 * when the element is placed in the scene.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class WoodLadder extends BaseElementObject {
	private GameScene mGame;
	private LodeRunnerActivity mActivity;

	public WoodLadder(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		AnimatedSprite spriteWoodLadder = new AnimatedSprite(getX(),
				getY(), mActivity.getCreateResource().elementGame,
				mActivity.getVertexBufferObjectManager());
		
		// Index 3 selects the ladder picture; other element classes use 0, 1, 2 and 10.
		spriteWoodLadder.setCurrentTileIndex(3);
		// Attached but hidden until setVisible(true) is called.
		spriteWoodLadder.setVisible(false);
		setGraphicObject(spriteWoodLadder);
		mGame.attachChild(getGraphicObject());
		
	}
}
