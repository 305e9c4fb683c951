// Stand-in for AndEngine's IBackground (updated first by its scene): see README, stubs/.
package org.andengine.entity.scene.background;

public interface IBackground {
	void onUpdate(float pSecondsElapsed);
}
