/*
 * Shows the end-of-level results over the paused game. A background fades in, and a popup bounces
 * down onto it carrying the level's gold, kills, diamonds, play time, best cash and total cash,
 * each drawn as digit sprites. The popup also holds Menu, Restart and Next buttons. The
 * constructor only creates empty digit entities and switches the sounds, so onAddedToActivity must
 * run afterwards to build and position everything. Each button first calls correctLevelGame, which
 * updates and saves the shared level list. It then builds the next scene with onAddedToActivity
 * and hands it to ManagerScene.setScene.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.ConstGame;
import com.torroro.loderunner_free.classes.Sound;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * The fields keep the sprites and entities that the layout steps and the button touch handlers
 * reach after onAddedToActivity has built them.
 */
public class ResultScene extends BaseScene {

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private AlphaModifier modifAlpha;
	/**
	 * Bounces the popup in, and unregisters itself once finished.
	 */
	private MoveModifier modifMove;
	/**
	 * Parent of every result widget, so all of them use its local coordinates and travel with its
	 * bounce.
	 */
	private Sprite popapEndLevel;
	/**
	 * The three buttons are tiled sprites: tile 1 shows while pressed and tile 0 otherwise.
	 */
	private TiledSprite mMenuSprite;
	private TiledSprite mNextSprite;
	private TiledSprite mRestartSprite;

	/**
	 * Each multiplication sprite marks where the matching count starts, right after its right
	 * edge.
	 */
	private Sprite xGold;
	private Sprite xZombie;
	private Sprite xDiamond;

	/**
	 * Paused while the result shows; the background is passed to addEntity together with it.
	 */
	private GameScene mGame;
	/**
	 * Containers for digit sprites; created at the origin here and positioned in onAddedToActivity
	 * before digits are attached.
	 */
	private Entity mAchivmentsGoldNow;
	private Entity mAchivmentsKillNow;
	private Entity mAchivmentsDiamondNow;
	private Entity mAchivmentsCash;
	private Entity mAchivmentsTimeNowMinute;
	private Entity mAchivmentsTimeNowSecond;
	private Entity mAchivmentsTotalCash;

	public ResultScene(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		setActivity(pActivity);
		mGame = pGame;

		mAchivmentsGoldNow = new Entity(0, 0);
		mAchivmentsKillNow = new Entity(0, 0);
		mAchivmentsDiamondNow = new Entity(0, 0);
		mAchivmentsCash = new Entity(0, 0);
		mAchivmentsTimeNowMinute = new Entity(0, 0);
		mAchivmentsTimeNowSecond = new Entity(0, 0);
		mAchivmentsTotalCash = new Entity(0, 0);
		// The game is over, so the ladder loop is stopped before the win sound starts.
		Sound.stopLoopedSound(Sound.SOUND_LADDER);
		Sound.playSound(Sound.SOUND_WIN);
	}

	/**
	 * Counts decimal digits by repeated division, e.g. 1500 gives 4. Zero gives 1, as it is drawn
	 * as one digit, and a negative value counts like its magnitude because Java division truncates
	 * toward zero.
	 */
	private int getCountNumber(int pValue) {
		int count = 0;
		int value = pValue;
		do {
			value = value / 10;
			count++;
		} while (value != 0);
		return count;
	}

	/**
	 * Builds the whole popup in one pass: pause, fading background, bouncing popup, icons and
	 * counts, time, cash lines, buttons, and finally attaching the tree to the game.
	 */
	@Override
	public void onAddedToActivity() {

		mGame.setPauseGame(true);

		// Fades from fully transparent to opaque in 0.5 s, which is why the background's alpha is
		// set to zero below before the modifier starts.
		modifAlpha = new AlphaModifier(0.5f, 0.0f, 1.0f);
		Sprite subBackground = new Sprite(getActivity().getCameraBound().getXMin(), getActivity().getCameraBound().getYMin(), getActivity().getCreateResource().pauseSubBackground,
				getActivity().getVertexBufferObjectManager()) {
			// Returns false for every touch, so the background itself reports no touch as handled.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				pSceneTouchEvent.isActionUp();
				return false;
			}

		};
		subBackground.setAlpha(0.0f);
		registerTouchArea(subBackground);
		subBackground.registerEntityModifier(modifAlpha);

