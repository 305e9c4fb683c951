// Stand-in for AndEngine's CameraScene (children at fixed camera coordinates): see README, stubs/.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	private final Camera mCamera;

	public CameraScene(Camera pCamera) {
		mCamera = pCamera;
	}

	// scene coordinates become camera coordinates for the dispatch, and are restored if unhandled
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float dx = mCamera.getXMin(), dy = mCamera.getYMin();
		pSceneTouchEvent.offset(-dx, -dy);
		boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (!handled) {
			pSceneTouchEvent.offset(dx, dy);
		}
		return handled;
	}
}
