/*
 * Builds a brick's sprite from the shared elementGame tile set and attaches it to the game scene
 * when the element is placed.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class BrickBlock extends BaseElementObject{
	private GameScene mGame;
	private LodeRunnerActivity mActivity;

	public BrickBlock(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		AnimatedSprite spriteBrickBlock = new AnimatedSprite(getX(),
				getY(), mActivity.getCreateResource().elementGame,
				mActivity.getVertexBufferObjectManager());
		
		// Frame 0 of the shared tile set; the sprite starts hidden and shows only once
		// setVisible(true) is called on it.
		spriteBrickBlock.setCurrentTileIndex(0);
		spriteBrickBlock.setVisible(false);
		// Stored before attaching, so getGraphicObject() is non-null once the sprite is in the
		// scene.
		setGraphicObject(spriteBrickBlock);
		mGame.attachChild(getGraphicObject());
		
	}
}
