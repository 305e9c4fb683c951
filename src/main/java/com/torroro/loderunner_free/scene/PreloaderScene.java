/*
 * Loading screen that shows a logo for three seconds over a loading background while a
 * LoadingThread runs the resource loader, which reports progress through loaded. After the logo is
 * removed, each onManagedUpdate moves a yellow bar inside the progress sprite one percent toward
 * the reported value. When both the loader and the bar reach 100 and a finish handler is
 * registered, the handler is called and the scene's children are detached; with no handler the
 * scene keeps waiting.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.CreateResources;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class PreloaderScene extends BaseScene {
	private ILoadingResourcesFinishedHandler mLoadingResourcesFinishedHandler;
	private Sprite mBackground;

	private Rectangle mRectLoading;
	private Sprite mProgress;
	private Sprite mLogoBackground;
	private boolean mLogotipLoad = false;

	/**
	 * Latest percentage reported by the loader; written on the loader thread and read in
	 * onManagedUpdate.
	 */
	public int percents;
	LoadingThread thrd = new LoadingThread();
	/**
	 * Percentage the bar currently shows; it trails percents by one step per update.
	 */
	private int mPercentNow = 0;

	public PreloaderScene(final LodeRunnerActivity pActivity) {
		this.setActivity(pActivity);
	}

	public void onAddedToActivity() {
		// Set before the textures below are created, since their file names are relative to this
		// folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/loader/");

		ITextureRegion logoTexture = CreateResources.createTiledTextureRegionFromAsset(getActivity()
				.getTextureManager(), getActivity(), 480, 320, "avko_bg.jpg");
		ITextureRegion loaderBackgroundTexture = CreateResources.createTiledTextureRegionFromAsset(getActivity()
				.getTextureManager(), getActivity(), 480, 320, "loading_background.png");
		ITextureRegion progress = CreateResources.createTiledTextureRegionFromAsset(getActivity().getTextureManager(),
				getActivity(), 263, 30, "LOADING_03.png");

		mLogoBackground = new Sprite(0, 0, logoTexture, getActivity().getVertexBufferObjectManager());
		mBackground = new Sprite(0, 0, loaderBackgroundTexture, getActivity().getVertexBufferObjectManager());
		mProgress = new Sprite((480 - progress.getWidth()) / 2, 285, progress, getActivity()
				.getVertexBufferObjectManager());

		// The multiply-and-divide pairs cancel, so the bar sits at (8, 8) inside the progress
		// sprite, 12 high and starting at width 0.
		mRectLoading = new Rectangle(mProgress.getWidth() * 8 / mProgress.getWidth(), mProgress.getHeight() * 8
				/ mProgress.getHeight(), 0, 12, getActivity().getVertexBufferObjectManager());
		mRectLoading.setColor(Color.YELLOW);
		this.attachChild(mBackground);
		mProgress.attachChild(mRectLoading);
		this.attachChild(mProgress);
		// Attached last so the logo draws over the background and progress bar until the timer
		// removes it.
		this.attachChild(mLogoBackground);
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_PRELOADER;
		// After 3 s the logo is removed and mLogotipLoad lets the bar start moving.
		getActivity().getEngine().registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mLogoBackground.detachSelf();
				mLogotipLoad = true;
			}
		}));

		// Loading runs off the update thread so the bar can animate while resources load.
		new LoadingThread().start();
	}

	public void registerLoadingResourcesFinishedHandler(ILoadingResourcesFinishedHandler value) {
		mLoadingResourcesFinishedHandler = value;
	}

	public interface ILoadingResourcesFinishedHandler {
		void loadingResourcesFinished();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (percents >= 100 && mLoadingResourcesFinishedHandler != null && mPercentNow >= 100) {
			mLoadingResourcesFinishedHandler.loadingResourcesFinished();
			this.detachChildren();
		} else {
			// the bar advances one percent per frame until it catches up with the loader
			if (mLogotipLoad) {
				if (mPercentNow < percents) {
					// The bar spans the sprite width minus 10 px; for the 263 px sprite at 50
					// percent that is 50 * 253 / 100 = 126.5. The width is set before the
					// increment, so the last width drawn is 99 percent of the span (about 250.5)
					// when mPercentNow reaches 100.
					mRectLoading.setWidth(mPercentNow * (mProgress.getWidth() - mProgress.getWidth() * 10 / mProgress.getWidth()) / 100);
					mPercentNow += 1;
				}
			}
		}
	}

	private class LoadingThread extends Thread implements CreateResources.ILoadResourcesCallback {

		@Override
		public void run() {
			getActivity().getCreateResource().load(this);
		}

		@Override
		public void loaded(int percent) {
			// Called by the loader with each new percentage.
			percents = percent;

		}
	}
}
