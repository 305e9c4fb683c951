// Stand-in for AndEngine's Background (nothing to draw, nothing to update): see README, stubs/.
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	public void onUpdate(float pSecondsElapsed) {
	}
}
