/*
 * Brick variant with no behaviour of its own; it builds the same hidden frame-0 sprite as
 * BrickBlock.
 */
package com.torroro.loderunner_free.object;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.scene.GameScene;

public class BrickBlockIllusion extends BrickBlock{

	public BrickBlockIllusion(LodeRunnerActivity pActivity, GameScene pGame) {
		super(pActivity, pGame);
	}

}
