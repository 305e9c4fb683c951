/*
 * Drives the engine's start-up callbacks in order. First come engine options with a fixed 480x320
 * camera and a content view that wraps the render surface in a frame layout. Resources follow,
 * then a preloader scene that swaps itself for the menu. Purchase callbacks apply whichever
 * purchase setCloseADVTModule and setBuyCash last armed, either hiding ads or adding cash to the
 * saved total.
 */
package com.torroro.loderunner_free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CreateResources;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.classes.PreservationGame;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.scene.ManagerScene;
import com.torroro.loderunner_free.scene.MenuScene;
import com.torroro.loderunner_free.scene.PreloaderScene;

import net.robotmedia.billing.BillingController;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's only activity. It owns the camera, the saved progress, the resources and the menu
 * music, shows the preloader first and opens the menu when loading is done. Purchase results
 * come back here from billing.
 */
public class LodeRunnerActivity extends BaseGameActivity implements BillingController.IBillingObserver {
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 320;
	/**
	 * Product id checked at start-up; when it is already bought, advertising is off before any
	 * scene loads.
	 */
	private static final String SKU_REMOVE_ADS = "sku_removeads_099";

	/**
	 * Holds the game view and, over it, the ad banner.
	 */
	public ViewGroup mLayout;

	private BoundCamera mCamera;
	private PreservationGame mPreservationGame;
	private Achievement mAchievement;
	private CreateResources mCreateResources;
	private MediaPlayer mBackgroundPlayer;
	/**
	 * Set through setMenu and read only when a purchase completes.
	 */
	private MenuScene mMenu;
	// The pending purchase: remove ads when true, otherwise mBuyCash of cash.
	private boolean mCloseADVTModule = false;
	private int mBuyCash = 0;

	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// RatioResolutionPolicy keeps the camera's 3:2 ratio, so the game keeps its proportions on
		// screens of other shapes.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), mCamera);
	}

	@Override
	protected void onSetContentView() {
		// The render surface is added first, so views added later to this layout draw over it.
		FrameLayout layout = new FrameLayout(this);
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		layout.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mLayout = layout;
		setContentView(layout);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Achievement reads the saved progress, so PreservationGame comes first.
		mPreservationGame = new PreservationGame(this);
		mAchievement = new Achievement(this);
		mCreateResources = new CreateResources(getTextureManager(), this, getVertexBufferObjectManager());
		// A prepared player for the menu music; onDestroy stops and releases it.
		mBackgroundPlayer = MediaPlayer.create(this, R.raw.menu_back_sound);
		// Registered here and unregistered in onDestroy, so purchase results reach
		// onPurchaseStateChanged while the activity lives.
		BillingController.registerObserver(this);
		if (BillingController.isPurchased(this, SKU_REMOVE_ADS))
			Dynamics.isAdversting = false;
		// Tells the engine to move on to onCreateScene; start-up stalls until this is called.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		PreloaderScene preloader = new PreloaderScene(this);
		preloader.registerLoadingResourcesFinishedHandler(new PreloaderScene.ILoadingResourcesFinishedHandler() {
			@Override
			public void loadingResourcesFinished() {
				MenuScene menu = new MenuScene(LodeRunnerActivity.this);
				menu.onAddedToActivity();
				ManagerScene.setScene(LodeRunnerActivity.this, menu);
			}
		});
		preloader.onAddedToActivity();
		// The engine shows the preloader while it loads; its handler later switches to the menu.
		pOnCreateSceneCallback.onCreateSceneFinished(preloader);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Nothing is added here; this only lets the engine continue.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so no purchase result arrives during teardown.
		BillingController.unregisterObserver(this);
		super.onDestroy();
		// leaving the game: the engine has stopped, the menu tune and the sounds go
		mBackgroundPlayer.stop();
		// After release the player cannot be used again.
		mBackgroundPlayer.release();
		Sound.mRelease();
	}

	/**
	 * Dialog 1 follows the last level.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1)
			return new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage("Congratulations! You have passed all the levels.")
					.setPositiveButton(android.R.string.ok, null).create();
		// Any other id gets the default handling.
		return super.onCreateDialog(id);
	}

	@Override
	public void onPurchaseStateChanged(String itemId, boolean purchased) {
		// A report with purchased false changes nothing.
		if (!purchased)
			return;
		// The kind of purchase comes from mCloseADVTModule, set before buying; itemId is not read.
		if (mCloseADVTModule) {
			Dynamics.isAdversting = false;
			// Callable from this thread because changeLayout posts its view work; false hides the
			// banner even while an ad is loaded.
			AdvtModule.changeLayout(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 5, false);
			if (mMenu != null) {
				// Copied into a final local so the runnable uses the menu current at this moment,
				// even if setMenu changes it later.
				final MenuScene menu = mMenu;
				// Entity and touch-area changes are queued to the engine's update thread rather
				// than made from this callback's thread.
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						menu.btnRemoveADS.detachSelf();
						// Unregistering the touch area as well stops the detached button from
						// still taking touches.
						menu.unregisterTouchArea(menu.btnRemoveADS);
					}
				});
			}
		} else {
			// Adds the armed amount to the running total, e.g. 1500 plus a 500 pack gives 2000,
			// then hands that total to the saved progress.
			getAchivments().setTotalCash(getAchivments().getTotalCash() + mBuyCash);
			getPreservationGame().putTotalCash(getAchivments().getTotalCash());
		}
	}

	public CreateResources getCreateResource() {
		return mCreateResources;
	}

	public Achievement getAchivments() {
		return mAchievement;
	}

	public PreservationGame getPreservationGame() {
		return mPreservationGame;
	}

	public BoundCamera getCameraBound() {
		return mCamera;
	}

	public MediaPlayer getBackgroundPlayer() {
		return mBackgroundPlayer;
	}

	public DisplayMetrics getMetrics() {
		return getResources().getDisplayMetrics();
	}

	public void setCloseADVTModule(boolean pCloseADVTModule) {
		mCloseADVTModule = pCloseADVTModule;
	}

	public void setBuyCash(int pBuyCash) {
		mBuyCash = pBuyCash;
	}

	/**
	 * Lets purchase handling remove the menu's remove-ads button; while it is null, only the
	 * banner is hidden.
	 */
	public void setMenu(MenuScene pMenu) {
		mMenu = pMenu;
	}
}
