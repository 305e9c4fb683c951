// Stand-in for AndEngine's DigitalOnScreenControl (values exactly -1, 0 or +1 on one axis): see README, stubs/.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DigitalOnScreenControl extends BaseOnScreenControl {
	public DigitalOnScreenControl(float pX, float pY, Camera pCamera, ITextureRegion pControlBaseTextureRegion,
			ITextureRegion pControlKnobTextureRegion, float pTimeBetweenUpdates,
			VertexBufferObjectManager pVertexBufferObjectManager, IOnScreenControlListener pOnScreenControlListener) {
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates,
				pVertexBufferObjectManager, pOnScreenControlListener);
	}

	// only the dominant axis counts, Y on a tie, no diagonals; +Y is down
	@Override
	protected void onUpdateControlKnob(float pRelativeX, float pRelativeY) {
		if (pRelativeX == 0 && pRelativeY == 0) {
			super.onUpdateControlKnob(0, 0);
		} else if (Math.abs(pRelativeX) > Math.abs(pRelativeY)) {
			super.onUpdateControlKnob(pRelativeX > 0 ? 0.5f : -0.5f, 0);
		} else {
			super.onUpdateControlKnob(0, pRelativeY > 0 ? 0.5f : -0.5f);
		}
	}
}
