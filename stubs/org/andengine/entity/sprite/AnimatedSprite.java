// Stand-in for AndEngine's AnimatedSprite (frame timing and listener callbacks): see README, stubs/.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * animate(..) only stores the request; the next update sets the first frame and fires
 * onAnimationStarted and onAnimationFrameChanged(-1, 0). A loop count of -1 loops forever, n >= 0
 * plays n + 1 times.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameEnds; // cumulative frame end times, ms
	private int[] mFrames;
	private int mInitialLoopCount, mRemainingLoopCount, mFrame;
	private IAnimationListener mListener;
	private boolean mRunning, mStartPending;
	private float mElapsed; // ms into the current loop

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach) {
		animate(pFrameDurationEach, true);
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	// every tile of the region, 0..tileCount-1
	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pListener) {
		long[] durations = new long[getTileCount()];
		int[] frames = new int[durations.length];
		for (int i = 0; i < durations.length; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		animate(durations, frames, pLoop ? LOOP_CONTINUOUS : 0, pListener);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount, IAnimationListener pListener) {
		mFrameEnds = new long[pFrameDurations.length];
		long end = 0;
		for (int i = 0; i < pFrameDurations.length; i++) {
			end += pFrameDurations[i];
			mFrameEnds[i] = end;
		}
		mFrames = pFrames.clone();
		mInitialLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mListener = pListener;
		mRunning = true;
		mStartPending = true;
	}

	public void stopAnimation() {
		mRunning = false;
		mStartPending = false;
	}

	public void stopAnimation(int pTileIndex) {
		stopAnimation();
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mRunning) {
			return;
		}
		IAnimationListener listener = mListener;
		if (mStartPending) {
			mStartPending = false;
			mElapsed = 0;
			mFrame = 0;
			setCurrentTileIndex(mFrames[0]);
			if (listener != null) {
				listener.onAnimationStarted(this, mInitialLoopCount);
				listener.onAnimationFrameChanged(this, -1, 0);
				if (!mRunning || mStartPending || listener != mListener) {
					return; // stopped or restarted by the callback
				}
			}
		}
		mElapsed += pSecondsElapsed * 1000;
		long loopDuration = mFrameEnds[mFrameEnds.length - 1];
		while (loopDuration > 0 && mElapsed >= loopDuration) {
			if (mRemainingLoopCount != LOOP_CONTINUOUS && --mRemainingLoopCount < 0) {
				mRunning = false; // the tile stays on the last frame shown
				if (listener != null) {
					listener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
					listener.onAnimationFinished(this);
				}
				return;
			}
			mElapsed -= loopDuration;
			if (listener != null) {
				listener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
			}
		}
		int frame = 0;
		while (frame < mFrameEnds.length - 1 && mElapsed >= mFrameEnds[frame]) {
			frame++;
		}
		if (frame != mFrame) {
			int old = mFrame;
			mFrame = frame;
			setCurrentTileIndex(mFrames[frame]);
			if (listener != null) {
				listener.onAnimationFrameChanged(this, old, frame);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
