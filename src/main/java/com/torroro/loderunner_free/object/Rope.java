/*
 * Builds a rope's sprite, frame 2 of the shared elementGame tile set, hidden, and attaches it when
 * the element is placed.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class Rope extends BaseElementObject {
	private GameScene mGame;
	private LodeRunnerActivity mActivity;

	public Rope(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGame = pGame;
	}

	@Override
	public void onAddedToWorld() {
		AnimatedSprite spriteRope = new AnimatedSprite(getX(),
				getY(), mActivity.getCreateResource().elementGame,
				mActivity.getVertexBufferObjectManager());
		
		// Index 2 selects the rope picture; changing it swaps the picture for another element's
		// frame.
		spriteRope.setCurrentTileIndex(2);
		// Attached but hidden until setVisible(true) is called.
		spriteRope.setVisible(false);
		setGraphicObject(spriteRope);
		mGame.attachChild(getGraphicObject());
		
	}
}