		// The popup keeps x at (480 - width) / 2 and bounces from one popup height above the
		// background down to the vertical centre of a 480x320 layout. Example: a 300x200 popup
		// moves from x 90, y -200 to x 90, y 60 over 1.5 s.
		final float pX_start = (480 - getActivity().getCreateResource().resultPopup.getWidth()) / 2;
		final float pX_end = (480 - getActivity().getCreateResource().resultPopup.getWidth()) / 2;
		final float pY_start = -getActivity().getCreateResource().resultPopup.getHeight();
		final float pY_end = (320 - getActivity().getCreateResource().resultPopup.getHeight()) / 2;
		final EaseBounceOut ease = EaseBounceOut.getInstance();
		modifMove = new MoveModifier(1.5f, pX_start, pX_end, pY_start, pY_end, ease);

		// Only an initial position; the move modifier registered below overwrites it from its own
		// start and end values as it runs. Example: background at x 0, popup 300 wide, menu button
		// 60 wide gives x -210.
		final float posX = ((subBackground.getX() - getActivity().getCreateResource().resultPopup.getWidth()) / 2f) - getActivity().getCreateResource().resultButtonMenu.getWidth();
		final float posY = subBackground.getY() - getActivity().getCreateResource().resultPopup.getHeight();
		popapEndLevel = new Sprite(posX, posY, getActivity().getCreateResource().resultPopup, getActivity().getVertexBufferObjectManager());

		final float posXtext = (popapEndLevel.getWidth() - getActivity().getCreateResource().resultWordsYourResult.getWidth()) / 2;
		// The pattern size * N / size yields N for any nonzero size (200 * 10 / 200 = 10), so
		// every such coordinate is a fixed offset in popup-local pixels, not a scaled one.
		final float posYtext = popapEndLevel.getHeight() * 10 / popapEndLevel.getHeight();
		final Sprite textYourResult = new Sprite(posXtext, posYtext, getActivity().getCreateResource().resultWordsYourResult, getActivity().getVertexBufferObjectManager());
		popapEndLevel.attachChild(textYourResult);

		modifMove.setAutoUnregisterWhenFinished(true);
		popapEndLevel.registerEntityModifier(modifMove);

		// Icon grid in popup pixels: gold (50, 47), zombie (50, 70), diamond (180, 47), clock
		// (180, 75); multiplication signs follow at x 90 and 220.
		final float posXSymbolGold = popapEndLevel.getWidth() * 50 / popapEndLevel.getWidth();
		final float posYSymbolGold = popapEndLevel.getHeight() * 47 / popapEndLevel.getHeight();
		final Sprite symbolGold = new Sprite(posXSymbolGold, posYSymbolGold, getActivity().getCreateResource().resultSymbolGold, getActivity().getVertexBufferObjectManager());

		final float posXSymbolZombie = popapEndLevel.getWidth() * 50 / popapEndLevel.getWidth();
		final float posYSymbolZombie = popapEndLevel.getHeight() * 70 / popapEndLevel.getHeight();
		final Sprite symbolZombie = new Sprite(posXSymbolZombie, posYSymbolZombie, getActivity().getCreateResource().resultSymbolZombie, getActivity().getVertexBufferObjectManager());

		final float posXSymbolDiamond = popapEndLevel.getWidth() * 180 / popapEndLevel.getWidth();
		final float posYSymbolDiamond = popapEndLevel.getHeight() * 47 / popapEndLevel.getHeight();
		final Sprite symbolDiamond = new Sprite(posXSymbolDiamond, posYSymbolDiamond, getActivity().getCreateResource().resultSymbolsDiamond,
				getActivity().getVertexBufferObjectManager());

