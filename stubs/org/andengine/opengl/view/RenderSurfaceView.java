// Stand-in for AndEngine's RenderSurfaceView (a plain View that feeds touches to the engine; no GL): see README, stubs/.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		if (mEngine != null) {
			mEngine.onTouchEvent(pMotionEvent, getWidth(), getHeight());
		}
		return true;
	}
}
