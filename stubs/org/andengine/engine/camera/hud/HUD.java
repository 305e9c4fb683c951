// Stand-in for AndEngine's HUD: see README, stubs/.
package org.andengine.engine.camera.hud;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD(Camera pCamera) {
		super(pCamera);
	}
}