		final float posXSymbolClock = popapEndLevel.getWidth() * 180 / popapEndLevel.getWidth();
		final float posYSymbolClock = popapEndLevel.getHeight() * 75 / popapEndLevel.getHeight();
		final Sprite symbolClock = new Sprite(posXSymbolClock, posYSymbolClock, getActivity().getCreateResource().resultSymbolClock,
				getActivity().getVertexBufferObjectManager());

		final float posXXGold = popapEndLevel.getWidth() * 90 / popapEndLevel.getWidth();
		final float posYXGold = popapEndLevel.getHeight() * 45 / popapEndLevel.getHeight();
		xGold = new Sprite(posXXGold, posYXGold, getActivity().getCreateResource().resultXNumber, getActivity().getVertexBufferObjectManager());

		final float posXXZombie = popapEndLevel.getWidth() * 90 / popapEndLevel.getWidth();
		final float posYXZombie = popapEndLevel.getHeight() * 77 / popapEndLevel.getHeight();
		xZombie = new Sprite(posXXZombie, posYXZombie, getActivity().getCreateResource().resultXNumber, getActivity().getVertexBufferObjectManager());

		final float posXXDiamond = popapEndLevel.getWidth() * 220 / popapEndLevel.getWidth();
		final float posYXDiamond = popapEndLevel.getHeight() * 45 / popapEndLevel.getHeight();
		xDiamond = new Sprite(posXXDiamond, posYXDiamond, getActivity().getCreateResource().resultXNumber, getActivity().getVertexBufferObjectManager());

		// Each count starts where its multiplication sprite ends, e.g. a sign at x 90 and 12 wide
		// puts the gold count at x 102.
		mAchivmentsGoldNow.setPosition((xGold.getX() + xGold.getWidth()), xGold.getY());
		mAchivmentsDiamondNow.setPosition((xDiamond.getX() + xDiamond.getWidth()), xDiamond.getY());
		mAchivmentsKillNow.setPosition((xZombie.getX() + xZombie.getWidth()), xZombie.getY());

		// A floor of 0 means no zero padding, so a count of 0 draws a single zero and 37 draws two
		// digits.
		convertToSprite(0, 0, mAchivmentsGoldNow, getActivity().getCreateResource().numberMediumGame, Achievement.AchivmentsNow.Gold, 0, false);
		convertToSprite(0, 0, mAchivmentsKillNow, getActivity().getCreateResource().numberMediumGame, Achievement.AchivmentsNow.KillZombie, 0, false);
		convertToSprite(0, 0, mAchivmentsDiamondNow, getActivity().getCreateResource().numberMediumGame, Achievement.AchivmentsNow.Diamond, 0, false);

		final float posXWordCash = popapEndLevel.getWidth() * 80 / popapEndLevel.getWidth();
		final float posYWordCash = popapEndLevel.getHeight() * 120 / popapEndLevel.getHeight();
		final Sprite wordCash = new Sprite(posXWordCash, posYWordCash, getActivity().getCreateResource().resultWord, getActivity().getVertexBufferObjectManager());

		// The best cash sits at (200, 120), level with the cash word at (80, 120), and the total
		// cash is one row lower at y 140.
		mAchivmentsCash.setPosition(popapEndLevel.getWidth() * 200 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 120 / popapEndLevel.getHeight());
		mAchivmentsTotalCash.setPosition(popapEndLevel.getWidth() * 200 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 140 / popapEndLevel.getHeight());

		int minute = 0;
		int second = 0;

		// TimeGame is split into whole minutes and leftover seconds, e.g. 125 gives 2 and 5, drawn
		// with a floor of 2 as 02:05.
		minute = Achievement.AchivmentsNow.TimeGame / 60;
		second = Achievement.AchivmentsNow.TimeGame - minute * 60;

