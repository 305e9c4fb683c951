// Stand-in for AndEngine's Engine (tick loop on the main Looper, touch conversion; no GL): see README, stubs/.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Each tick: the queued runnables, the update handlers, the camera, then the scene. Ticks are
 * posted on the main Looper about every 16 ms, with dt from SystemClock.uptimeMillis() (not
 * capped). Touches arrive on the same thread, so they never overlap an update.
 */
public class Engine {
	private static final long TICK_MILLISECONDS = 16;

	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Handler mHandler;
	private long mLastTickMilliseconds;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float secondsElapsed = (now - mLastTickMilliseconds) / 1000f;
			mLastTickMilliseconds = now;
			mHandler.postDelayed(this, TICK_MILLISECONDS);
			onUpdate(secondsElapsed);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	// takes effect at once: the next touch and the next update go to pScene
	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	// any thread; runs at the start of the next tick (one posted while the queue runs waits a tick)
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void start() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mHandler.removeCallbacks(mTick);
		mLastTickMilliseconds = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, TICK_MILLISECONDS);
	}

	public void stop() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mTick);
		}
	}

	public void onUpdate(float pSecondsElapsed) {
		Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		int count = mUpdateHandlers.size();
		for (int i = 0; i < count; i++) {
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Converts view pixels to scene coordinates through the camera and dispatches to the current
	 * scene. Extra pointers go down and up as DOWN and UP; a MOVE is sent for every pointer.
	 */
	public void onTouchEvent(MotionEvent pMotionEvent, int pViewWidth, int pViewHeight) {
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				dispatch(pMotionEvent, i, action, pViewWidth, pViewHeight);
			}
		} else {
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				action = MotionEvent.ACTION_DOWN;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				action = MotionEvent.ACTION_UP;
			}
			dispatch(pMotionEvent, pMotionEvent.getActionIndex(), action, pViewWidth, pViewHeight);
		}
	}

	private void dispatch(MotionEvent pMotionEvent, int pIndex, int pAction, int pViewWidth, int pViewHeight) {
		if (mScene == null) {
			return;
		}
		// a view without a size yet maps 1:1 rather than to NaN
		float scaleX = pViewWidth > 0 ? mCamera.getWidth() / pViewWidth : 1;
		float scaleY = pViewHeight > 0 ? mCamera.getHeight() / pViewHeight : 1;
		float x = mCamera.getXMin() + pMotionEvent.getX(pIndex) * scaleX;
		float y = mCamera.getYMin() + pMotionEvent.getY(pIndex) * scaleY;
		mScene.onSceneTouchEvent(new TouchEvent(x, y, pAction, pMotionEvent.getPointerId(pIndex), pMotionEvent));
	}
}
