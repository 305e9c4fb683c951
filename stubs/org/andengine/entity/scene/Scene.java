// Stand-in for AndEngine's Scene (child scene, background, touch dispatch; no drawing): see README, stubs/.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Scene extends Entity {
	private Scene mChildScene;
	private IBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDown, mTouchAreaBindingOnActionMove, mListenerBindingOnActionDown;
	private final HashMap<Integer, ITouchArea> mBoundTouchAreas = new HashMap<Integer, ITouchArea>();
	private final HashSet<Integer> mBoundListenerPointers = new HashSet<Integer>();

	public Scene() {
		super();
	}

	// A scene attached as a child never gets a parent: the same scene may sit under several parents.
	@Override
	public void setParent(IEntity pEntity) {
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	// non-modal: this scene still updates and receives touches
	public void setChildScene(Scene pChildScene) {
		mChildScene = pChildScene;
	}

	public IBackground getBackground() {
		return mBackground;
	}

	public void setBackground(IBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionMove = pEnabled;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean pEnabled) {
		mListenerBindingOnActionDown = pEnabled;
	}

	// background first, then modifiers, handlers and children, then the child scene last
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mBackground != null) {
			mBackground.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Nothing is drawn, not even the background, children or child scene, unlike AndEngine, whose
	 * Scene draws its background, then its children, then its child scene.
	 */
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// nothing is drawn
	}

	/**
	 * The engine's dispatch, in scene coordinates: bound listener, bound area, child scene, touch
	 * areas in registration order, then the scene's listener.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int pointerID = pSceneTouchEvent.getPointerID();
		boolean down = pSceneTouchEvent.isActionDown();
		boolean release = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		if (down) { // a new gesture drops stale bindings of this pointer
			mBoundListenerPointers.remove(pointerID);
			mBoundTouchAreas.remove(pointerID);
		} else {
			if (mOnSceneTouchListener != null && mBoundListenerPointers.contains(pointerID)) {
				if (release) {
					mBoundListenerPointers.remove(pointerID);
				}
				if (mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
					return true;
				}
			}
			ITouchArea bound = mBoundTouchAreas.get(pointerID);
			if (bound != null) {
				if (release) {
					mBoundTouchAreas.remove(pointerID);
				}
				if (onAreaTouchEvent(bound, pSceneTouchEvent)) {
					return true;
				}
			}
		}
		if (mChildScene != null && mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		for (int i = 0; i < mTouchAreas.size(); i++) {
			ITouchArea area = mTouchAreas.get(i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouchEvent(area, pSceneTouchEvent)) {
				if (mTouchAreaBindingOnActionDown && down || mTouchAreaBindingOnActionMove && pSceneTouchEvent.isActionMove()) {
					mBoundTouchAreas.put(pointerID, area);
				}
				return true;
			}
		}
		if (mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			if (down && mListenerBindingOnActionDown) {
				mBoundListenerPointers.add(pointerID);
			}
			return true;
		}
		return false;
	}

	private static boolean onAreaTouchEvent(ITouchArea pArea, TouchEvent pSceneTouchEvent) {
		float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		float[] convertLocalToSceneCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