		mAchivmentsTimeNowMinute.setPosition(popapEndLevel.getWidth() * 220 / popapEndLevel.getWidth(), popapEndLevel.getHeight() * 76
				/ popapEndLevel.getHeight());
		convertToSprite(0, 0, mAchivmentsTimeNowMinute, getActivity().getCreateResource().numberMediumGame, minute, 2, false);

		// The separator starts two widths of digit tile 0 to the right of the minutes, e.g.
		// minutes at 220 with 10-pixel digits put it at 240.
		float posMX = mAchivmentsTimeNowMinute.getX() + 2 * getActivity().getCreateResource().numberMediumGame.getWidth(0);
		final float posMY = mAchivmentsTimeNowMinute.getY();
		final Sprite digMin = new Sprite(posMX, posMY, getActivity().getCreateResource().dotsMediumGame, getActivity().getVertexBufferObjectManager());
		popapEndLevel.attachChild(digMin);

		posMX = posMX + getActivity().getCreateResource().dotsMediumGame.getWidth();
		// Seconds begin right after the separator, pulled back 3 px, e.g. 240 plus a 6-pixel
		// separator minus 3 gives 243.
		mAchivmentsTimeNowSecond.setPosition(posMX - popapEndLevel.getWidth() * 3 / popapEndLevel.getWidth(), mAchivmentsTimeNowMinute.getY());
		convertToSprite(0, 0, mAchivmentsTimeNowSecond, getActivity().getCreateResource().numberMediumGame, second, 2, false);

		popapEndLevel.attachChild(mAchivmentsTimeNowMinute);
		popapEndLevel.attachChild(mAchivmentsTimeNowSecond);

		// Runs before the level's best cash, subtraction cash and total cash are read below.
		getActivity().getAchivments().calculate();

