/*
 * Builds and holds the game's textures and sounds. A static helper packs a list of equally sized
 * image assets side by side into one atlas and returns them as a tiled region, splitting an
 * over-wide list in two and merging the halves. An instance is given a texture manager and a
 * context, then runs load, which calls each private loader in a fixed order and reports a progress
 * percentage through a callback before most steps. Each texture loader first sets the factory's
 * shared asset base path, then stores its regions in public fields that the rest of the game reads
 * once loading is done.
 */
package com.torroro.loderunner_free.classes;

import android.content.Context;

import com.torroro.loderunner_free.R;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Instances carry the texture manager and context that the loaders pass to the static helpers; the
 * helpers take both as arguments and keep no state of their own.
 */
public class CreateResources {
	/**
	 * Only stores the manager and context and loads nothing, so load must run before any region
	 * field is read; until then every field is null.
	 */
	public CreateResources(TextureManager vTextureManager, Context context,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		setTextureManager(vTextureManager);
		mContext = context;
	}

	/**
	 * load calls this synchronously, on the thread that runs load, with a percentage before each
	 * loading step.
	 */
	public interface ILoadResourcesCallback {
		public void loaded(int percent);
	}

	/**
	 * Lays the assets out left to right in one atlas that is one tile high, so tile i is the i-th
	 * path and its left edge is at onePictWidth * i. For example, three 60-pixel frames give a 180
	 * by onePichHeight atlas with tiles at x 0, 60 and 120. Paths resolve against the factory's
	 * current asset base path, so callers set that first. Every call in this class stays at or
	 * below 624 pixels wide, so only the single-atlas branch runs here.
	 */
	public static TiledTextureRegion createTiledTextureRegionFromAsset(
			TextureManager pTextureManager, Context context, int onePictWidth,
			int onePichHeight, String... pPathArray) {
		// A list wider than 1950 pixels in total is split instead of packed into one atlas; each
		// half is checked again on recursion, so a long list keeps halving until every part fits.
		if ((pPathArray.length * onePictWidth) > 1950) {
			String[] pPathFirstArray = null;

			// The first half takes the extra path when the count is odd, because pPathArray.length
			// / 2 is already integer division and adding the remainder rounds up. So 7 paths give
			// 3 + 1 = 4 in the first half and 3 in the second.
			int i0 = (int) (Math.floor(pPathArray.length / 2) + ((pPathArray.length % 2)));
			pPathFirstArray = new String[i0];
			for (int i = 0; i < pPathFirstArray.length; i++) {
				pPathFirstArray[i] = pPathArray[i];
			}
			String[] pPathSecondArray = null;

			// The second half takes the remaining paths in their original order, so after merging
			// each tile index still matches its position in pPathArray.
			pPathSecondArray = new String[pPathArray.length - pPathFirstArray.length];

			for (int i = 0; i < pPathSecondArray.length; i++) {
				pPathSecondArray[i] = pPathArray[i + pPathFirstArray.length];
			}
			TiledTextureRegion vTiledTextureRegionFirst = null;
			TiledTextureRegion vTiledTextureRegionSecond = null;
			// Each half gets its own atlas, which the recursive call builds and loads.
			vTiledTextureRegionFirst = createTiledTextureRegionFromAsset(
					pTextureManager, context, onePictWidth, onePichHeight,
					pPathFirstArray);
			vTiledTextureRegionSecond = createTiledTextureRegionFromAsset(
					pTextureManager, context, onePictWidth, onePichHeight,
					pPathSecondArray);
			// Joins the two halves' tiles, first half then second, into one region, so callers see
			// a single tile sequence.
			return getOneTiledTextureRegionFromMany(vTiledTextureRegionFirst,
					vTiledTextureRegionSecond);
		} else {
			// The atlas is exactly as wide as the tiles laid end to end and as high as one tile,
			// with no spacing between frames.
			final BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
					pTextureManager, pPathArray.length * onePictWidth,
					onePichHeight, TextureOptions.BILINEAR);
			final ITextureRegion[] iTextureRegions = new ITextureRegion[pPathArray.length];

			for (int i = 0; i < pPathArray.length; i++) {
				// Each asset is drawn into the atlas at x = onePictWidth * i, y = 0, and the
				// returned region records that placement.
				iTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(mBitmapTextureAtlas, context,
								pPathArray[i], onePictWidth * i, 0);
			}
			// Wraps the per-frame regions in path order, so tile index i selects pPathArray[i].
			TiledTextureRegion sTiledTextureRegion = new TiledTextureRegion(
					mBitmapTextureAtlas, iTextureRegions);

			// The atlas is loaded only after every createFromAsset call has attached its source,
			// so the upload includes every frame.
			mBitmapTextureAtlas.load();
			return sTiledTextureRegion;
		}
	}
	
	/**
	 * Works like the overload above and also hands the finished atlas to GameScene. pAtlas must
	 * hold at least three entries, because indices 0 to 2 are read whenever the single-atlas
	 * branch runs.
	 */
	public static TiledTextureRegion createTiledTextureRegionFromAsset(
			TextureManager pTextureManager, Context context, int onePictWidth,
			int onePichHeight, boolean[] pAtlas, String... pPathArray) {
		if ((pPathArray.length * onePictWidth) > 1950) {
			String[] pPathFirstArray = null;

			int i0 = (int) (Math.floor(pPathArray.length / 2) + ((pPathArray.length % 2)));
			pPathFirstArray = new String[i0];
			for (int i = 0; i < pPathFirstArray.length; i++) {
				pPathFirstArray[i] = pPathArray[i];
			}
			String[] pPathSecondArray = null;

			pPathSecondArray = new String[pPathArray.length - pPathFirstArray.length];

			for (int i = 0; i < pPathSecondArray.length; i++) {
				pPathSecondArray[i] = pPathArray[i + pPathFirstArray.length];
			}
			TiledTextureRegion vTiledTextureRegionFirst = null;
			TiledTextureRegion vTiledTextureRegionSecond = null;
			// The recursive calls go to the overload without pAtlas, so when a list is split,
			// neither half's atlas reaches GameScene.
			vTiledTextureRegionFirst = createTiledTextureRegionFromAsset(
					pTextureManager, context, onePictWidth, onePichHeight,
					pPathFirstArray);
			vTiledTextureRegionSecond = createTiledTextureRegionFromAsset(
					pTextureManager, context, onePictWidth, onePichHeight,
					pPathSecondArray);
			return getOneTiledTextureRegionFromMany(vTiledTextureRegionFirst,
					vTiledTextureRegionSecond);
		} else {
			final BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
					pTextureManager, pPathArray.length * onePictWidth,
					onePichHeight, TextureOptions.BILINEAR);
			final ITextureRegion[] iTextureRegions = new ITextureRegion[pPathArray.length];

			for (int i = 0; i < pPathArray.length; i++) {
				iTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(mBitmapTextureAtlas, context,
								pPathArray[i], onePictWidth * i, 0);
			}
			TiledTextureRegion sTiledTextureRegion = new TiledTextureRegion(
					mBitmapTextureAtlas, iTextureRegions);

			mBitmapTextureAtlas.load();
			
			// Each true flag passes this same atlas to one GameScene setter. The flags are
			// independent, so several setters can receive one atlas, and all-false flags register
			// none.
			if (pAtlas[0]) GameScene.setBitmapTextureAtlasBigBlock(mBitmapTextureAtlas);
			if (pAtlas[1]) GameScene.setBitmapTextureAtlasMediumBlock(mBitmapTextureAtlas);
			if (pAtlas[2]) GameScene.setBitmapTextureAtlasSmallBlock(mBitmapTextureAtlas);
			
			return sTiledTextureRegion;
		}
	}

	/**
	 * Merges any number of tiled regions into one that holds every input tile in argument order.
	 * For example, regions of 4 and 3 tiles give 7 tiles, with the second region's tiles at
	 * indices 4 to 6.
	 */
	public static TiledTextureRegion getOneTiledTextureRegionFromMany(
			TiledTextureRegion... pArray) {
		// The first pass counts the tiles across all inputs to size the array.
		int count = 0;
		for (int i = 0; i < pArray.length; i++) {
			for (int j = 0; j < pArray[i].getTileCount(); j++) {
				count++;
			}
		}
		ITextureRegion[] mTextureRegion;
		mTextureRegion = new ITextureRegion[count];
		count = 0;
		// The second pass copies the tile regions in the same order, reusing count as the write
		// position.
		for (int i = 0; i < pArray.length; i++) {
			for (int j = 0; j < pArray[i].getTileCount(); j++) {
				mTextureRegion[count] = (pArray[i].getTextureRegion(j));
				count++;
			}
		}
		// The result reports the first tile's texture as its own, so at least one tile is needed;
		// with no tiles, mTextureRegion[0] throws ArrayIndexOutOfBoundsException. False turns off
		// AndEngine's same-texture check, which tiles from separately built half atlases would not
		// pass.
		return new TiledTextureRegion(
				mTextureRegion[0].getTexture(), false, mTextureRegion);
	}

	// DATA =============================================================

	/*
	 * Texture region for loading
	 */
	public ITextureRegion loadingBackground;

	/*
	 * Texture region for menu
	 */
	public ITextureRegion menuBackground;

	/*
	 * Game Buttons
	 */
	public TiledTextureRegion buttonFire, buttonPlay, buttonControls,
			buttonContinue, buttonBack, buttonPauseGame, buttonLevel,
			buttonCancelLevel, buttonSound, buttonMarket, buttonJoystic,
			puttonInfo, buttonTwitter, buttonFacebook, buttonMail, buttonInfo,
			buttonMusic, buttonGetCash = null;

	public TiledTextureRegion menuRemoveADS = null;

	/**
	 * Declared as a plain region but filled with a one-tile tiled region, as with the other
	 * single-image fields in this class; TiledTextureRegion is itself an ITextureRegion.
	 */
	public ITextureRegion blackOutInfo = null;

	public TiledTextureRegion buttonBuyLevel = null;

	public TiledTextureRegion getCashBuyButton, getCashCancelButton = null;

	/*
	 * Words
	 */
	public ITextureRegion getCashWordText, getCashWord;

	public ITextureRegion selectLevelWord, selectLevelWordsCash = null;

	/*
	 * Numbers
	 */
	public TiledTextureRegion numberBig, numberBuyLevel, numberCash,
			numberMediumGame, resultNumber = null;

	public ITextureRegion resultXNumber, dotsMediumGame = null;

	/*
	 * Level
	 */
	public ITextureRegion selectLevelBackoutPlatform, pickLevelLocked,
			selectLevelGalka, selectLevelBasket, selectLevelCashIcon,
			deskPlatform = null;

	public TiledTextureRegion levelStar = null;

	/*
	 * Archaeologist
	 */
	public TiledTextureRegion archaeologistDied, archaeologistMove,
			archaeologistFall, archaeologistRope, archaeologistShot = null;

	/*
	 * Zombie
	 */
	public TiledTextureRegion zombieMove, zombieRope, zombieRevial = null;

	/*
	 * Elements animations
	 */
	public TiledTextureRegion goldShine, diamondShine = null;

	/*
	 * Pause popap
	 */
	public TiledTextureRegion pauseRestartButton, pauseUnpauseButton,
			pauseSoundButton, pauseSettingButton, pauseMenuButton,
			pauseMusicButton = null;

	public ITextureRegion pausePopap, pauseSubBackground = null;

	/*
	 * Game Element
	 */
	public TiledTextureRegion elementFadingBlock = null;

	public TiledTextureRegion elementGame = null;

	/*
	 * Game Symbol
	 */
	public ITextureRegion symbolsDiamond, symbolZombie, symbolGold = null;

	/*
	 * end of level element
	 */
	public ITextureRegion resultPopup, resultWordsYourResult,
			resultSymbolsDiamond, resultSymbolZombie, resultSymbolGold,
			resultSymbolClock, resultWord = null;

	public TiledTextureRegion resultStar, resultButtonMenu, resultButtonNext,
			resultButtonRestart = null;

	/*
	 * Help
	 */
	public ITextureRegion helpMission, helpMovement, helpControlCircle,
			helpFire = null;

	public TiledTextureRegion helpButtonBack = null;

	/*
	 * Private data
	 */
	private TextureManager mTextureManager = null;

	/**
	 * Passed to the asset factory for every image and to Sound.initSounds; only the constructor
	 * sets it.
	 */
	private Context mContext = null;

	public BitmapTextureAtlas mBackgroundTexture = null;

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	/**
	 * Replacing the manager affects only loaders that run afterwards; atlases already built keep
	 * the manager they were created with.
	 */
	public void setTextureManager(TextureManager mTextureManager) {
		this.mTextureManager = mTextureManager;
	}

	/*
	 * Load all the data
	 */
	public void load(ILoadResourcesCallback onLoadFinnished) {
		// Each percentage is reported before its step, so it marks the work finished so far, and
		// the values arrive in increasing order.
		onLoadFinnished.loaded(5);
		// The loading background is built first, so it is ready before every other group.
		loadTextureForLoading();

		onLoadFinnished.loaded(7);
		loadTextureForArchaeologist();
		
		onLoadFinnished.loaded(15);
		loadTextureForGameButton();

		onLoadFinnished.loaded(20);
		loadTextureForGameSymbol();

		onLoadFinnished.loaded(30);
		loadTextureForGameElement();

		onLoadFinnished.loaded(38);
		loadTextureForElementShine();

		onLoadFinnished.loaded(40);
		// Sounds load between texture groups; where this sits in the order does not affect the
		// shared base path, because loadSound never sets it.
		loadSound();

		onLoadFinnished.loaded(50);
		loadTextureForZombie();

		onLoadFinnished.loaded(60);
		loadTextureForPause();

		onLoadFinnished.loaded(63);
		loadTextureForMenu();

		onLoadFinnished.loaded(67);
		loadTextureForButtonGame();

		onLoadFinnished.loaded(75);
		loadTextureForWord();

		onLoadFinnished.loaded(85);
		loadTextureForLevel();

		onLoadFinnished.loaded(90);
		loadTextureForNumber();

		onLoadFinnished.loaded(95);
		loadTextureForElementEndLevel();

		// 100 is reported before the help and get-cash textures load, so only the return of load
		// shows that every field is filled.
		onLoadFinnished.loaded(100);
		loadTextureForHelp();

		// This group gets no progress report of its own.
		loadTextureForGetCash();

	}

	/**
	 * initSounds runs with the game's sound count before the 14 addSound calls, each of which
	 * pairs a Sound key with a raw resource id.
	 */
	private void loadSound() {
		Sound.initSounds(mContext, ConstGame.VALUE_SOUND_COUNT_FOR_GAME);
		Sound.addSound(Sound.SOUND_COUNTING_COINS_ONE_SECOND, R.raw.counting_coins_1);
		Sound.addSound(Sound.SOUND_DEATH, R.raw.death);
		Sound.addSound(Sound.SOUND_DIAMOND_PICK_UP, R.raw.diamond_pick_up);
		Sound.addSound(Sound.SOUND_FALL, R.raw.fall);
		Sound.addSound(Sound.SOUND_FALLING, R.raw.falling);
		Sound.addSound(Sound.SOUND_FINAL_PICK_UP, R.raw.final_pick_up);
		Sound.addSound(Sound.SOUND_GOLD_PICK_UP, R.raw.gold_pick_up);
		Sound.addSound(Sound.SOUND_CAMERA, R.raw.snd_camera);
		Sound.addSound(Sound.SOUND_WIN, R.raw.win);
		Sound.addSound(Sound.SOUND_DIGGING, R.raw.digging);
		Sound.addSound(Sound.SOUND_DEATH_ZOMBIE, R.raw.zombiedeath);
		Sound.addSound(Sound.SOUND_WALK, R.raw.walk);
		Sound.addSound(Sound.SOUND_LADDER, R.raw.ladder);
		Sound.addSound(Sound.SOUND_ROPE, R.raw.rope_1);
	}

	private void loadTextureForMenu() {
		// The base path is static factory state shared by every loader, so each one sets it before
		// creating regions; with this value, the background resolves to
		// gfx/menu/background/menu_background.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// One 480 by 320 image, kept as a one-tile region.
		menuBackground = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 480, 320,
				"background/menu_background.png");
	}

	private void loadTextureForLoading() {
		// Resolves to gfx/loader/loading_background.png, a single 480 by 320 tile.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/loader/");
		loadingBackground = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 480, 320, "loading_background.png");
	}

	private void loadTextureForButtonGame() {
		// Paths here sit under gfx/menu/buttons/; each two-frame button keeps file _0 at tile 0
		// and _1 at tile 1.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/menu/buttons/");
		buttonContinue = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 162, 48,
				"continie_button/continie_button_0.png",
				"continie_button/continie_button_1.png");

		buttonPlay = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 213, 68,
				"first_menu_buttons/play__button/play_button_0.png",
				"first_menu_buttons/play__button/play_button_1.png");

		// Four 60-pixel tiles, 240 wide in all; tiles 0 to 3 hold files _0, _1, _3 and _4 in that
		// order.
		buttonSound = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 60, 53,
				"first_menu_buttons/sound_button/sound_button_0.png",
				"first_menu_buttons/sound_button/sound_button_1.png",
				"first_menu_buttons/sound_button/sound_button_3.png",
				"first_menu_buttons/sound_button/sound_button_4.png");

		puttonInfo = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 60, 53,
				"first_menu_buttons/info_button/info_putton_0.png",
				"first_menu_buttons/info_button/info_putton_1.png");

		// A single 278 by 44 image under the info_buttons folder.
		blackOutInfo = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 278, 44,
				"first_menu_buttons/info_buttons/blackout_info_platform.png");

		// The mail, twitter and facebook buttons are each two 35 by 35 tiles in their own 70-pixel
		// atlas.
		buttonMail = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 35, 35,
				"first_menu_buttons/info_buttons/mail_button/mail_button_0.png",
				"first_menu_buttons/info_buttons/mail_button/mail_button_1.png");

		buttonTwitter = CreateResources
				.createTiledTextureRegionFromAsset(
						mTextureManager,
						mContext,
						35,
						35,
						"first_menu_buttons/info_buttons/twitter_button/twitter_button_0.png",
						"first_menu_buttons/info_buttons/twitter_button/twitter_button_1.png");

		buttonFacebook = CreateResources
				.createTiledTextureRegionFromAsset(
						mTextureManager,
						mContext,
						35,
						35,
						"first_menu_buttons/info_buttons/facebook_button/facebook_button_0.png",
						"first_menu_buttons/info_buttons/facebook_button/facebook_button_1.png");

		buttonMarket = CreateResources
				.createTiledTextureRegionFromAsset(
						mTextureManager,
						mContext,
						82,
						34,
						"first_menu_buttons/info_buttons/market_button/market_button_0.png",
						"first_menu_buttons/info_buttons/market_button/market_button_1.png");

		buttonBack = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 102, 48,
				"back_button/back_button_0.png", "back_button/back_button_1.png");

		buttonLevel = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 89, 89,
				"pick_level_button_platform/level_button_0.png",
				"pick_level_button_platform/level_button_1.png");

		buttonCancelLevel = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 111, 32,
				"cancel_button/cancel_button_0.png",
				"cancel_button/cancel_button_1.png");

		buttonControls = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 213, 68,
				"first_menu_buttons/controls_button/controls_button_0.png",
				"first_menu_buttons/controls_button/controls_button_1.png");

		buttonGetCash = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 213, 66,
				"first_menu_buttons/get_cash_button/get_cash_menu_0.png",
				"first_menu_buttons/get_cash_button/get_cash_menu_1.png");

		// Three tiles: 0 and 1 are the two music_button frames, and 2 is the off image.
		buttonMusic = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 60, 53,
				"first_menu_buttons/music_button/music_button_0.png",
				"first_menu_buttons/music_button/music_button_1.png",
				"first_menu_buttons/music_button/music_button_off_0.png");
		
		// Two 212-pixel frames give a 424-pixel atlas.
		menuRemoveADS = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 212, 68, "remove_ads/remove_ads_0.png", "remove_ads/remove_ads_1.png");
		

	}

	private void loadTextureForWord() {
		
		// This group uses the broader gfx/ base, so its paths begin with menu/ or gamescreen/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		selectLevelWord = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 161, 24,
				"menu/menu_words/select_level_words.png");
		
		// Six 104-pixel tiles make a 624-pixel atlas, the widest built in this class; tile 0 is
		// the panel and tiles 1 to 5 are the arrow images in listed order.
		buttonJoystic = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 104, 104, "gamescreen/buttons/movement/movement_arrows_panel2.png", "gamescreen/buttons/movement/movement_arrows.png", "gamescreen/buttons/movement/movement_arrows_down_right.png", "gamescreen/buttons/movement/movement_arrows_up_right.png", "gamescreen/buttons/movement/movement_arrows_left_right.png", "gamescreen/buttons/movement/movement_arrows_right_right.png");

		selectLevelWord = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						161, 24, "menu/menu_words/select_level_words.png");
		
		// A single 95 by 24 image from gfx/menu/menu_words/.
		selectLevelWordsCash = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 95, 24, "menu/menu_words/cash_word.png");
	}
	
	private void loadTextureForGetCash() {
		
		// Set back to gfx/menu/ because loadTextureForHelp, which runs just before this in load,
		// leaves the base at gfx/menu/help/.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/menu/");
		getCashWordText = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 179, 104, "menu_words/get_cash_words.png");

		// Resolves to the same cancel_button files and size as buttonCancelLevel, but builds them
		// into a separate atlas.
		getCashCancelButton = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 111, 32, "buttons/cancel_button/cancel_button_0.png", "buttons/cancel_button/cancel_button_1.png");
		getCashBuyButton = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 67, 32, "buttons/buy_button/buy_0.png", "buttons/buy_button/buy_1.png");
		
		// Called without the class prefix; this is the same static method.
		getCashWord = createTiledTextureRegionFromAsset(mTextureManager, mContext, 260, 98, "menu_words/not_enought_cash_words.png");
	}

	private void loadTextureForLevel() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/menu/");
		// At 484 by 309, the widest single image loaded in this class.
		selectLevelBackoutPlatform = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						484, 309, "elements/backout_platform.png");

		pickLevelLocked = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 38, 46,
				"elements/pick_level_locked.png");

		// Two star frames, at tiles 0 and 1.
		levelStar = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 22, 20,
				"elements/pick_level_star/level_star_0.png",
				"elements/pick_level_star/level_star_1.png");

		deskPlatform = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 312, 169,
				"elements/desk_platform.png");

		selectLevelBasket = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 21, 20, "elements/basket.png");

		selectLevelGalka = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 30, 33, "elements/galka.png");

	}

	private void loadTextureForNumber() {
		
		// In each digit set, tile index equals the digit for indices 0 to 9, so a digit value
		// picks its tile directly.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");	
		
		numberBig = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 33, 39,
				"menu/menu_numbers/menu_number_0.png",
				"menu/menu_numbers/menu_number_1.png",
				"menu/menu_numbers/menu_number_2.png",
				"menu/menu_numbers/menu_number_3.png",
				"menu/menu_numbers/menu_number_4.png",
				"menu/menu_numbers/menu_number_5.png",
				"menu/menu_numbers/menu_number_6.png",
				"menu/menu_numbers/menu_number_7.png",
				"menu/menu_numbers/menu_number_8.png",
				"menu/menu_numbers/menu_number_9.png");

		// Ten 13-pixel digits, 130 wide.
		numberBuyLevel = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 13, 16,
				"menu/menu_numbers/buy_numbers/buy_level_number_0.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_1.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_2.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_3.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_4.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_5.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_6.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_7.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_8.png",
				"menu/menu_numbers/buy_numbers/buy_level_number_9.png");

		// Ten 19-pixel digits, 190 wide.
		numberCash = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 19, 21,
				"menu/menu_numbers/cash_numbers/cash_number_0.png",
				"menu/menu_numbers/cash_numbers/cash_number_1.png",
				"menu/menu_numbers/cash_numbers/cash_number_2.png",
				"menu/menu_numbers/cash_numbers/cash_number_3.png",
				"menu/menu_numbers/cash_numbers/cash_number_4.png",
				"menu/menu_numbers/cash_numbers/cash_number_5.png",
				"menu/menu_numbers/cash_numbers/cash_number_6.png",
				"menu/menu_numbers/cash_numbers/cash_number_7.png",
				"menu/menu_numbers/cash_numbers/cash_number_8.png",
				"menu/menu_numbers/cash_numbers/cash_number_9.png");
		
		// Twelve 18-pixel tiles, 216 wide: 0 to 9 are digits, 10 is the slash and 11 is the equals
		// sign.
		numberMediumGame = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 18, 23, "gamescreen/numbers/game_0_symbol.png",
				"gamescreen/numbers/game_1_symbol.png",
				"gamescreen/numbers/game_2_symbol.png",
				"gamescreen/numbers/game_3_symbol.png",
				"gamescreen/numbers/game_4_symbol.png",
				"gamescreen/numbers/game_5_symbol.png",
				"gamescreen/numbers/game_6_symbol.png",
				"gamescreen/numbers/game_7_symbol.png",
				"gamescreen/numbers/game_8_symbol.png",
				"gamescreen/numbers/game_9_symbol.png",
				"gamescreen/numbers/game_slash_symbol.png",
				"gamescreen/numbers/game_equally_symbol.png");

		// A single 11 by 20 image.
		dotsMediumGame = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 11, 20, "gamescreen/numbers/two_dods.png");

		resultXNumber = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 19, 23, "gamescreen/numbers/game_x_symbol.png");

		// Thirteen 15-pixel tiles, 195 wide: digits 0 to 9, then plus at 10, opening parenthesis
		// at 11 and closing parenthesis at 12.
		resultNumber = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 15, 17,
				"gamescreen/numbers/small/popup_cash_number_0.png",
				"gamescreen/numbers/small/popup_cash_number_1.png",
				"gamescreen/numbers/small/popup_cash_number_2.png",
				"gamescreen/numbers/small/popup_cash_number_3.png",
				"gamescreen/numbers/small/popup_cash_number_4.png",
				"gamescreen/numbers/small/popup_cash_number_5.png",
				"gamescreen/numbers/small/popup_cash_number_6.png",
				"gamescreen/numbers/small/popup_cash_number_7.png",
				"gamescreen/numbers/small/popup_cash_number_8.png",
				"gamescreen/numbers/small/popup_cash_number_9.png",
				"gamescreen/numbers/small/popup_cash_number_+.png",
				"gamescreen/numbers/small/popup_cash_number_(.png",
				"gamescreen/numbers/small/popup_cash_number_).png");
	}

	private void loadTextureForArchaeologist() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/gamescreen/animation/arheolog_animation/");
		// Eleven death frames, numbered 1 to 11 in the file names, land at tiles 0 to 10.
		archaeologistDied = CreateResources
				.createTiledTextureRegionFromAsset(
						mTextureManager,
						mContext,
						23,
						34,
						"arheolog_death/arheolog_death_1.png",
						"arheolog_death/arheolog_death_2.png",
						"arheolog_death/arheolog_death_3.png",
						"arheolog_death/arheolog_death_4.png",
						"arheolog_death/arheolog_death_5.png",
						"arheolog_death/arheolog_death_6.png",
						"arheolog_death/arheolog_death_7.png",
						"arheolog_death/arheolog_death_8.png",
						"arheolog_death/arheolog_death_9.png",
						"arheolog_death/arheolog_death_10.png",
						"arheolog_death/arheolog_death_11.png"

				);

		// Thirteen 26-pixel tiles, 338 wide: 0 to 2 run right, 3 to 5 run left, 6 to 9 ladder, 10
		// standing, and 11 and 12 the two shoot images. Any code that picks frames by index
		// depends on this order.
		archaeologistMove = CreateResources
				.createTiledTextureRegionFromAsset(
						mTextureManager,
						mContext,
						26,
						34,
						"arheolog_run/arheolog_run_1r.png",
						"arheolog_run/arheolog_run_2r.png",
						"arheolog_run/arheolog_run_3r.png", // right
						"arheolog_run/arheolog_run_1.png",
						"arheolog_run/arheolog_run_2.png",
						"arheolog_run/arheolog_run_3.png", // left
						"arheolog_on_ladder/arheolog_on_ladder_1.png",
						"arheolog_on_ladder/arheolog_on_ladder_2.png",
						"arheolog_on_ladder/arheolog_on_ladder_3.png",
						"arheolog_on_ladder/arheolog_on_ladder_4.png",
						"arheolog_static_1.png",
						"arheolog_shoot/arheologshoot_1.png",
						"arheolog_shoot/arheologshoot_1r.png"

				);

		// Two fall frames, 30 pixels wide each.
		archaeologistFall = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 30, 34,
				"arheolog_fall/arheolog_fall_1.png",
				"arheolog_fall/arheolog_fall_2.png"

		);

		// Tiles 0 to 2 are the plain rope frames and 3 to 5 the r variants.
		archaeologistRope = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 35, 26,
				"arheolog_on_rope/arheolog_on_rope_1.png",
				"arheolog_on_rope/arheolog_on_rope_2.png",
				"arheolog_on_rope/arheolog_on_rope_3.png",
				"arheolog_on_rope/arheolog_on_rope_1r.png",
				"arheolog_on_rope/arheolog_on_rope_2r.png",
				"arheolog_on_rope/arheolog_on_rope_3r.png"

		);

		// Ten 41-pixel tiles, 410 wide: 0 to 4 are the plain shoot frames and 5 to 9 the r
		// variants.
		archaeologistShot = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 41, 34,
				"arheolog_shoot/arheolog_shoot_1.png",
				"arheolog_shoot/arheolog_shoot_2.png",
				"arheolog_shoot/arheolog_shoot_3.png",
				"arheolog_shoot/arheolog_shoot_4.png",
				"arheolog_shoot/arheolog_shoot_5.png",
				"arheolog_shoot/arheolog_shoot_1r.png",
				"arheolog_shoot/arheolog_shoot_2r.png",
				"arheolog_shoot/arheolog_shoot_3r.png",
				"arheolog_shoot/arheolog_shoot_4r.png",
				"arheolog_shoot/arheolog_shoot_5r.png"

		);
	}

	/*
	 * Game Button
	 */
	private void loadTextureForGameButton() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/gamescreen/buttons/");
		// Four 68-pixel tiles: 0 and 1 are the _0 and _0r images, and 2 and 3 are the _1 and _1r
		// images.
		buttonFire = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 68, 68,
				"fire_button/fire_button_0.png",
				"fire_button/fire_button_0r.png",
				"fire_button/fire_button_1.png",
				"fire_button/fire_button_1r.png");

		buttonPauseGame = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 59, 59, "pause_game_button/pause_game_button_0.png",
				"pause_game_button/pause_game_button_1.png");

	}

	/*
	 * Game Symbol
	 */
	private void loadTextureForGameSymbol() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/gamescreen/symbols/");

		// Each symbol is one image in its own atlas.
		symbolsDiamond = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 29, 22, "diamond_symbol.png");
		symbolGold = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 29, 18, "gold_sumbol.png");
		symbolZombie = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 28, 36, "zombie_symbol.png");

	}

	/*
	 * Game Element
	 */
	private void loadTextureForGameElement() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/gamescreen/");

		// Eleven 30 by 30 tiles, 330 wide, drawn from two folders under gfx/gamescreen/: 0 brick,
		// 1 rock, 2 rope, 3 wood ladder, 4 to 9 the six block_back frames, and 10 gold ladder.
		elementGame = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						30, 30, "elements/brick_block.png",
						"elements/rock.png", "elements/rope.png",
						"elements/wood_ladder.png",
						"animation/block_back/block_back_1.png",
						"animation/block_back/block_back_2.png",
						"animation/block_back/block_back_3.png",
						"animation/block_back/block_back_4.png",
						"animation/block_back/block_back_5.png",
						"animation/block_back/block_back_6.png",
						"elements/gold_ladder.png");

		// Eight 35-pixel fading frames, 280 wide, at tiles 0 to 7.
		elementFadingBlock = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 35, 35,
				"animation/fading_block/fading_block_1.png",
				"animation/fading_block/fading_block_2.png",
				"animation/fading_block/fading_block_3.png",
				"animation/fading_block/fading_block_4.png",
				"animation/fading_block/fading_block_5.png",
				"animation/fading_block/fading_block_6.png",
				"animation/fading_block/fading_block_7.png",
				"animation/fading_block/fading_block_8.png");

	}

	/*
	 * Zombie
	 */
	private void loadTextureForZombie() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/gamescreen/animation/zombie_animation/");
		// Twenty 28-pixel tiles, 560 wide: 0 to 2 anger, 3 and 4 fall, 5 to 9 ladder, 10 to 14
		// run, and 15 to 19 run r.
		zombieMove = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 28, 34,
				"zombie_anger/zombie_anger_1.png",
				"zombie_anger/zombie_anger_2.png",
				"zombie_anger/zombie_anger_3.png",
				"zombie_fall/zombie_fall_1.png",
				"zombie_fall/zombie_fall_2.png",
				"zombie_on_ladder/zombie_on_ladder_1.png",
				"zombie_on_ladder/zombie_on_ladder_2.png",
				"zombie_on_ladder/zombie_on_ladder_3.png",
				"zombie_on_ladder/zombie_on_ladder_4.png",
				"zombie_on_ladder/zombie_on_ladder_5.png",
				"zombie_run/zombie_run_1.png", "zombie_run/zombie_run_2.png",
				"zombie_run/zombie_run_3.png", "zombie_run/zombie_run_4.png",
				"zombie_run/zombie_run_5.png", "zombie_run/zombie_run_1r.png",
				"zombie_run/zombie_run_2r.png", "zombie_run/zombie_run_3r.png",
				"zombie_run/zombie_run_4r.png", "zombie_run/zombie_run_5r.png");

		// Seven revival frames, 42 pixels wide each, at tiles 0 to 6.
		zombieRevial = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 42, 36,
				"zombie_revival/zombie_revival_1.png",
				"zombie_revival/zombie_revival_2.png",
				"zombie_revival/zombie_revival_3.png",
				"zombie_revival/zombie_revival_4.png",
				"zombie_revival/zombie_revival_5.png",
				"zombie_revival/zombie_revival_6.png",
				"zombie_revival/zombie_revival_7.png");

		// Same layout as archaeologistRope: plain frames at 0 to 2 and r frames at 3 to 5.
		zombieRope = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 34, 26,
				"zombie_on_rope/zombie_on_rope_1.png",
				"zombie_on_rope/zombie_on_rope_2.png",
				"zombie_on_rope/zombie_on_rope_3.png",
				"zombie_on_rope/zombie_on_rope_1r.png",
				"zombie_on_rope/zombie_on_rope_2r.png",
				"zombie_on_rope/zombie_on_rope_3r.png");
	}

	/*
	 * Pause
	 */
	private void loadTextureForPause() {
		// Pause art sits under gfx/gamescreen/, with paths in end_level_and_pause/ and buttons/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/gamescreen/");
		
		// A full 480 by 320 overlay in one tile.
		pauseSubBackground = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						480, 320,
						"end_level_and_pause/blackout_for_all_tablets_with_dark.png");
		
		pausePopap = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 90, 338,
				"end_level_and_pause/game_pause_popup.png");

		pauseUnpauseButton = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 69, 70,
				"buttons/unpause_button/unpause_button_0.png",
				"buttons/unpause_button/unpause_button_1.png");

		// Tiles 0 and 1 are the on frames, and 2 and 3 the off frames.
		pauseSoundButton = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 80,  79,
				"buttons/sound_button/sound_button_0_03.png",
				"buttons/sound_button/sound_button_1_03.png",
				"buttons/sound_button/sound_button_off_0_03.png",
				"buttons/sound_button/sound_button_off_1_03.png");

		pauseRestartButton = CreateResources
				.createTiledTextureRegionFromAsset(
						mTextureManager,
						mContext, 80,  80,
						"buttons/restart_button/restart_button_0_03.png",
						"buttons/restart_button/restart_button_1_03.png");

		pauseSettingButton = CreateResources
				.createTiledTextureRegionFromAsset(
						mTextureManager,
						mContext,
						70,
						70,
						"buttons/pause_settings_button/pause_settings_button_0.png",
						"buttons/pause_settings_button/pause_settings_button_1.png");

		pauseMenuButton = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 80,  79,
				"buttons/menu_butoon/menu_button_0.png",
				"buttons/menu_butoon/menu_button_1.png");

		// Same on/off layout as pauseSoundButton: on at 0 and 1, off at 2 and 3.
		pauseMusicButton = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext,  80, 80,
				"buttons/music_button/music_button_0.png",
				"buttons/music_button/music_button_1.png",
				"buttons/music_button/music_button_off_0.png",
				"buttons/music_button/music_button_off_1.png");

	}

	/*
	 * Element shine
	 */
	private void loadTextureForElementShine() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/gamescreen/animation/");

		// Seven diamond frames, 238 wide, at tiles 0 to 6.
		diamondShine = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 34, 27,
				"diamond_shine/dimond_shine_1.png",
				"diamond_shine/dimond_shine_2.png",
				"diamond_shine/dimond_shine_3.png",
				"diamond_shine/dimond_shine_4.png",
				"diamond_shine/dimond_shine_5.png",
				"diamond_shine/dimond_shine_6.png",
				"diamond_shine/dimond_shine_7.png");

		// Six gold frames, 198 wide, at tiles 0 to 5.
		goldShine = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 33, 19,
				"gold_shine/gold_shine_1.png", "gold_shine/gold_shine_2.png",
				"gold_shine/gold_shine_3.png", "gold_shine/gold_shine_4.png",
				"gold_shine/gold_shine_5.png", "gold_shine/gold_shine_6.png");
	}

	/*
	 * End of level elements
	 */
	private void loadTextureForElementEndLevel() {
		// The base is deeper here than in loadTextureForPause, so buttons/ paths resolve under
		// end_level_and_pause/buttons/ rather than gfx/gamescreen/buttons/.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/gamescreen/end_level_and_pause/");

		resultPopup = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						338, 242, "popup_end_level/popup_up.png");

		// Two star frames, at tiles 0 and 1.
		resultStar = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 45, 42,
				"end_level_star/end_level_star_0.png",
				"end_level_star/end_level_star_1.png");

		resultWordsYourResult = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						132, 22, "words/your_result_swords.png");

		resultSymbolGold = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 27, 17, "symbols/gold_sumbol.png");
		resultSymbolsDiamond = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						27, 20, "symbols/diamond_symbol.png");
		resultSymbolZombie = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 26, 34, "symbols/zombie_symbol.png");

		// Built at 75 by 74, a different size from pauseMenuButton, and from a different folder
		// because of this loader's base path.
		resultButtonMenu = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 75, 74,
				"buttons/menu_butoon/menu_button_0.png",
				"buttons/menu_butoon/menu_button_1.png");

		resultButtonNext = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 74,  74,
				"buttons/next_button/next_button_0.png",
				"buttons/next_button/next_button_1.png");

		resultButtonRestart = CreateResources
				.createTiledTextureRegionFromAsset(mTextureManager, mContext,
						75,  75,
						"buttons/restart_button/restart_button_0_03.png",
						"buttons/restart_button/restart_button_1_03.png");

		// A single 28 by 28 clock image.
		resultSymbolClock = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 28, 28, "symbols/clock_icon.png");

		resultWord = CreateResources.createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 88, 36,
				"words/finish_level_words.png");

	}

	/*
	 * Help
	 */
	private void loadTextureForHelp() {
		// Help art resolves under gfx/menu/help/, which stays the base path until
		// loadTextureForGetCash resets it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/help/");
		
		helpMission = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 418, 14, "mission.png");
		
		helpMovement = createTiledTextureRegionFromAsset(mTextureManager, mContext, 70, 14, "movement_word.png");
		
		helpControlCircle = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 161, 112, "control_circle.png");
	
		helpFire = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 425, 103, "fire.png");
		
		// Two 86-pixel frames, 172 wide, back_0 at tile 0 and back_1 at tile 1.
		helpButtonBack = CreateResources.createTiledTextureRegionFromAsset(mTextureManager, mContext, 86, 38, "back_0.png", "back_1.png");
	}

}
