// Stand-in for AndEngine's BaseOnScreenControl (base and knob sprites, periodic listener calls): see README, stubs/.
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The base is the first touch area and claims the pointer that goes down on it; binding on DOWN
 * sends that pointer's later events to it. A repeating timer on this scene calls the listener with
 * the current values every pTimeBetweenUpdates seconds, (0, 0) included.
 */
public abstract class BaseOnScreenControl extends HUD {
	private static final int INVALID_POINTER_ID = -1;

	private final Sprite mControlBase, mControlKnob;
	private float mControlValueX, mControlValueY;
	private int mActivePointerID = INVALID_POINTER_ID;

	public BaseOnScreenControl(float pX, float pY, Camera pCamera, ITextureRegion pControlBaseTextureRegion,
			ITextureRegion pControlKnobTextureRegion, float pTimeBetweenUpdates,
			VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		super(pCamera);
		mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return true;
			}
		};
		mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		attachChild(mControlBase);
		attachChild(mControlKnob);
		registerTouchArea(mControlBase);
		setTouchAreaBindingOnActionDownEnabled(true);
		registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, pTimerHandler -> pOnScreenControlListener
				.onControlChange(BaseOnScreenControl.this, mControlValueX, mControlValueY)));
		refreshControlKnobPosition();
	}

	public Sprite getControlBase() {
		return mControlBase;
	}

	public Sprite getControlKnob() {
		return mControlKnob;
	}

	public void refreshControlKnobPosition() {
		onUpdateControlKnob(mControlValueX * 0.5f, mControlValueY * 0.5f);
	}

	private void onControlBaseTouched(TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			mActivePointerID = pSceneTouchEvent.getPointerID();
		} else if (pSceneTouchEvent.getPointerID() != mActivePointerID) {
			return;
		}
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			mActivePointerID = INVALID_POINTER_ID;
			onUpdateControlKnob(0, 0);
			return;
		}
		float width = mControlBase.getWidth(), height = mControlBase.getHeight();
		float x = Math.max(0, Math.min(width, pLocalX)), y = Math.max(0, Math.min(height, pLocalY));
		onUpdateControlKnob(x / width - 0.5f, y / height - 0.5f);
	}

	// pRelativeX and pRelativeY are in -0.5..0.5 of the base size; the values are twice that
	protected void onUpdateControlKnob(float pRelativeX, float pRelativeY) {
		mControlValueX = 2 * pRelativeX;
		mControlValueY = 2 * pRelativeY;
		float baseWidth = mControlBase.getWidth(), baseHeight = mControlBase.getHeight();
		mControlKnob.setPosition(mControlBase.getX() + baseWidth / 2 - mControlKnob.getWidth() / 2 + pRelativeX * baseWidth,
				mControlBase.getY() + baseHeight / 2 - mControlKnob.getHeight() / 2 + pRelativeY * baseHeight);
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