		// The level list is indexed from zero while the current level counts from one, hence the
		// "- 1". The added cash is drawn as "(+N)" after the best cash only when the best before
		// it was positive.
		int previousBestCash = getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1).getResultBestCash()
				- getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1)
						.getLevelSubstractionCash();

		// The best cash is drawn inside its entity from local x 0, so its digits span from the
		// entity's x to the right by one digit width each.
		convertToSprite(0, 0, mAchivmentsCash, getActivity().getCreateResource().resultNumber,
				getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1).getResultBestCash(), 0, false);

		if (previousBestCash > 0) {

			// Moves past as many digit widths as the best cash has digits before drawing the subtraction.
			float pX = mAchivmentsCash.getX() + getCountNumber(getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1).getResultBestCash()) * getActivity().getCreateResource().resultNumber.getWidth();
			float pY = mAchivmentsCash.getY();
			// Example: cash entity at x 200, best cash 1500 (four digits) and 20-pixel digits put
			// this group at x 280.
			Entity mAchiSub = new Entity(pX, pY);

			// The group uses tile 11, tile 10 and tile 12 of the number region, plus digits; tiles
			// 0 to 9 are the digits themselves.
			ITextureRegion region = getActivity().getCreateResource().resultNumber.getTextureRegion(11);
			float p_X = 0;
			float p_Y = 0;
			Sprite openParen = new Sprite((p_X), p_Y, region, getActivity().getVertexBufferObjectManager());
			mAchiSub.attachChild(openParen);

			region = getActivity().getCreateResource().resultNumber.getTextureRegion(10);
			// The second tile overlaps the first by 5 px, e.g. a 10-pixel first tile puts it at x
			// 5.
			p_X = openParen.getWidth() - popapEndLevel.getWidth() * 5 / popapEndLevel.getWidth();
			p_Y = 0;
			Sprite plusSign = new Sprite(p_X, p_Y, region, getActivity().getVertexBufferObjectManager());
			mAchiSub.attachChild(plusSign);

			p_X = plusSign.getX() + plusSign.getWidth();
			p_Y = 0;

			convertToSprite(p_X, p_Y, mAchiSub, getActivity().getCreateResource().resultNumber,
					getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1)
							.getLevelSubstractionCash(), 0, false);

			region = getActivity().getCreateResource().resultNumber.getTextureRegion(12);
			// Ends after the subtraction digits, pulled back 4 px. Example: second tile at 5 and
			// 12 wide, subtraction 250 with 20-pixel digits gives 5 + 12 + 60 - 4 = 73.
			float closeParenX = plusSign.getX() + plusSign.getWidth()
					+ (getCountNumber(getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1)
							.getLevelSubstractionCash()) * getActivity().getCreateResource().resultNumber.getWidth()) - popapEndLevel.getWidth() * 4 / popapEndLevel.getWidth();
			Sprite closeParen = new Sprite((closeParenX), 0, region, getActivity().getVertexBufferObjectManager());
			mAchiSub.attachChild(closeParen);

			popapEndLevel.attachChild(mAchiSub);
		}

		// Total cash goes into its own entity at (200, 140), unpadded.
		convertToSprite(0, 0, mAchivmentsTotalCash, getActivity().getCreateResource().resultNumber, getActivity().getAchivments().getTotalCash(), 0, false);

		int best_score = getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1).getResultBestCash();
		float openParenX = 0;

		// The digit count is picked by range rather than by getCountNumber, so any value from 1000
		// up shifts four widths; e.g. 250 shifts three.
		if ((best_score - getActivity().getAchivments().getTemporaryScore()) > 0) {
			// shift past the digits of the best score
			if (best_score < 10) {
				openParenX = openParenX + (getActivity().getCreateResource().resultNumber.getWidth());
			} else if (best_score >= 10 && best_score < 100) {
				openParenX = openParenX + (2 * getActivity().getCreateResource().resultNumber.getWidth());
			} else if (best_score >= 100 && best_score < 1000) {
				openParenX = openParenX + (3 * getActivity().getCreateResource().resultNumber.getWidth());
			} else {
				openParenX = openParenX + (4 * getActivity().getCreateResource().resultNumber.getWidth());
			}
			float openParenY = mAchivmentsCash.getY();
			ITextureRegion region = getActivity().getCreateResource().resultNumber.getTextureRegion(11);
			Sprite openParen = new Sprite(openParenX, openParenY, region, getActivity().getVertexBufferObjectManager());
			mAchivmentsCash.attachChild(openParen);

		}

		// The cash entities are attached only after all their digit children exist.
		popapEndLevel.attachChild(mAchivmentsCash);
		popapEndLevel.attachChild(mAchivmentsTotalCash);

		popapEndLevel.attachChild(wordCash);
		popapEndLevel.attachChild(symbolGold);
		popapEndLevel.attachChild(symbolDiamond);
		popapEndLevel.attachChild(symbolZombie);
		popapEndLevel.attachChild(symbolClock);

		popapEndLevel.attachChild(xGold);
		popapEndLevel.attachChild(xZombie);
		popapEndLevel.attachChild(xDiamond);

		popapEndLevel.attachChild(mAchivmentsGoldNow);
		popapEndLevel.attachChild(mAchivmentsKillNow);
		popapEndLevel.attachChild(mAchivmentsDiamondNow);

		// Buttons share row y 160: Next at x 50, Restart at 130, Menu at 210.
		mMenuSprite = new TiledSprite(popapEndLevel.getWidth() * 210 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 160 / popapEndLevel.getHeight(), getActivity().getCreateResource().resultButtonMenu,
				getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down only shows the pressed tile; the action fires on up. Other actions, such as
				// a move, return false and leave the tile unchanged.
				boolean backEven = false;
				if (pSceneTouchEvent.isActionDown()) {
					mMenuSprite.setCurrentTileIndex(1);
					backEven = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					mMenuSprite.setCurrentTileIndex(0);
					backEven = true;
					// Level progress is saved before the scene changes, so the menu sees the
					// updated list.
					correctLevelGame();
					// The new scene builds itself before ManagerScene shows it, the same order
					// used by each button.
					MenuScene menu = new MenuScene(getActivity());
					menu.onAddedToActivity();
					ManagerScene.setScene(getActivity(), menu);
				}
				return backEven;
			}
		};
		registerTouchArea(mMenuSprite);
		popapEndLevel.attachChild(mMenuSprite);

		mRestartSprite = new TiledSprite(popapEndLevel.getWidth() * 130 / popapEndLevel.getWidth(),
				popapEndLevel.getHeight() * 160 / popapEndLevel.getHeight(), getActivity().getCreateResource().resultButtonRestart,
				getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean backEven = false;
				if (pSceneTouchEvent.isActionDown()) {
					mRestartSprite.setCurrentTileIndex(1);
					backEven = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					mRestartSprite.setCurrentTileIndex(0);
					backEven = true;
					correctLevelGame();
					// The level control is shown only for level 1, e.g. level 1 gives true and
					// level 3 gives false.
					GameScene game = new GameScene(getActivity());
					if (getActivity().getAchivments().getCurrentLevel() > 1)
						game.setShowLevelControl(false);
					else
						game.setShowLevelControl(true);
					game.onAddedToActivity();
					ManagerScene.setScene(getActivity(), game);
				}
				return backEven;
			}
		};
		registerTouchArea(mRestartSprite);
		popapEndLevel.attachChild(mRestartSprite);

		mNextSprite = new TiledSprite(popapEndLevel.getWidth() * 50 / popapEndLevel.getWidth(), popapEndLevel.getHeight() * 160 / popapEndLevel.getHeight(),
				getActivity().getCreateResource().resultButtonNext, getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean backEven = false;
				if (pSceneTouchEvent.isActionDown()) {
					mNextSprite.setCurrentTileIndex(1);
					backEven = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					mNextSprite.setCurrentTileIndex(0);
					backEven = true;
					correctLevelGame();
					// This index is the current level without "- 1", so it is the next level. Level
					// 50 has no next level, so there index 49 is level 50 itself.
					CharactirizationLevel nextLevel = getActivity().getAchivments().getLevels().get(Math.min(getActivity().getAchivments().getCurrentLevel(), 49));
					// correctLevelGame already ran, so this changes only a level that is still
					// Close; Open and Buy levels are left as they are.
					if (nextLevel.getLevelStatus() == CharactirizationLevel.LevelStatus.Close) {
						nextLevel.setLevelStatus(CharactirizationLevel.LevelStatus.Open);
						getActivity().getAchivments().getLevels().set(getActivity().getAchivments().getCurrentLevel(), nextLevel);
					}
					// Saves the whole list, whether or not it changed.
					getActivity().getPreservationGame().putLevel(getActivity().getAchivments().getLevels());

					SelectLevelScene scene = new SelectLevelScene(getActivity());
					// Shows the rate prompt after every seventh level (7, 14, ... 49).
					if (getActivity().getAchivments().getCurrentLevel() % 7 == 0)
						scene.setRateShow(true);
					else
						scene.setRateShow(false);
					scene.onAddedToActivity();
					ManagerScene.setScene(getActivity(), scene);

				}
				return backEven;
			}
		};
		registerTouchArea(mNextSprite);
		popapEndLevel.attachChild(mNextSprite);

		// The popup becomes the background's child, so its bounce coordinates are relative to the
		// background's corner.
		subBackground.attachChild(popapEndLevel);
		addEntity(mGame, subBackground);

		// Records the result scene as the current one in ManagerScene's static status.
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_RESULT;
		AdvtModule.changeLayout(0, 0, false);
	}

	/**
	 * Runs before every button action. Below level 50 it opens the next level unless that level
	 * was already passed or has Buy status, then marks the current level as passed and saves the
	 * list after each change. Level 50 has no next level; it stays the current level, so Restart
	 * replays it.
	 */
	private void correctLevelGame() {
		// Cleared on every button action, including at level 50.
		GameScene.PaveWay = null;
		if (getActivity().getAchivments().getCurrentLevel() != ConstGame.COUNT_LEVEL_GAME) {
			// Indexing with the one-based current level picks the following level, e.g. level 3
			// reads index 3, which is level 4.
			CharactirizationLevel nextLevel = getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel());

			if (!nextLevel.isPassage()) {
				if (nextLevel.getLevelStatus() != CharactirizationLevel.LevelStatus.Buy) {
					nextLevel.setLevelStatus(CharactirizationLevel.LevelStatus.Open);
					getActivity().getAchivments().getLevels().set(getActivity().getAchivments().getCurrentLevel(), nextLevel);
					getActivity().getPreservationGame().putLevel(getActivity().getAchivments().getLevels());
				}
			}

			// The finished level sits one index lower, and the list is saved again after marking
			// it, so a call can save twice.
			CharactirizationLevel finishedLevel = getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1);
			finishedLevel.setPassage(true);
			getActivity().getAchivments().getLevels().set(getActivity().getAchivments().getCurrentLevel() - 1, finishedLevel);
			getActivity().getPreservationGame().putLevel(getActivity().getAchivments().getLevels());
		}
	}

	// Lays out the decimal digits of pCount right to left, padded with zeros up to pFloor digits.
	@Override
	public void convertToSprite(float pX, float pY, Entity pEntity, TiledTextureRegion pRegion, int pCount, int pFloor, boolean pSign) {
		float p_X = pX;
		float p_Y = pY;

		// Zero has no digits for the loop below, so it draws pFloor zeros left to right, at least
		// one, e.g. a floor of 2 gives 00.
		if (pCount == 0) {
			pEntity.attachChild(new Sprite(p_X, p_Y, pRegion.getTextureRegion(0), getActivity().getVertexBufferObjectManager()));
			for (int xx = 1; xx < pFloor; xx++) {
				p_X = p_X + pRegion.getTextureRegion(0).getWidth();
				pEntity.attachChild(new Sprite(p_X, p_Y, pRegion.getTextureRegion(0), getActivity().getVertexBufferObjectManager()));
			}
			return;
		}

		ArrayList<Sprite> list = new ArrayList<Sprite>();
		int x = Math.abs(pCount);
		int digitCount = 0;
		int digit = 0;
		int offsetX = 0;
		// Collects digits least significant first, e.g. 305 yields 5, 0, 3, while offsetX sums
		// their widths.
		while (x != 0) {
			digit = x % 10;
			list.add(new Sprite(p_X, p_Y, pRegion.getTextureRegion(digit), getActivity().getVertexBufferObjectManager()));

			offsetX = (int) (offsetX + pRegion.getTextureRegion(digit).getWidth());
			x = x / 10;
			digitCount++;
		}

		// Padding zeros are appended after the most significant digit, so they end up on the left:
		// 5 with a floor of 2 becomes 05.
		for (int i = digitCount; i < pFloor; i++) {
			list.add(new Sprite(p_X, p_Y, pRegion.getTextureRegion(0), getActivity().getVertexBufferObjectManager()));
			offsetX = (int) (offsetX + pRegion.getTextureRegion(digit).getWidth());
		}

		// offsetX now holds the x of the rightmost digit: total width minus one tile width, e.g.
		// three 20-pixel digits give 40.
		offsetX = (int) (offsetX - pRegion.getWidth());
		p_X = offsetX;

		for (Sprite spr : list) {
			spr.setPosition(p_X + pX, p_Y);
			// Each sprite is placed one step further left, so 305 ends with 5 at 40, 0 at 20 and 3
			// at 0 past pX. Every step uses the width of the tile last looked up, so all digits
			// are spaced at that one width.
			p_X = (int) (p_X - pRegion.getTextureRegion(digit).getWidth());
			pEntity.attachChild(spr);
		}
	}
}
