/*
 * Shows the level-selection screen: a background with a top platform holding a back button and the
 * player's cash, and a grid with one button per level, which the camera pans across as the player
 * drags. The constructor wires the camera and the touch detectors, and onAddedToActivity must then
 * be called to build the sprites. Each level button's touch handler records its index in
 * touchedLevelIndex and lets the event fall through to onSceneTouchEvent. There the click detector
 * calls onClick, which opens the level, buys it or shows the not-enough-cash overlay. The scroll
 * detector moves mEntity, which the camera chases.
 */
package com.torroro.loderunner_free.scene;

import android.util.Log;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.ConstGame;
import com.torroro.loderunner_free.classes.CharactirizationLevel.LevelStatus;
import com.torroro.loderunner_free.classes.IndentationSprite;
import com.torroro.loderunner_free.classes.Sound;
import com.cyrilix.ratemodule.IRateModuleListener;
import com.cyrilix.ratemodule.RateModule;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class SelectLevelScene extends BaseScene implements ScrollDetector.IScrollDetectorListener,
		Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener {

	private SurfaceScrollDetector mScrollDetector;
	private ArrayList<TiledSprite> levelList = new ArrayList<TiledSprite>();
	private TiledTextureRegion[] texture;
	/**
	 * Sprite with the cash caption; the cash digits in mNumber are placed relative to it.
	 */
	private Sprite cashLevel;
	/**
	 * Filled from the achievements' last level in onAddedToActivity; this class only stores and
	 * returns it.
	 */
	private int indexLevelPlatform = 0;
	private IndentationSprite indentation;
	private ClickDetector mClickDetector;
	private Sprite platform;
	/**
	 * Invisible anchor that the camera chases; onScroll moves it to pan the view.
	 */
	private Entity mEntity = new Entity(240, 160);
	/**
	 * Range that mCurrentX may take in onScroll; a drag step that would leave 0..1337 is dropped
	 * whole.
	 */
	private float mMinX = 0, mMaxX = 1337;
	/**
	 * Total horizontal offset applied to mEntity by scrolling so far.
	 */
	private float mCurrentX = 0;
	/**
	 * Index of the level button touched in the current gesture, -1 when none was.
	 */
	private int touchedLevelIndex = -1;
	private Entity platformLevel;
	private Entity mNumber;
	private TiledSprite backSprite;
	/**
	 * Reassigned for every buyable level in getSprite, so it ends up holding only the cost digits
	 * of the last such level.
	 */
	private Entity mNumberLevel;
	/**
	 * Read once in onAddedToActivity, so setRateShow must be called before that to show the rating
	 * dialog.
	 */
	private boolean rateShow;

	public SelectLevelScene(LodeRunnerActivity pActivity) {
		setActivity(pActivity);
		// The bounds are 1920 wide but only 320 high, so the camera can pan sideways across the
		// level pages but not vertically.
		getActivity().getCameraBound().setBounds(0, 0, 1920,
				320);
		this.attachChild(mEntity);
		getActivity().getCameraBound().setBoundsEnabled(true);
		getActivity().getCameraBound().setChaseEntity(mEntity);
		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);
		mScrollDetector.setEnabled(true);
		this.setOnSceneTouchListener(this);
		// Binding on down and move keeps the rest of a gesture going to the area that took its
		// down event.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		initialize();
	}

	private void initialize() {

		TiledTextureRegion[] lTexture = {
				getActivity().getCreateResource().buttonLevel,
				getActivity().getCreateResource().numberBig };
		texture = lTexture;
		// Holds the grid spacing and row counts that addListLevel reads, and addListLevel also
		// changes it.
		indentation = new IndentationSprite(7, 37, 5, 3);
	}

	public void onAddedToActivity() {
		Sprite bg = new Sprite(0, 0, getActivity().getCreateResource().menuBackground,
				getActivity().getVertexBufferObjectManager());
		registerTouchArea(bg);
		platformLevel = new Entity(12,6);
		platform = new Sprite(-2, 6,
				getActivity().getCreateResource().selectLevelBackoutPlatform,
				getActivity().getVertexBufferObjectManager());
		backSprite = new TiledSprite(18, 0, getActivity().getCreateResource().helpButtonBack,
				getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				/**
				 * ACTION DOWN AND MOVE (button pressed)
				 * */
				if (((pSceneTouchEvent.isActionDown()) || pSceneTouchEvent
						.isActionMove())) {
					// Tile 1 is the pressed look, shown while the finger is down or moving on the
					// button.
					this.setCurrentTileIndex(1);
				} else {
					/**
					 * ACTION UP (select menu)
					 * */
					if (pSceneTouchEvent.isActionUp()) {
						// On release the button returns to tile 0, and a fresh MenuScene is built
						// and shown in place of this scene.
						this.setCurrentTileIndex(0);
						MenuScene scene = new MenuScene(getActivity());
						scene.onAddedToActivity();
						ManagerScene.setScene(getActivity(), scene);
					} else
						return false;
				}
				return true;
			}
		};
		registerTouchArea(backSprite);
		platform.attachChild(backSprite);
		// Each width*k/width term reduces to k when the width is non-zero, so the caption sits at
		// (117, 5) on the platform.
		cashLevel = new Sprite(platform.getWidth() * 117 / platform.getWidth(),
				platform.getHeight() * 5 / platform.getHeight(),
				getActivity().getCreateResource().selectLevelWordsCash, getActivity().getVertexBufferObjectManager());
		// The cash digits start 15 units before the right edge of the caption, on the same row.
		mNumber = new Entity(cashLevel.getX() + cashLevel.getWidth()
				- (platform.getWidth() * 15) / platform.getWidth(),
				cashLevel.getY());
		// With zero or negative cash a single tile 0 of the cash font is drawn instead of
		// converting the number.
		if (getActivity().getAchivments().getTotalCash() <= 0)
			mNumber.attachChild(new Sprite(getActivity().getCreateResource().numberCash
					.getWidth(0), 0, getActivity().getCreateResource().numberCash
					.getTextureRegion(0), getActivity().getVertexBufferObjectManager()));
		else
			convertToSprite(0, 0, mNumber,
					getActivity().getCreateResource().numberCash, getActivity().getAchivments()
							.getTotalCash(), 0, false);
		platform.attachChild(mNumber);
		platform.attachChild(cashLevel);
		bg.attachChild(platform);

		SpriteBackground background = new SpriteBackground(bg);
		this.setBackground(background);
		// Must run before anything reads levelList, since it fills that list and attaches the
		// buttons to platformLevel.
		addListLevel(platformLevel, texture, indentation, ConstGame.COUNT_LEVEL_GAME);
		indexLevelPlatform = getActivity().getAchivments().getLastLevel();
		addEntity(platformLevel);
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_SELECT_LEVEL;

		AdvtModule.changeLayout(0, 0,false);
		if (rateShow){
			// The rating dialog is Android UI, so it is built on the UI thread instead of the
			// engine thread running this method.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new RateModule(getActivity(), false, 100, null,
							"com.fus.loderunners", "google",
							new IRateModuleListener() {
								@Override
								public void onSkipClick() {

								}

								@Override
								public void onRateItClick() {

								}

								@Override
								public void onNeverShowAgainClick() {

								}

								@Override
								public void onDialogNotShow() {

								}

								@Override
								public void onDialogShow() {

								}
							});
				}
			});
		}
		// After level 50, the last, has been passed (the results keep it as the current level).
		if (getActivity().getAchivments().getCurrentLevel() == ConstGame.COUNT_LEVEL_GAME && getActivity().getAchivments().getLevels().get(49).isPassage()){
			// Dialog id 1 is handed to the activity's showDialog, also on the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getActivity().showDialog(1);
				}
			});
		}
	}

	public int getIndexLevelPlatform() {
		return indexLevelPlatform;
	}

	public void setIndexLevelPlatform(int indexLevelPlatform) {
		this.indexLevelPlatform = indexLevelPlatform;
	}

	private void addListLevel(final Entity pEntity,
			TiledTextureRegion[] pTexture,
			final IndentationSprite pIndentation, int pCount)
	{

		float widthSprite = 0, heightSprite = 0;
		int levelNowVertical = 0, levelNowHorizontal = 0;
		int layer = 0;
		// Fills levelList with one touchable button per level; getSprite below indexes into it.
		generateTextureSprite(pTexture[0]);
		int levelStart = 0;
		// Each button sits in its own Entity at interval + column*width, interval + row*height. On
		// the first pass the width and height are still 0, so level 1 lands exactly on the
		// interval offsets.
		for (int i = 0; i < ConstGame.COUNT_LEVEL_GAME; i++) {
			final Entity entity = new Entity(pIndentation.getIntervalTextureX()
					+ levelNowHorizontal * widthSprite,
					pIndentation.getIntervalTextureY() + levelNowVertical
							* heightSprite);
			// Grows the button from scale 0 to 1 over half a second around the point (10, 20),
			// then removes itself.
			ScaleAtModifier modify = new ScaleAtModifier(0.5f, 0, 1, 10, 20);
			TiledSprite sprite = getSprite(pTexture, i + 1);
			sprite.registerEntityModifier(modify);
			modify.setAutoUnregisterWhenFinished(true);
			entity.attachChild(sprite);
			// levelStart is always 0, so this is true while i is below the current row limit. The
			// button then goes in the current row and the column advances.
			if (pIndentation.getCountSeriesHorizontal() + levelStart > i) {
				levelNowHorizontal++;
				pEntity.attachChild(entity);
			} else {
				levelNowVertical++;
				// Raises the row limit to i + 5, so this button and the next four share the new
				// row.
				pIndentation.setCountSeriesHorizontal(i + 5);
				// Once the row count reaches getCountSeriesVartical, the row goes back to 0 and
				// layer grows, starting a new block to the right. The column is not reset here: it
				// carries on from the end of the last row. With five per row that is layer*5, e.g.
				// column 5 for the second block.
				if (levelNowVertical >= pIndentation.getCountSeriesVartical()) {
					levelNowVertical = 0;
					layer++;
				} else
					levelNowHorizontal = layer * 5;
				entity.setPosition(pIndentation.getIntervalTextureX()
						+ levelNowHorizontal * widthSprite,
						pIndentation.getIntervalTextureY() + levelNowVertical
								* heightSprite);
				levelNowHorizontal++;
				pEntity.attachChild(entity);

			}
			// Rows and columns are both stepped by the button's width, taken from the button just
			// placed.
			widthSprite = sprite.getWidth();
			heightSprite = sprite.getWidth();

		}

	}

	private TiledSprite getSprite(TiledTextureRegion[] pTexture,
			int pNumberLevel) {
		/**
		 * return ready sprite; need number level
		 * */
		TiledSprite levelsSprite = levelList.get(pNumberLevel - 1);
		// A buyable (Open) level gets a basket icon at (12, 55) and its cost digits drawn in the
		// buy-level font.
		if (getActivity().getAchivments().getLevels().get(pNumberLevel - 1).getLevelStatus() == LevelStatus.Open) {
			float x = levelsSprite.getWidth() * 12 / levelsSprite.getWidth();
			float y = levelsSprite.getHeight() * 55 / levelsSprite.getHeight();
			addSprite(x, y, levelsSprite,
					getActivity().getCreateResource().selectLevelBasket);
			// The cost starts 8 units before the basket's right edge and 3 units lower, e.g. a
			// 30-wide basket puts it at (34, 58).
			x += getActivity().getCreateResource().selectLevelBasket.getWidth()
					- ((levelsSprite.getWidth() * 8) / levelsSprite.getWidth());
			y += (levelsSprite.getWidth() * 3) / levelsSprite.getWidth();
			mNumberLevel = new Entity(x, y);
			convertToSprite(0, 0, mNumberLevel,
					getActivity().getCreateResource().numberBuyLevel, getActivity().getAchivments()
							.getLevels().get(pNumberLevel - 1).getLevelCost(),
					0, false);
			levelsSprite.attachChild(mNumberLevel);
		}
		// Open, bought and other non-closed levels all show their number, so an Open level shows
		// both the price and the number.
		if (getActivity().getAchivments().getLevels().get(pNumberLevel - 1).getLevelStatus() != LevelStatus.Close) {
			// Wider numbers start further left so they stay centred: x = -5 for 1–9, -22 for 10–99
			// and -45 from 100. The y stays at 15.
			if (pNumberLevel > 0 && pNumberLevel < 10)
				convertToSprite(
						levelsSprite.getWidth() * -5 / levelsSprite.getWidth(),
						(levelsSprite.getHeight() * 15)
								/ levelsSprite.getHeight(), levelsSprite,
						pTexture[1], pNumberLevel, 0, false);
			else if (pNumberLevel >= 10 && pNumberLevel < 100) {
				convertToSprite(
						levelsSprite.getWidth() * -22 / levelsSprite.getWidth(),
						(levelsSprite.getHeight() * 15)
								/ levelsSprite.getHeight(), levelsSprite,
						pTexture[1], pNumberLevel, 0, false);
			} else
				convertToSprite(
						levelsSprite.getWidth() * -45 / levelsSprite.getWidth(),
						(levelsSprite.getHeight() * 15)
								/ levelsSprite.getHeight(), levelsSprite,
						pTexture[1], pNumberLevel, 0, false);
			/**
			 * SET GALKA (PASSED)
			 * */
			if (getActivity().getAchivments().getLevels().get(pNumberLevel - 1)
					.isPassage()) {
				// A passed level also gets the check mark at (55, 55).
				float x = levelsSprite.getWidth() * 55
						/ levelsSprite.getWidth();
				float y = levelsSprite.getHeight() * 55
						/ levelsSprite.getHeight();
				levelsSprite.attachChild(new Sprite(x, y,
						getActivity().getCreateResource().selectLevelGalka, getActivity().getVertexBufferObjectManager()));
			}
		} else {
			// A closed level shows only a lock at (26, 20), with no number.
			Sprite lock = new Sprite(levelsSprite.getWidth() * 26
					/ levelsSprite.getWidth(), levelsSprite.getHeight() * 20
					/ levelsSprite.getHeight(), getActivity().getCreateResource().pickLevelLocked,
					getActivity().getVertexBufferObjectManager());
			levelsSprite.attachChild(lock);
		}
		return levelsSprite;
	}

	private void generateTextureSprite(TiledTextureRegion pTexture) {
		// ind is copied into a final local so that each anonymous button keeps its own index.
		for (int i = 0; i < ConstGame.COUNT_LEVEL_GAME; i++) {
			final int ind = i;
			levelList.add(i, new TiledSprite(0, 0, pTexture,
					getActivity().getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Every touch on a level button sets GameScene.PaveWay to null before the
					// index is recorded.
					GameScene.PaveWay = null;
					touchedLevelIndex = ind;
					// Returning false lets the event reach onSceneTouchEvent. The click detector
					// then fires onClick with the touchedLevelIndex just set here.
					return false;
				}

			});
			// Without registration the scene would not route touches to the button's
			// onAreaTouched.
			registerTouchArea(levelList.get(i));
		}

	}

	public void addSprite(float pX, float pY, Entity pEntity,
			ITextureRegion pTexture) {
		Sprite sprt = new Sprite(pX, pY, pTexture,
				getActivity().getVertexBufferObjectManager());
		pEntity.attachChild(sprt);
	}

	// ------------------listening for scrolling
	// ------------------------------------------
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Both detectors see every event, and the event is always consumed. The gesture ends with
		// its up or cancel, so a later tap beside the buttons finds no level.
		mClickDetector.onTouchEvent(pSceneTouchEvent);
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel())
			touchedLevelIndex = -1;

		return true;
	}

	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		// The step only applies if the new offset stays within mMinX..mMaxX. For example, at
		// mCurrentX = 100 a distance of 30 gives 70 and is applied, while a distance of 120 would
		// give -20 and is dropped.
		if (!(mCurrentX - pDistanceX < mMinX)
				&& !(mCurrentX - pDistanceX > mMaxX)) {
			Log.v("PDISTANCEX", String.valueOf(pDistanceX));
			// The anchor moves against the finger's distance, so the chasing camera pans and the
			// grid follows the drag.
			mEntity.setPosition(mEntity.getX() - pDistanceX, mEntity.getY());
			mCurrentX -= pDistanceX;
			// When the camera's left edge goes below 0, offsetCenter(0, 0) is called and the
			// tracked offset is set back to 0.
			if (getActivity().getCameraBound().getXMin() < 0) // Left bord
			{
				Log.v("SCROLL LISTENER", "YES CALLING");
				getActivity().getCameraBound().offsetCenter(0, 0);
				mCurrentX = 0;
			}
		}
	}

	@Override
	public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

	}

	// ------------------------------------------------------------------------------------
	// -----------------listening for clicking-------------------------------------------
	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID,
			float pSceneX, float pSceneY) {
		/**
		 * a tap on no level button, or on a locked level, starts nothing
		 * */
		if (touchedLevelIndex < 0 || getActivity().getAchivments().getLevels().get(touchedLevelIndex).getLevelStatus() 
				== LevelStatus.Close)
			return;
		// before start level, I save it
		getActivity().getAchivments().setCurrentLevel(touchedLevelIndex + 1);
		// Index 0 is level 1, which starts without the cost check. All later levels go through the
		// status check below.
		if (touchedLevelIndex > 0) {
			if (getActivity().getAchivments().getLevels().get(touchedLevelIndex).getLevelStatus() 
					== LevelStatus.Open) {
				/**
				 * HAVE CASH
				 * */
				if (getActivity().getAchivments().getTotalCash()
						- getActivity().getAchivments().getLevels().get(touchedLevelIndex)
								.getLevelCost() >= 0) {
					// Enough cash, e.g. 120 against a cost of 100: the level becomes Buy, cash
					// drops to 20, and both are saved before the game starts.
					if (Sound.isSound())Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					CharactirizationLevel level = getActivity().getAchivments().getLevels().get(touchedLevelIndex);
					level.setLevelStatus(LevelStatus.Buy);
					getActivity().getAchivments().setTotalCash(getActivity().getAchivments()
							.getTotalCash()
							- getActivity().getAchivments().getLevels()
									.get(touchedLevelIndex).getLevelCost());
					// Writes the updated level back, then stores the whole level list and the new
					// cash through getPreservationGame.
					getActivity().getAchivments().getLevels().set(touchedLevelIndex, level);
					getActivity().getPreservationGame().putLevel(getActivity().getAchivments().getLevels());
					getActivity().getPreservationGame().putTotalCash(getActivity().getAchivments()
							.getTotalCash());
					/*
					 * START LEVEL
					 */
					levelList.clear();
					// The first level started from here gets setShowLevelControl(false).
					GameScene scene = new GameScene(getActivity());
					scene.setShowLevelControl(false);
					scene.onAddedToActivity();
					ManagerScene.setScene(getActivity(), scene);
				} else {
					/**
					 * NOT ENOUGH CASH
					 */
					final UnoughCash scene = new UnoughCash(getActivity(), this);
					// Cash below the cost, e.g. 80 against 100, shows the UnoughCash overlay,
					// which draws this scene beneath it.
					scene.onAddedToActivity();
					ManagerScene.setScene(getActivity(), scene);
				}
			} else {
				/**
				 * START LEVEL
				 */
				GameScene scene = new GameScene(getActivity());
				// An already bought or otherwise non-closed level starts at once with no charge.
				scene.setShowLevelControl(false);
				scene.onAddedToActivity();
				ManagerScene.setScene(getActivity(), scene);
			}
		} else {
			/**
			 * START FIRST LEVEL
			 */
			GameScene scene = new GameScene(getActivity());
			// Level 1 is the only level started with showLevelControl set to true.
			scene.setShowLevelControl(true);
			scene.onAddedToActivity();
			ManagerScene.setScene(getActivity(), scene);
		}
	}

	public boolean isRateShow() {
		return rateShow;
	}

	public void setRateShow(boolean rateShow) {
		this.rateShow = rateShow;
	}

}
