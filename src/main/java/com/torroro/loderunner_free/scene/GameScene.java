/*
 * Runs one level of the game as an AndEngine scene: the constructor loads the level's parameters
 * and sizes the mapLevel grid, and onAddedToActivity must then be called before the scene is
 * shown, since it builds the background, loads the level layout, creates the HUD buttons and
 * dashboard and places the player. Each unpaused frame, onManagedUpdate clamps the elapsed time,
 * hides off-camera elements, times the restoration of dug cells and plays the intro camera pan.
 * Once that pan has created the static PaveWay, each frame also refreshes pathfinding, runs the
 * zombies and settles zombies that share a pit. The dig buttons, the restore timers and the pit
 * logic all read and write the shared mapLevel grid, where -1 marks a dug cell. While PaveWay is
 * null the dig buttons ignore touches and no zombie is processed.
 */
package com.torroro.loderunner_free.scene;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;

import com.torroro.ads.AdvtButtonInfo;
import com.torroro.ads.AdvtButtonType;
import com.torroro.ads.AdvtModule;
import com.torroro.ads.AdvtSpecDialog;
import com.torroro.ads.AdvtStatsDialog;
import com.torroro.ads.IAdvtCallback;
import com.torroro.ads.TextInfo;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.R;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.ConstGame;
import com.torroro.loderunner_free.classes.Coordinates;
import com.torroro.loderunner_free.classes.Counter;
import com.torroro.loderunner_free.classes.CreateResources;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.classes.GenerateLevel;
import com.torroro.loderunner_free.classes.HUDScreenControl;
import com.torroro.loderunner_free.classes.ParametrLevel;
import com.torroro.loderunner_free.classes.PaveWay;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.object.Archaeologist;
import com.torroro.loderunner_free.object.Zombie;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;

public class GameScene extends BaseScene {
    /**
     * Holds the gold icon at (0, 0) and the diamond icon at (0, 40). onAddedToActivity fills it
     * and attaches it to the HUD, and the number rows in mDashboardAchivments use the same y
     * values so each count sits beside its icon.
     */
    private Entity mDashboardSymbol;
    /**
     * Rebuilt from scratch by setAchivmentsToDashboard, which detaches the previous instance first
     * so repeated refreshes do not stack sprites.
     */
    private Entity mDashboardAchivments;
    /**
     * Invisible sprite the camera chases during the intro pan. goCameraMovement moves it and
     * detaches it once it reaches the archaeologist, when the chase switches to the player.
     */
    private Sprite mCameraObj;
    /**
     * Set at the end of onAddedToActivity. While it is true, onManagedUpdate keeps a single
     * START_CAMERA_MOVEMENT timer registered, and that timer's handler sets cameraMovement.
     */
    private boolean cameraMovementStart = false;
    /**
     * While true, each unpaused frame calls goCameraMovement. It goes back to false on the frame
     * the pan arrives.
     */
    private boolean cameraMovement = false;
    /**
     * One flag per pan stage, set in order: right edge reached, bottom edge reached, left edge
     * reached, archaeologist reached. goCameraMovement works on the first flag that is still
     * false.
     */
    private boolean[] cameraMovementDirection = new boolean[4];
    private CharactirizationLevel mCharactirizationLevel;
    private Archaeologist mArchaeologist;
    private Coordinates mCoordinates;
    /**
     * When true, onManagedUpdate skips all game logic, though the engine update through super
     * still runs. It is set on the death restart, when switching to the controls scene and when
     * showSpecAndStat shows a dialog.
     */
    private boolean pauseGame;
    private TiledTextureRegion mBigBlock;
    private TiledTextureRegion mMediumBlock;
    private TiledTextureRegion mSmallBlock;
    private SpriteBatch mBlockMedium;
    private SpriteBatch mBlockBig;
    private SpriteBatch mBlockSmall;
    private TiledSprite mFireButtonRight;
    private TiledSprite mFireButtonLeft;
    private TiledSprite mPauseButtonGame;
    public Font mFont;
    private Text mFPSText;
    /**
     * Either dig button raises both flags together, and they are lowered together when the fading
     * block animation ends. So only one dig runs at a time, and neither button touches
     * mCoordinates meanwhile.
     */
    private boolean blockFireLeft;
    private boolean blockFireRight;
    private BitmapTextureAtlas mBitmapTextureAtlasLiansGame;
    /**
     * Block atlases used by loadSpriteBatch and shared by every GameScene. They are assigned only
     * through the static setters below, so they must be set before onAddedToActivity runs.
     */
    private static BitmapTextureAtlas mBitmapTextureAtlasBigBlock;
    private static BitmapTextureAtlas mBitmapTextureAtlasMediumBlock;
    private static BitmapTextureAtlas mBitmapTextureAtlasSmallBlock;
    private SpriteBatch mLiansGame;
    private ITextureRegion mLianGame;
    /**
     * Null until the intro pan ends, when goCameraMovement builds it from mapLevel; the dig
     * buttons and the zombie loop check it first. Because it is static it outlives a scene, so the
     * death restart sets it to null before building the next GameScene.
     */
    public static PaveWay PaveWay;
    /**
     * Makes the first initPathArea run on the first frame PaveWay exists, instead of waiting a
     * full second for the repeating calculate timer.
     */
    private boolean firstFind;
    private Text centerText;
    private Rectangle mLevelRectangle;
    private LoopEntityModifier modifLevel;
    private LoopEntityModifier modifLevelText;
    private MediaPlayer mPlayerCamera;

    /**
     * Milliseconds of unpaused play, summed from the per-frame time after its 40 ms clamp.
     */
    private long timeGame;
    /**
     * When true, onAddedToActivity skips the level banner and camera sound. The next unpaused
     * frame then pauses this scene and switches to a ControlsScene.
     */
    private boolean showLevelControl;

    /**
     * The camera sound, started with the level banner; the pause button pauses it if it is
     * playing.
     */
    public MediaPlayer getPlayerCamera() {
        return mPlayerCamera;
    }

    public void setPlayerCamera(MediaPlayer mPlayerCamera) {
        this.mPlayerCamera = mPlayerCamera;
    }

    /**
     * Order matters: getJSONParametr must run before mapLevel is sized from the level dimensions.
     * The level layout itself is loaded later, in onAddedToActivity, through GenerateLevel.
     */
    public GameScene(LodeRunnerActivity pActivity) {
        super();
        setActivity(pActivity);

        mPlayerCamera = MediaPlayer.create(getActivity(), R.raw.snd_camera);

        mParametrLevel = new ParametrLevel(getActivity(), getActivity().getAchivments().getCurrentLevel());
        mParametrLevel.getJSONParametr();
        // Indexed [x][y]: the first index runs over columns (Ox) and the second over rows (Oy), as
        // in every mapLevel access in this class.
        mapLevel = new int[mParametrLevel.getSizeLevelOx()][mParametrLevel.getSizeLevelOy()];
        mArchaeologist = new Archaeologist(getActivity(), this);
        mHUDControl = new HUDScreenControl(getActivity(), this);
        mGenerateLevel = new GenerateLevel(getActivity(), this);
        // Levels are numbered from 1 but stored from index 0, so level 1 reads entry 0.
        mCharactirizationLevel = getActivity().getAchivments().getLevels().get(getActivity().getAchivments().getCurrentLevel() - 1);
        mCoordinates = new Coordinates();
        // Placed at (2, 10) on the HUD control.
        mDashboardSymbol = new Entity(2, 10);

        FontFactory.setAssetBasePath("font/");
        // The font is rasterised into a 256 by 256 bilinear texture at size 64, with antialiasing
        // on.
        final ITexture fontTexture = new BitmapTextureAtlas(getActivity().getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        mFont = FontFactory.createFromAsset(getActivity().getFontManager(), fontTexture, getActivity().getAssets(), "NeverwinterNights.ttf", 64, true, -1);
        mFont.load();

        mCameraObj = new Sprite(240, 160, getActivity().getCreateResource().archaeologistMove, getActivity().getVertexBufferObjectManager());
        // Alpha 0 keeps the sprite invisible while it still has a position the camera can chase,
        // starting at (240, 160).
        mCameraObj.setAlpha(0);
        // LineXY is static and built only once, so it is reset here. Otherwise the final leg of
        // this scene's pan would reuse a line left over from an earlier scene.
        LineXY.created = false;

        // Called before play so this run starts from AchivmentsNow's default values.
        Achievement.AchivmentsNow.setDefault();
    }

    public Sprite getCameraObj() {
        return mCameraObj;
    }

    public void setCameraObj(Sprite mCameraObj) {
        this.mCameraObj = mCameraObj;
    }

    /**
     * FPS holds the frame count of the last completed window of at least 1000 ms. A startTimeFPS
     * of 0 means a new window starts on the next frame.
     */
    public int FPS = 0;
    public long startTimeFPS = 0;
    public long stopTimeFPS = 0;
    public int loopFPS = 0;

    /**
     * pntList and pitZombieIndexList are parallel: entry k of each records one zombie, by its
     * index in zombieList, and the pit point it reported when registered. pitCount goes up and
     * down with their additions and removals.
     */
    private ArrayList<Zombie> zombieList = new ArrayList<>();
    private ArrayList<Point> pntList = new ArrayList<>();
    private ArrayList<Integer> pitZombieIndexList = new ArrayList<>();
    private int pitCount;

    // Line in the form Ax + By + C = 0, built once from two points
    private static class LineXY {
        /**
         * These fields are static, so one line is shared by all GameScene instances; each
         * GameScene clears created, so its own pan builds a new line.
         */
        private static float lineA;
        private static float lineB;
        private static float lineC;
        private static boolean created;

        /**
         * Worked example: points (0, 0) and (10, 5) give A = -5, B = 10, C = 0, and (10, 5) checks
         * out as -50 + 50 + 0 = 0. When X1 equals X2 the line is vertical and B is 0.
         */
        public static void createLine(float X1, float Y1, float X2, float Y2) {
            lineA = (Y1 - Y2);
            lineB = (X2 - X1);
            lineC = (X1 * Y2 - X2 * Y1);
            LineXY.created = true;
        }

        public static boolean isCreated() {
            return LineXY.created;
        }
    }

    /**
     * Plain mutable pair; goCameraMovement overwrites y directly when the line gives NaN.
     */
    private class PointXY {
        private float x;
        private float y;

        public PointXY(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    private PointXY pntXY;

    /**
     * After the first call the four point arguments are ignored. The line stays the one through
     * the first pair passed, which in goCameraMovement is the camera object's position when the
     * last pan stage begins and the archaeologist's position at that moment.
     */
    private PointXY getPointOnLine(float X1, float Y1, float X2, float Y2, float x) {
        if (!LineXY.isCreated()) {
            LineXY.createLine(X1, Y1, X2, Y2);
        }
        //  y = (-C - Ax)/B
        float resY = ((-LineXY.lineC - LineXY.lineA * x) / LineXY.lineB);
        // When B is 0 and x lies on the vertical line, numerator and denominator are both 0 and
        // the float division gives NaN. For X1 = X2 = 50: -C - A*50 = -(50*Y2 - 50*Y1) - (Y1 -
        // Y2)*50 = 0. When x is off that line the result is infinite instead.
        return new PointXY(x, resY);
    }

    /**
     * Pan target carried between frames. During the first three stages it is re-read from the
     * camera object on each call. In the last stage it is kept: pX alone steps toward the
     * archaeologist's x, and y comes from the line.
     */
    private float pX;
    private float pY;

    /**
     * Counts decimal digits by repeated division by 10: 1234 gives 4, 0 gives 1, and -45 gives 2,
     * since the sign adds no digit. initializeDashboardGold uses this to know how many tiles
     * convertToSprite drew.
     */
    private int getLengthNumber(int pNum) {
        int count = 0;
        if (pNum != 0) {
            while (pNum != 0) {
                pNum = pNum / 10;
                count++;
            }
            return count;
        } else {
            return 1;
        }
    }

    private int mapLevel[][];

    /**
     * Draws an integer from pX as tiles of pRegion attached to pEntity, tile d showing digit d;
     * pSign adds tile 10 for negative counts and tile 11 for positive ones. Zero draws a single 0
     * tile with no padding or sign. Tiles are collected least significant digit first, then the
     * padding zeros, then the sign. The placement loop puts the first collected tile rightmost, so
     * with tile width w, 305 draws 3 at pX, 0 at pX + w and 5 at pX + 2w.
     */
    @Override
    public void convertToSprite(float pX, float pY, Entity pEntity, TiledTextureRegion pRegion, int pCount, int pFloor, boolean pSign ){
        if (pCount != 0) {
            ArrayList<Sprite> list = new ArrayList<>();
            int num = Math.abs(pCount);
            int count = 0, posX = 0;
            int digit = 0;
            while (num != 0) {
                digit = num % 10;
                list.add(new Sprite(pX, pY, pRegion.getTextureRegion(digit), getActivity().getVertexBufferObjectManager()));
                posX += pRegion.getTextureRegion(digit).getWidth();
                num = num / 10;
                count++;
            }
            // Padding happens only when pFloor exceeds the digit count, and every call in this
            // class passes 0. Each padding step advances posX by the width of the last digit's
            // tile.
            for (int i = count; i < pFloor; i++) {
                list.add(new Sprite(pX, pY, pRegion.getTextureRegion(0), getActivity().getVertexBufferObjectManager()));
                posX += pRegion.getTextureRegion(digit).getWidth();
            }
            // The sign is collected last, so the placement loop puts it leftmost, before the
            // highest digit.
            if (pSign){
                if (pCount != 0){
                    if (pCount < 0){
                        list.add(new Sprite(pX, pY, pRegion.getTextureRegion(10), getActivity().getVertexBufferObjectManager()));
                        posX += pRegion.getTextureRegion(10).getWidth();
                    } else {
                        list.add(new Sprite(pX, pY, pRegion.getTextureRegion(11), getActivity().getVertexBufferObjectManager()));
                        posX += pRegion.getTextureRegion(11).getWidth();
                    }
                }
            }
            // posX becomes the x offset of the rightmost tile: three 20 px tiles give 60 - 20 =
            // 40, then 20, then 0. Every step uses the width of tile digit, so the layout relies on
            // digit tiles of equal width.
            posX = (int) (posX - pRegion.getWidth());
            for (Sprite spr : list) {
                spr.setPosition(posX + pX, pY);
                posX -= pRegion.getTextureRegion(digit).getWidth();
                pEntity.attachChild(spr);
            }
        } else {
            pEntity.attachChild(new Sprite(pX, pY, pRegion.getTextureRegion(0), getActivity().getVertexBufferObjectManager()));
        }
    }

    /**
     * Lays out the now count, tile 10 and the all count in one row at y 0, relying on
     * convertToSprite filling count tile widths from its pX. For now = 12 and all = 30 with tile
     * width w, 12 covers 0 to 2w, tile 10 sits at 2w and 30 starts at 3w. For now = 0,
     * getLengthNumber returns 1, matching the single 0 tile that convertToSprite draws.
     */
    private void initializeDashboardGold(Entity pEntity, int pCountNow, int pCountAll) {
        convertToSprite(0, 0, pEntity, getActivity().getCreateResource().numberMediumGame, pCountNow, 0, false);
        int count = getLengthNumber(pCountNow);
        pEntity.attachChild(new Sprite(count * getActivity().getCreateResource().numberMediumGame.getWidth(), 0, getActivity().getCreateResource().numberMediumGame.getTextureRegion(10), getActivity().getVertexBufferObjectManager()));
        convertToSprite((count + 1) * getActivity().getCreateResource().numberMediumGame.getWidth(), 0, pEntity, getActivity().getCreateResource().numberMediumGame, pCountAll, 0, false);
    }

    /**
     * Clears pEntity before drawing the diamond count at y 40. It must therefore run before
     * initializeDashboardGold on the same entity, as setAchivmentsToDashboard does; the other
     * order would erase the gold row.
     */
    private void initializeDashboardDiamond(Entity pEntity, int pCountNow) {
        pEntity.detachChildren();
        convertToSprite(0, 40, pEntity, getActivity().getCreateResource().numberMediumGame, pCountNow, 0, false);
    }

    private HUDScreenControl mHUDControl;

    private GenerateLevel mGenerateLevel;

    // Shows and updates only the level elements within the camera view
    private void setVisibleElementInCamera(BoundCamera pCamera) {
        // Scans the whole element grid on every unpaused frame once generation has finished,
        // skipping null cells and elements without a graphic.
        for (int i = 0; i < mGenerateLevel.getMapElement().length; i++) {
            for (int j = 0; j < mGenerateLevel.getMapElement()[0].length; j++) {
                if (mGenerateLevel.getMapElement()[i][j] != null && mGenerateLevel.getMapElement()[i][j].getGraphicObject() != null) {
                    // The window runs from 270 px left of the camera centre to 240 px right, and
                    // from 190 px above it to 160 px below, tested against each graphic's x and y;
                    // the left and top margins are 30 px wider. For a centre at (500, 300), x must
                    // lie between 230 and 740 and y between 110 and 460, with both bounds
                    // exclusive.
                    if (pCamera.getCenterX() - 240 - 30 < mGenerateLevel.getMapElement()[i][j].getGraphicObject().getX() && pCamera.getCenterX() + 240 > mGenerateLevel.getMapElement()[i][j].getGraphicObject().getX() && pCamera.getCenterY() - 160 - 30 < mGenerateLevel.getMapElement()[i][j].getGraphicObject().getY() && pCamera.getCenterY() + 160 > mGenerateLevel.getMapElement()[i][j].getGraphicObject().getY()) {
                        mGenerateLevel.getMapElement()[i][j].getGraphicObject().setVisible(true);
                        mGenerateLevel.getMapElement()[i][j].getGraphicObject().setIgnoreUpdate(false);
                    } else {
                        // Hidden elements also skip updates, so their animations do not advance
                        // while they are off camera.
                        mGenerateLevel.getMapElement()[i][j].getGraphicObject().setVisible(false);
                        mGenerateLevel.getMapElement()[i][j].getGraphicObject().setIgnoreUpdate(true);
                    }
                }
            }
        }
    }

    private ParametrLevel mParametrLevel;

    /**
     * Each call builds a new entity at (35, 7) from the current AchivmentsNow diamond and gold
     * counts and the level's gold target, and attaches it to the HUD control.
     */
    public void setAchivmentsToDashboard(){
        if (mDashboardAchivments != null) {
            mDashboardAchivments.detachChildren();
            mDashboardAchivments.detachSelf();
        }
        mDashboardAchivments = new Entity(35, 7);
        initializeDashboardDiamond(mDashboardAchivments, Achievement.AchivmentsNow.Diamond);
        initializeDashboardGold(mDashboardAchivments, Achievement.AchivmentsNow.Gold, mCharactirizationLevel.getLevelGatheringGold());
        mHUDControl.getDigitalOnScreenControl().attachChild(mDashboardAchivments);
    }

    // Intro camera pan: right, down, left, then along a line to the archaeologist
    private boolean goCameraMovement(int msecs) {
        // Speed is 0.1 px per millisecond, or 100 px per second, so at the 40 ms clamp one frame
        // moves the target at most 4 px. Until the first three stages are done, the target
        // restarts from the camera object's actual position.
        if (!cameraMovementDirection[2] || !cameraMovementDirection[1] || !cameraMovementDirection[0]) {
            pX = mCameraObj.getX();
            pY = mCameraObj.getY();
        }
        if (!cameraMovementDirection[0]) {
            // Each stage ends on the first call that finds its edge reached; that call sets the
            // flag and moves nothing. The edges sit 240 px inside the camera bounds horizontally
            // and 160 px inside vertically.
            if (pX < getActivity().getCameraBound().getBoundsWidth() - 240) {
                pX += msecs * 0.1;
            } else {
                cameraMovementDirection[0] = true;
            }
        } else if (!cameraMovementDirection[1]) {
            // Second stage: down until pY reaches the bounds height minus 160.
            if (pY < getActivity().getCameraBound().getBoundsHeight() - 160) {
                pY += msecs * 0.1;
            } else {
                cameraMovementDirection[1] = true;
            }
        } else if (!cameraMovementDirection[2]) {
            // Third stage: back left until pX is no longer above 240.
            if (pX > 240) {
                pX -= msecs * 0.1;
            } else {
                cameraMovementDirection[2] = true;
            }
        } else if (!cameraMovementDirection[3]) {
            // Last stage: follow the line from the camera object's position when this stage began
            // to the archaeologist, stepping x and taking y from the line.
            float archeologistX = mArchaeologist.getGraphicArchaeologist().getX();
            float archeologistY = mArchaeologist.getGraphicArchaeologist().getY();
            pntXY = getPointOnLine(mCameraObj.getX(), mCameraObj.getY(), archeologistX, archeologistY, pX);
            // NaN means the line is vertical and pX lies on it, the 0 divided by 0 case of
            // getPointOnLine. y then starts from the camera object's current y and moves by 0.1 px
            // per millisecond: it decreases when that y is larger than the archaeologist's, and
            // increases otherwise.
            if (Float.isNaN(pntXY.y)) {
                Log.v("NAN", "PX == ARCHAELOGISTX");
                if (mCameraObj.getY() > archeologistY) {
                    pntXY.y = mCameraObj.getY();
                    pntXY.y -= msecs * 0.1f;
                } else {
                    pntXY.y = mCameraObj.getY();
                    pntXY.y += msecs * 0.1;
                }
            }
            // Arrival needs both rounded coordinates to equal the archaeologist's exactly. x gets
            // there through the clamp on pX below, and y follows from the line at that x.
            if (Math.abs(archeologistX - Math.round(pntXY.x)) <= 0 && Math.abs(archeologistY - Math.round(pntXY.y)) <= 0) {
                // On arrival the camera switches to chasing the player and this method stops being
                // called. Creating PaveWay here is what enables the dig buttons and zombie
                // processing, and the HUD control is activated last.
                mCameraObj.detachSelf();
                getActivity().getCameraBound().setChaseEntity(mArchaeologist.getGraphicArchaeologist());
                cameraMovementDirection[3] = true;
                cameraMovement = false;

                PaveWay = new PaveWay(this, mapLevel);

                mHUDControl.setActivateHUDControl(true);
                // The caller in onManagedUpdate ignores this result; the flags and cameraMovement
                // carry the state instead.
                return true;
            } else {
                mCameraObj.setPosition(pntXY.x, pntXY.y);
                // pX steps toward the archaeologist's x and is clamped to it, so it cannot
                // overshoot. Once the two are equal, neither branch runs and pX stays where it is.
                if (archeologistX < pntXY.x) {
                    pX -= msecs * 0.1;
                    if (pX < archeologistX) {
                        pX = archeologistX;
                    }
                } else if (archeologistX > pntXY.x) {
                    pX += msecs * 0.1;
                    if (pX > archeologistX) {
                        pX = archeologistX;
                    }
                }
            }
            return false;
        }
        // The first three stages apply their position here; the last stage positions the sprite
        // itself and returns above.
        mCameraObj.setPosition(pX, pY);
        return false;
    }

    public CharactirizationLevel getCharactirizationLevel() {
        return mCharactirizationLevel;
    }

    public void setCharactirizationLevel(CharactirizationLevel mCharactirizationLevel) {
        this.mCharactirizationLevel = mCharactirizationLevel;
    }

    public Entity getDashboardSymbol() {
        return mDashboardSymbol;
    }

    public void setDashboardSymbol(Entity mDashboardSymbol) {
        this.mDashboardSymbol = mDashboardSymbol;
    }

    /**
     * Returns the field itself, so writes through it change the same grid that the dig buttons and
     * restore timers read.
     */
    public int[][] getMapLevel() {
        return mapLevel;
    }

    public void setMapLevel(int[][] mapLevel) {
        this.mapLevel = mapLevel;
    }


    /**
     * Static setters for the block atlases read by loadSpriteBatch. They take effect for every
     * GameScene whose onAddedToActivity runs afterwards.
     */
    public static void setBitmapTextureAtlasBigBlock(BitmapTextureAtlas pBitmapTextureAtlas) {
        mBitmapTextureAtlasBigBlock = pBitmapTextureAtlas;
    }

    public static void setBitmapTextureAtlasMediumBlock(BitmapTextureAtlas pBitmapTextureAtlas) {
        mBitmapTextureAtlasMediumBlock = pBitmapTextureAtlas;
    }

    public static void setBitmapTextureAtlasSmallBlock(BitmapTextureAtlas pBitmapTextureAtlas) {
        mBitmapTextureAtlasSmallBlock = pBitmapTextureAtlas;
    }

    private Counter mCounter;

    /**
     * Must run after the constructor and before the scene is shown, as the death restart in this
     * class does. It sets up everything the first onManagedUpdate frame relies on, including
     * mCounter, the HUD, the player sprite and the camera chase.
     */
    @Override
    public void onAddedToActivity() {
        mCounter = new Counter();
        mHUDControl.initialize();
        mHUDControl.setArchaeologist(mArchaeologist);
        // Camera bounds equal the level size: the cells on each axis times the minimum block size
        // for that axis.
        getActivity().getCameraBound().setBounds(0,
                0,
                mParametrLevel.getSizeLevelOx() * ConstGame.MINIMUM_SIZE_BLOCK_WIDTH,
                mParametrLevel.getSizeLevelOy() * ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
        getActivity().getCameraBound().setBoundsEnabled(true);

        // The background is sized at 30 px per cell on each axis.
        initBackgorund(mParametrLevel.getSizeLevelOx() * 30, mParametrLevel.getSizeLevelOy() * 30);

        // Loads the current level's layout through GenerateLevel. onManagedUpdate skips the
        // visibility pass while it reports isCreating.
        mGenerateLevel.getJSONData(getActivity().getAchivments().getCurrentLevel());

        if (!showLevelControl){

            // Banner timing in seconds: fade in over 2, hold for 1, fade out over 2, 5 seconds in
            // all. The rectangle peaks at alpha 0.7 and the text at 1, and each sequence has a
            // loop count of 1.
            modifLevel = new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(2, 0.0f, 0.7f), new AlphaModifier(1, 0.7f, 0.7f), new AlphaModifier(2, 0.7f, 0.0f)), 1);
            modifLevelText = new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(2, 0.0f, 1.0f), new AlphaModifier(1, 1.0f, 1.0f), new AlphaModifier(2, 1.0f, 0.0f)), 1);

            mLevelRectangle = new Rectangle( 0, 0, 380, 80, getActivity().getVertexBufferObjectManager());
            // Centred in a 480 px wide layout: (480 - 380) / 2 = 50, so the banner spans x 50 to
            // 430 at y 70.
            mLevelRectangle.setPosition((480 - mLevelRectangle.getWidth())/2, 70);
            centerText = new Text(0, 0, mFont, "Level # " + getActivity().getAchivments().getCurrentLevel(), getActivity().getVertexBufferObjectManager());
            // The y offset mLevelRectangle.getHeight() * 5 / mLevelRectangle.getHeight() always
            // works out to 5 (80 * 5 / 80). The text therefore sits 5 px below the rectangle's
            // vertical centre.
            centerText.setPosition((mLevelRectangle.getWidth() - centerText.getWidth()) / 2 , (mLevelRectangle.getHeight() - centerText.getHeight()) / 2 + (mLevelRectangle.getHeight() * 5 / mLevelRectangle.getHeight()));
            centerText.registerEntityModifier(modifLevelText);
            mLevelRectangle.attachChild(centerText);
            mHUDControl.getDigitalOnScreenControl().attachChild(mLevelRectangle);
            mLevelRectangle.registerEntityModifier(modifLevel);
            mLevelRectangle.setColor(Color.BLACK);
            // Alpha is forced to 0 after the modifier is registered, so the banner stays invisible
            // until the modifier's first update raises it.
            mLevelRectangle.setAlpha(0);

            // The camera sound follows the saved music setting, not the sound setting.
            if (getActivity().getPreservationGame().getMusic()){
                mPlayerCamera.start();
            }
        }

        // Left dig button at x 320, y 250; the right one sits at x 410.
        mFireButtonLeft = new TiledSprite(350 - 30, 250, getActivity().getCreateResource().buttonFire, getActivity().getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean handled = false;
                // A touch is handled only once the intro pan has created PaveWay, no dig is
                // running and the archaeologist is standing still. Otherwise the handler returns
                // false.
                if (PaveWay != null) {
                    if (!blockFireLeft) {
                        if (mArchaeologist.getDirection() == Archaeologist.Direction.STAY) {
                            // The target cell is the one getCenterSquare returns for LEFT. It is
                            // stored in the shared mCoordinates, which the animation callbacks
                            // below read again later.
                            Point pntCenter = mArchaeologist.getCenterSquare(Archaeologist.Direction.LEFT);
                            mCoordinates.setArcheologistCell(pntCenter.x, pntCenter.y);
                            if (pSceneTouchEvent.isActionUp()) {
                                // A dig needs brick in the cell below the target, and the target
                                // itself must be empty, already dug (-1) or
                                // VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE. The down and move branch
                                // repeats this test but only changes the button tile.
                                if (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1] == ConstGame.VALUE_TYPE_BRICK_BLOCK) {
                                    if ((mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_NONE) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == -1) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE)) {
                                        Archaeologist.TypeGraphic graphic;
                                        // Raising both flags blocks both buttons and keeps
                                        // mCoordinates fixed until the end of the fading animation
                                        // clears them.
                                        blockFireLeft = true;
                                        blockFireRight = true;
                                        mFireButtonLeft.setCurrentTileIndex(0);
                                        Sound.playSound(Sound.SOUND_DIGGING);
                                        // The archaeologist's own cell, found by dividing its
                                        // moved cell by the movement cell size, decides whether it
                                        // digs from a rope or from other ground.
                                        int x = (int) (mArchaeologist.getMovedCell().getX1() / ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
                                        int y = (int) (mArchaeologist.getMovedCell().getY1() / ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
                                        if (mapLevel[x][y] == ConstGame.VALUE_TYPE_ROPE) {
                                            graphic = Archaeologist.TypeGraphic.GraphicRope;
                                        } else {
                                            graphic = Archaeologist.TypeGraphic.GraphicWall;
                                        }

                                        // The walk graphic is snapped to that cell. The update
                                        // thread then swaps it in for the rope graphic when needed
                                        // and sets tile 11 (tile 12 on the right button).
                                        mArchaeologist.getWalkGraphic().setPosition(x * ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST, y * ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
                                        getActivity().runOnUpdateThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (graphic == Archaeologist.TypeGraphic.GraphicRope) {
                                                    mArchaeologist.setGraphicObject(mArchaeologist.getWalkGraphic());
                                                }
                                                mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex(11);
                                            }
                                        });

                                        // A new shot sprite is made for each dig and drawn 15 px
                                        // left of the player; the right button draws it at the
                                        // player's x. Its five frames last 50 ms each: frames 0 to
                                        // 4 here and 5 to 9 on the right.
                                        mArchaeologist.setFireGraphic(new AnimatedSprite(0, 0, getActivity().getCreateResource().archaeologistShot, getActivity().getVertexBufferObjectManager()));
                                        mArchaeologist.getFireGraphic().setPosition(mArchaeologist.getGraphicArchaeologist().getX() - 15, mArchaeologist.getGraphicArchaeologist().getY());
                                        mArchaeologist.getFireGraphic().animate(new long[]{50, 50, 50, 50, 50}, new int[]{0, 1, 2, 3, 4}, 1, new AnimatedSprite.IAnimationListener() {
                                            @Override
                                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                // When the shot starts, the HUD's movement block is
                                                // set and the dug block's graphic is detached. A
                                                // fading sprite is then attached at the block's
                                                // cell, shifted by the OFFSET_BLOCK_DIGGING_PIT
                                                // constants.
                                                mHUDControl.setMovementBlock(true);
                                                mGenerateLevel.getMapElement()[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1].getGraphicObject().detachSelf();
                                                AnimatedSprite faddingSprite;
                                                faddingSprite = new AnimatedSprite(mCoordinates.getLogicalCoordinatesX() * ConstGame.MINIMUM_SIZE_BLOCK_WIDTH - ConstGame.OFFSET_BLOCK_DIGGING_PIT_X, (mCoordinates.getLogicalCoordinatesY() + 1) * ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT - ConstGame.OFFSET_BLOCK_DIGGING_PIT_Y, getActivity().getCreateResource().elementFadingBlock, getActivity().getVertexBufferObjectManager());
                                                // Played at 50 ms a frame without looping.
                                                faddingSprite.animate(50, false, new AnimatedSprite.IAnimationListener() {
                                                    @Override
                                                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                    }

                                                    @Override
                                                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                                    }

                                                    @Override
                                                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                                    }

                                                    @Override
                                                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                        // The cell becomes -1 only when the fade ends. That
                                                        // value is what makes onManagedUpdate start the
                                                        // cell's restore timer.
                                                        mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1] = -1;
                                                        getActivity().runOnUpdateThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                pAnimatedSprite.detachSelf();
                                                            }
                                                        });
                                                        // The flags drop only after the grid write above, so
                                                        // a new dig cannot move mCoordinates before this
                                                        // callback has used it.
                                                        blockFireLeft = false;
                                                        blockFireRight = false;
                                                    }
                                                });
                                                GameScene.this.attachChild(faddingSprite);
                                            }

                                            @Override
                                            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                            }

                                            @Override
                                            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                // When the shot ends, movement is unblocked and the
                                                // shot sprite removed. The player then either
                                                // returns to tile 4 (tile 1 on the right button) or
                                                // goes back to the rope graphic, matching the choice
                                                // made when the dig began.
                                                getActivity().runOnUpdateThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mHUDControl.setMovementBlock(false);
                                                        pAnimatedSprite.detachSelf();
                                                        if (graphic != Archaeologist.TypeGraphic.GraphicRope) {
                                                            mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex(4);
                                                        } else {
                                                            mArchaeologist.setGraphicObject(mArchaeologist.getRopeGraphic());
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        addEntity(mArchaeologist.getFireGraphic());
                                    }
                                }
                            } else if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
                                // Down and move show the pressed tile while the dig is possible.
                                if (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1] == ConstGame.VALUE_TYPE_BRICK_BLOCK) {
                                    if ((mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_NONE) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == -1) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE)) {
                                        // Tile 2 shows only while a dig here would succeed; tile 0
                                        // comes back when the dig starts.
                                        mFireButtonLeft.setCurrentTileIndex(2);
                                    }
                                }
                            }
                            handled = true;
                        }
                    }
                }
                return handled;
            }
        };
        // Initial tiles: 0 for the left button, 1 for the right.
        mFireButtonLeft.setCurrentTileIndex(0);
        // Touches reach the button through the child scene's touch areas, while it is drawn as a
        // child of the HUD's on-screen control.
        getChildScene().registerTouchArea(mFireButtonLeft);
        mHUDControl.getDigitalOnScreenControl().attachChild(mFireButtonLeft);

        // Mirror of the left button for direction RIGHT. It differs in position, in tile and frame
        // numbers, and in placing the shot sprite at the player's x.
        mFireButtonRight = new TiledSprite(410, 250, getActivity().getCreateResource().buttonFire, getActivity().getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean handled = false;
                if (PaveWay != null) {
                    if (!blockFireRight) {
                        if (mArchaeologist.getDirection() == Archaeologist.Direction.STAY) {
                            // Same rules as the left button, with the target cell taken for RIGHT.
                            Point pntCenter = mArchaeologist.getCenterSquare(Archaeologist.Direction.RIGHT);
                            mCoordinates.setArcheologistCell(pntCenter.x, pntCenter.y);
                            if (pSceneTouchEvent.isActionUp()) {
                                if (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1] == ConstGame.VALUE_TYPE_BRICK_BLOCK) {
                                    if ((mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_NONE) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == -1) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE)) {
                                        Archaeologist.TypeGraphic graphic;
                                        blockFireRight = true;
                                        blockFireLeft = true;
                                        // Resets to tile 1, this button's idle tile, as the dig
                                        // starts.
                                        mFireButtonRight.setCurrentTileIndex(1);
                                        Sound.playSound(Sound.SOUND_DIGGING);
                                        int x = (int) (mArchaeologist.getMovedCell().getX1() / ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
                                        int y = (int) (mArchaeologist.getMovedCell().getY1() / ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
                                        if (mapLevel[x][y] == ConstGame.VALUE_TYPE_ROPE) {
                                            graphic = Archaeologist.TypeGraphic.GraphicRope;
                                        } else {
                                            graphic = Archaeologist.TypeGraphic.GraphicWall;
                                        }
                                        mArchaeologist.getWalkGraphic().setPosition(x * ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST, y * ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
                                        getActivity().runOnUpdateThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (graphic == Archaeologist.TypeGraphic.GraphicRope) {
                                                    mArchaeologist.setGraphicObject(mArchaeologist.getWalkGraphic());
                                                }
                                                mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex(12);
                                            }
                                        });
                                        mArchaeologist.setFireGraphic(new AnimatedSprite(0, 0, getActivity().getCreateResource().archaeologistShot, getActivity().getVertexBufferObjectManager()));
                                        // No x shift here, unlike the 15 px shift on the left
                                        // button.
                                        mArchaeologist.getFireGraphic().setPosition(mArchaeologist.getGraphicArchaeologist().getX(), mArchaeologist.getGraphicArchaeologist().getY());
                                        mArchaeologist.getFireGraphic().animate(new long[]{50, 50, 50, 50, 50}, new int[]{5, 6, 7, 8, 9}, 1, new AnimatedSprite.IAnimationListener() {
                                            @Override
                                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                mHUDControl.setMovementBlock(true);
                                                mGenerateLevel.getMapElement()[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1].getGraphicObject().detachSelf();
                                                AnimatedSprite faddingSprite;
                                                faddingSprite = new AnimatedSprite(mCoordinates.getLogicalCoordinatesX() * ConstGame.MINIMUM_SIZE_BLOCK_WIDTH - ConstGame.OFFSET_BLOCK_DIGGING_PIT_X, (mCoordinates.getLogicalCoordinatesY() + 1) * ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT - ConstGame.OFFSET_BLOCK_DIGGING_PIT_Y, getActivity().getCreateResource().elementFadingBlock, getActivity().getVertexBufferObjectManager());
                                                faddingSprite.animate(50, false, new AnimatedSprite.IAnimationListener() {
                                                    @Override
                                                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                    }

                                                    @Override
                                                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                                    }

                                                    @Override
                                                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                                    }

                                                    @Override
                                                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                        mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1] = -1;
                                                        getActivity().runOnUpdateThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                pAnimatedSprite.detachSelf();
                                                            }
                                                        });
                                                        blockFireRight = false;
                                                        blockFireLeft = false;
                                                    }
                                                });
                                                GameScene.this.attachChild(faddingSprite);
                                            }

                                            @Override
                                            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                            }

                                            @Override
                                            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                                            }

                                            @Override
                                            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                getActivity().runOnUpdateThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mHUDControl.setMovementBlock(false);
                                                        pAnimatedSprite.detachSelf();
                                                        if (graphic != Archaeologist.TypeGraphic.GraphicRope) {
                                                            // Tile 1 here, where the left button restores tile
                                                            // 4.
                                                            mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex(1);
                                                        } else {
                                                            mArchaeologist.setGraphicObject(mArchaeologist.getRopeGraphic());
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        addEntity(mArchaeologist.getFireGraphic());
                                    }
                                }
                            } else if ((pSceneTouchEvent.isActionDown()) || (pSceneTouchEvent.isActionMove())) {
                                // Down and move show the pressed tile while the dig is possible.
                                if (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY() + 1] == ConstGame.VALUE_TYPE_BRICK_BLOCK) {
                                    if ((mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_NONE) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == -1) ||
                                            (mapLevel[mCoordinates.getLogicalCoordinatesX()][mCoordinates.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE)) {
                                        // Tile 3 is this button's pressed tile.
                                        mFireButtonRight.setCurrentTileIndex(3);
                                    }
                                }
                            }
                            handled = true;
                        }
                    }
                }
                return handled;
            }
        };
        mFireButtonRight.setCurrentTileIndex(1);
        getChildScene().registerTouchArea(mFireButtonRight);
        mHUDControl.getDigitalOnScreenControl().attachChild(mFireButtonRight);


        // Pause button at (420, 0). Up opens a PauseScene built with this scene; down and move
        // only show tile 1; any other action returns false.
        mPauseButtonGame = new TiledSprite(420, 0, getActivity().getCreateResource().buttonPauseGame, getActivity().getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean handled = true;
                if (pSceneTouchEvent.isActionUp()) {
                    if (Sound.isSound()){
                        Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
                    }
                    mPauseButtonGame.setCurrentTileIndex(0);
                    // Called without a qualifier inside this anonymous TiledSprite, detachChildren
                    // acts on the button's own children, not on the scene's.
                    detachChildren();
                    // The camera sound is paused, not stopped.
                    if (mPlayerCamera.isPlaying()) {
                        mPlayerCamera.pause();
                    }
                    // onAddedToActivity runs before setScene, the same order used for every scene
                    // switch in this class.
                    PauseScene pause = new PauseScene(getActivity(), GameScene.this);
                    pause.onAddedToActivity();
                    ManagerScene.setScene(getActivity(), pause);
                } else if ((pSceneTouchEvent.isActionDown()) || (pSceneTouchEvent.isActionMove())) {
                    mPauseButtonGame.setCurrentTileIndex(1);
                }else {
                    handled = false;
                }
                return handled;
            }
        };
        mPauseButtonGame.setCurrentTileIndex(0);
        getChildScene().registerTouchArea(mPauseButtonGame);
        mHUDControl.getDigitalOnScreenControl().attachChild(mPauseButtonGame);

        // Icons at y 0 and y 40 line up with the gold and diamond rows drawn by
        // setAchivmentsToDashboard.
        mDashboardSymbol.attachChild(new Sprite(0, 0, getActivity().getCreateResource().symbolGold, getActivity().getVertexBufferObjectManager()));
        mDashboardSymbol.attachChild(new Sprite(0, 40, getActivity().getCreateResource().symbolsDiamond, getActivity().getVertexBufferObjectManager()));
        mHUDControl.getDigitalOnScreenControl().attachChild(mDashboardSymbol);

        // The player starts at the level's stored archaeologist position, showing tile 1.
        AnimatedSprite player = new AnimatedSprite(mParametrLevel.getPositionArchaeologistOx(), mParametrLevel.getPositionArchaeologistOy(), getActivity().getCreateResource().archaeologistMove, getActivity().getVertexBufferObjectManager());

        player.setCurrentTileIndex(1);
        mArchaeologist.setGraphicArchaeologist(player);

        // The camera follows mCameraObj, not the player, until the intro pan ends.
        getActivity().getCameraBound().setChaseEntity(mCameraObj);

        addEntity(player, mCameraObj);
        // Starts the intro: the next unpaused frame registers its delay timer.
        cameraMovementStart = true;
        setAchivmentsToDashboard();

        ManagerScene.StatusSceneNow = ManagerScene.SCENE_GAME;
        getHUDControl().setUnlock(true);
        getActivity().getAchivments().setParametrLevel(mParametrLevel);
        // Both branches call AdvtModule.changeLayout with top and horizontal-centre gravity and
        // 23. Only the last argument differs, and it always equals Dynamics.isAdversting.
        if (Dynamics.isAdversting) {
            AdvtModule.changeLayout(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 23, true);
        } else {
            AdvtModule.changeLayout(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 23, false);
        }
    }
    /**
     * Creates the tiled regions whose tile 0 sizes the background grids: 120 by 60, 60 by 30 and
     * 30 by 30, from two, two and three image files. It also loads a single liana region into its
     * own 128 by 96 atlas.
     */
    private void loadTextureForBatch(){
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mBigBlock = CreateResources.createTiledTextureRegionFromAsset(getActivity().getTextureManager(), getActivity(), 120, 60,
                new boolean[]{true, false, false, false},
                "gamescreen/background/background_blocks/big_block_background_1.png", "gamescreen/background/background_blocks/big_block_background_2.png");
        mMediumBlock = CreateResources.createTiledTextureRegionFromAsset(getActivity().getTextureManager(), getActivity(), 60, 30,
                new boolean[]{false, true, false, false},
                "gamescreen/background/background_blocks/medium_block_background_1.png", "gamescreen/background/background_blocks/medium_block_background_1.png");
        mSmallBlock = CreateResources.createTiledTextureRegionFromAsset(getActivity().getTextureManager(), getActivity(), 30, 30,
                new boolean[]{false, false, true, false},
                "gamescreen/background/background_blocks/smal_block_background_1.png", "gamescreen/background/background_blocks/smal_block_background_2.png", "gamescreen/background/background_blocks/smal_block_background_3.png");

        mBitmapTextureAtlasLiansGame = new BitmapTextureAtlas(getActivity().getTextureManager(), 128, 96, TextureOptions.BILINEAR);
        mLianGame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasLiansGame, getActivity(), "gamescreen/background/lians_background_1.png", 0, 0);
        mBitmapTextureAtlasLiansGame.load();
        setCullingEnabled(true);
    }
    /**
     * Each batch's capacity comes from ConstGame and limits how many tiles initBackgorund may draw
     * into it. The three block batches use the static atlases; the liana batch uses the atlas from
     * loadTextureForBatch, so that method must run first.
     */
    private void loadSpriteBatch(){
        mBlockMedium = new SpriteBatch(mBitmapTextureAtlasMediumBlock, ConstGame.MAXIMUM_NUMBER_OF_MEDIUM_BACKGROUND_SPRITE, getActivity().getVertexBufferObjectManager());
        mBlockBig = new SpriteBatch(mBitmapTextureAtlasBigBlock, ConstGame.MAXIMUM_NUMBER_OF_BIG_BACKGROUND_SPRITE, getActivity().getVertexBufferObjectManager());
        mBlockSmall = new SpriteBatch(mBitmapTextureAtlasSmallBlock, ConstGame.MAXIMUM_NUMBER_OF_SMALL_BACKGROUND_SPRITE, getActivity().getVertexBufferObjectManager());
        mLiansGame = new SpriteBatch(mBitmapTextureAtlasLiansGame, ConstGame.MAXIMUM_NUMBER_OF_LIANS_BACKGROUND_SPRITE, getActivity().getVertexBufferObjectManager());
    }

    // Fills the background with randomly chosen blocks and lianas
    private void initBackgorund(int width, int height){
        // Order matters: the regions must exist before the batches are built, and every grid below
        // is sized from tile 0 of its region.
        loadTextureForBatch();
        loadSpriteBatch();
        Random rBlock = new Random();
        int columns, rows, indexTextureRegion;
        float pX, pY;
        // Grid counts are truncated: a 600 by 450 px level gives a 20 by 15 small grid, a 10 by 15
        // medium grid and a 5 by 7 big grid, since 450 / 60 = 7.5. Each drawWithoutChecks adds one
        // tile to its batch, so these counts must stay within the batch capacities.
        columns = (int) (width / mSmallBlock.getWidth(0));
        rows = (int) (height / mSmallBlock.getHeight(0));
        for (int i = 0; i < columns; i++){
            for (int j = 0; j < rows; j++){
                // Every small cell gets a tile, chosen at random between tiles 0 and 1.
                indexTextureRegion = rBlock.nextInt(2);
                pX = i * mSmallBlock.getWidth(0);
                pY = j * mSmallBlock.getHeight(0);
                mBlockSmall.drawWithoutChecks(mSmallBlock.getTextureRegion(indexTextureRegion), pX, pY,
                        mSmallBlock.getWidth(indexTextureRegion), mSmallBlock.getHeight(indexTextureRegion),
                        1, 1, 1, 1);
            }
        }
        mBlockSmall.submit();

        columns = (int) (width / mMediumBlock.getWidth(0));
        rows = (int) (height / mMediumBlock.getHeight(0));
        for (int i = 0; i < columns; i++){
            for (int j = 0; j < rows; j++){
                // About one medium cell in seven gets a tile, and nextInt(1) always returns 0, so
                // tile 0 is the one drawn.
                if (rBlock.nextInt(7) == 5) {
                    indexTextureRegion = rBlock.nextInt(1);
                    pX = i * mMediumBlock.getWidth(0);
                    pY = j * mMediumBlock.getHeight(0);
                    mBlockMedium.drawWithoutChecks(mMediumBlock.getTextureRegion(indexTextureRegion), pX, pY,
                            mMediumBlock.getWidth(indexTextureRegion), mMediumBlock.getHeight(indexTextureRegion),
                            1, 1, 1, 1);
                }
            }
        }
        mBlockMedium.submit();

        columns = (int) (width / mBigBlock.getWidth(0));
        rows = (int) (height / mBigBlock.getHeight(0));

        for (int i = 0; i < columns; i++){
            for (int j = 0; j < rows; j++){
                // Big blocks use the same one-in-seven chance and likewise always draw tile 0.
                if (rBlock.nextInt(7) == 5) {
                    indexTextureRegion = rBlock.nextInt(1);
                    pX = i * mBigBlock.getWidth(0);
                    pY = j * mBigBlock.getHeight(0);
                    mBlockBig.drawWithoutChecks(mBigBlock.getTextureRegion(indexTextureRegion), pX, pY,
                            mBigBlock.getWidth(indexTextureRegion), mBigBlock.getHeight(indexTextureRegion),
                            1, 1, 1, 1);
                }
            }
        }
        mBlockBig.submit();

        // Lianas reuse the big-block grid: each cell gets one with a chance of one in five, drawn
        // at the liana region's own size.
        columns = (int) (width / mBigBlock.getWidth(0));
        rows = (int) (height / mBigBlock.getHeight(0));

        for (int i = 0; i < columns; i++){
            for (int j = 0; j < rows; j++){
                if (rBlock.nextInt(5) == 1) {
                    pX = i * mBigBlock.getWidth(0);
                    pY = j * mBigBlock.getHeight(0);
                    mLiansGame.drawWithoutChecks(mLianGame, pX, pY,
                            mLianGame.getWidth(), mLianGame.getHeight(),
                            1, 1, 1, 1);
                }
            }
        }
        mLiansGame.submit();
        // The four batches are passed to addEntity in this order: small, medium, big, lianas.
        addEntity(mBlockSmall, mBlockMedium, mBlockBig, mLiansGame);
    }


    // Indexes of zombies that share a pit with another zombie, each listed once
    private ArrayList<Integer> getZombiesSharingPit(){
        // Compares every pair of entries, so the cost grows with the square of the number of
        // registrations. Example: entries (zombie 0, P), (zombie 2, P) and (zombie 5, Q) give [2,
        // 0]: i = 0 adds zombie 2, i = 1 adds zombie 0, and zombie 5 shares with nobody.
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < pitZombieIndexList.size(); i++)
        {
            Point pitPnt = pntList.get(i);
            for (int j = 0; j < pitZombieIndexList.size(); j++)
                if ((i != j) && (pntList.get(j).x == pitPnt.x) && (pntList.get(j).y == pitPnt.y) && !list.contains(pitZombieIndexList.get(j)))
                    list.add(pitZombieIndexList.get(j));
        }
        return list;
    }

    /**
     * Children get the engine update only while they are not set to ignore updates. Everything
     * after that is this scene's per-frame game logic, which pauseGame halts as a whole.
     */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed){
        if (!mChildrenIgnoreUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        // Refreshes the archaeologist's logical cell on every frame, paused or not, before
        // anything else reads it.
        mArchaeologist.getCoordinates().setArcheologistCell(mArchaeologist.getMovedCell().getX1(), mArchaeologist.getMovedCell().getY1());

        int msecs = (int) (pSecondsElapsed * 1000);
        // With the 40 ms clamp, a 100 ms hitch counts as 40 ms for movement, timers and play time,
        // so the game slows down rather than jumping.
        if ( msecs > 40) msecs = 40;
        if (!pauseGame) {
            timeGame += msecs;
            // Stored in whole seconds: 61500 ms gives 61.
            Achievement.AchivmentsNow.TimeGame = (int) (timeGame / 1000);
            if (!mGenerateLevel.isCreating()) {
                setVisibleElementInCamera(getActivity().getCameraBound());
            }
            // The first frame at or past 1000 ms after the window start publishes the count, that
            // frame included, and resets the window.
            if (startTimeFPS == 0) startTimeFPS = System.currentTimeMillis();
            loopFPS++;
            stopTimeFPS = System.currentTimeMillis();
            if ((stopTimeFPS - startTimeFPS) >= 1000) {
                FPS = loopFPS;
                loopFPS = 0;
                startTimeFPS = 0L;
            }
            if (mFPSText != null) {
                mFPSText.detachSelf();
            }

            // Dug cells (-1) are restored after a delay
            for (int i = 0; i < mParametrLevel.getSizeLevelOx(); i++){
                for (int j = 0; j < mParametrLevel.getSizeLevelOy(); j++){
                    // Each dug cell gets one timer named from its coordinates: RECOVERY_UNIT
                    // followed by 3_7 for cell (3, 7). The have check stops a second timer while
                    // the first is pending or its animation is still running.
                    if (mapLevel[i][j] == -1) {
                        final int iX = i;
                        final int iY = j;
                        final String name = ConstGame.RECOVERY_UNIT + String.valueOf(iX) + "_" + String.valueOf(iY);
                        if (!mCounter.have(name)) {
                            mCounter.addCounter(name, ConstGame.NUMBER_OF_MILLISECONDS_BEFORE_THE_RESUMPTION_OF_UNIT, new Counter.ICounterHandler() {
                                @Override
                                public void doAction(String name) {
                                    getActivity().runOnUpdateThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The restored block gets a new sprite at the cell's
                                            // origin. It plays frames 4 to 9 and then 0, 50 ms
                                            // each, 350 ms in all, and the cell stays -1
                                            // throughout.
                                            mGenerateLevel.getMapElement()[iX][iY].setGraphicObject(new AnimatedSprite(iX * ConstGame.MINIMUM_SIZE_BLOCK_WIDTH, iY * ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT, getActivity().getCreateResource().elementGame, getActivity().getVertexBufferObjectManager()));
                                            mGenerateLevel.getMapElement()[iX][iY].getGraphicObject().setCurrentTileIndex(4);
                                            mGenerateLevel.getMapElement()[iX][iY].getGraphicObject().animate(new long[]{50, 50, 50, 50, 50, 50, 50}, new int[]{4, 5, 6, 7, 8, 9, 0}, 0, new AnimatedSprite.IAnimationListener() {
                                                @Override
                                                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                                }

                                                @Override
                                                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                                                }

                                                @Override
                                                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

                                                }

                                                @Override
                                                public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                                                    // Every zombie flagged isPit is counted as killed
                                                    // and resurrected here, whichever pit it is in.
                                                    // Every zombie's getReleasedPitList is cleared.
                                                    for (int i = 0; i < zombieList.size(); i++) {
                                                        if (zombieList.get(i).isPit()) {
                                                            Achievement.AchivmentsNow.KillZombie++;
                                                            zombieList.get(i).resurrectionZombie();
                                                            Sound.playSound(Sound.SOUND_DEATH_ZOMBIE);
                                                        }
                                                        zombieList.get(i).getReleasedPitList().clear();
                                                    }

                                                    // Drops the pit entries registered for this cell
                                                    // from both parallel lists together, keeping their
                                                    // positions aligned; walking backwards, a removal
                                                    // skips no entry.
                                                    for (int j = pntList.size() - 1; j >= 0; j--)
                                                        if ((pntList.get(j).x == iX) && (pntList.get(j).y == iY)){
                                                            pntList.remove(j);
                                                            pitZombieIndexList.remove(j);
                                                            pitCount--;
                                                        }


                                                    // If the archaeologist stands in the restored cell,
                                                    // the level restarts as a fresh GameScene. PaveWay
                                                    // is nulled first so the new scene starts without a
                                                    // path until its own intro pan ends, and this scene
                                                    // pauses, so the rest of its frame does not use it.
                                                    if ((mArchaeologist.getCoordinates().getLogicalCoordinatesX() == iX) && (mArchaeologist.getCoordinates().getLogicalCoordinatesY() == iY)) {
                                                        if (Sound.isSound()){
                                                            Sound.playSound(Sound.SOUND_DEATH);
                                                        }
                                                        pauseGame = true;
                                                        PaveWay = null;
                                                        Achievement.AchivmentsNow.setDefault();
                                                        GameScene game = new GameScene(getActivity());
                                                        game.onAddedToActivity();
                                                        ManagerScene.setScene(getActivity(), game);
                                                    }
                                                    // The cell goes back to brick only when the
                                                    // animation ends, after the restart check. Clearing
                                                    // the timer name then lets a later dig of this cell
                                                    // register a new timer.
                                                    mapLevel[iX][iY] = ConstGame.VALUE_TYPE_BRICK_BLOCK;
                                                    mGenerateLevel.getMapElement()[iX][iY].getGraphicObject().stopAnimation();
                                                    mCounter.clear(name);
                                                }
                                            });
                                            // The new sprite is attached on the update thread, in
                                            // the same step that creates it.
                                            attachChild(mGenerateLevel.getMapElement()[iX][iY].getGraphicObject());
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
            if (cameraMovementStart) {
                // Added only once. Its handler just sets cameraMovement, and unlike the other
                // handlers in this method it does not clear its own name.
                if (!mCounter.have(ConstGame.START_CAMERA_MOVEMENT)) {
                    mCounter.addCounter(ConstGame.START_CAMERA_MOVEMENT, ConstGame.NUMBER_OF_MILLISECONDS_SINCE_THE_START_OF_CAMERA, new Counter.ICounterHandler(){
                        @Override
                        public void doAction(String name) {
                            cameraMovement = true;
                        }
                    });
                }
            }

            // The archaeologist moves on every unpaused frame, even during the intro pan.
            getArchaeologist().process(msecs);

            if (cameraMovement) goCameraMovement(msecs);

            // Everything in this block waits for the intro pan to create PaveWay.
            if (PaveWay != null) {
                // Refreshed again after the archaeologist and the camera have moved this frame, so
                // path search uses the new cell.
                mArchaeologist.getCoordinates().setArcheologistCell(mArchaeologist.getMovedCell().getX1(), mArchaeologist.getMovedCell().getY1());
                if (!firstFind) {
                    PaveWay.initPathArea(mArchaeologist.getCoordinates().getLogicalCoordinatesX(), mArchaeologist.getCoordinates().getLogicalCoordinatesY());
                    firstFind = true;
                }
                // After the first search, the path area is recomputed every 1000 ms. The calculate
                // timer clears its own name when it fires, and the next frame adds a fresh one.
                if (!mCounter.have("calculate")) {
                    mCounter.addCounter("calculate", 1000, new Counter.ICounterHandler(){
                        @Override
                        public void doAction(String name) {
                            PaveWay.initPathArea(mArchaeologist.getCoordinates().getLogicalCoordinatesX(), mArchaeologist.getCoordinates().getLogicalCoordinatesY());
                            mCounter.clear(name);
                        }
                    });
                }
                for (int i = 0; i < zombieList.size(); i++) {
                    // Each zombie moves first. A zombie flagged isPit is then registered once,
                    // through inspectToAdd, with the pit point it reports now.
                    zombieList.get(i).process(msecs);
                    if (zombieList.get(i).isPit()) {
                        if (inspectToAdd(i)) {
                            pitCount++;
                            pntList.add(zombieList.get(i).getPitCoordinatesNow());
                            pitZombieIndexList.add(i);
                        }
                    }
                }
                Log.e("PPPPPPPPP", String.valueOf(pitCount));
                // Only one zombie may stay in a pit; the others climb out
                if (pitCount > 1){
                    ArrayList<Integer> list = getZombiesSharingPit();
                    if (list.size() > 0) {
                        // remove(0) takes an int, so it removes by position and the first index
                        // found keeps its pit. In the getZombiesSharingPit example, zombie 2 stays
                        // and zombie 0 climbs out.
                        list.remove(0);
                        for (int i = 0; i < list.size(); i++) {
                            // Each other zombie loses its pit flag, has its ZOMBIE_PIT timer
                            // cleared and gets direction UPPIT.
                            zombieList.get(list.get(i)).setPit(false);
                            zombieList.get(list.get(i)).getCounter().clear(ConstGame.ZOMBIE_PIT);
                            zombieList.get(list.get(i)).setNowDirection(Archaeologist.Direction.UPPIT);
                            pitCount--;
                            // list.get(i) is an Integer, so remove(Object) drops the entry equal
                            // to that zombie index, not the entry at that position. pntList.remove
                            // likewise drops the first entry whose point equals the zombie's
                            // current pit point, since Point equality compares x and y.
                            pitZombieIndexList.remove(list.get(i));
                            pntList.remove(zombieList.get(list.get(i)).getPitCoordinatesNow());
                        }
                    }
                }
            }
            mCounter.process(msecs);

            if (showLevelControl){
                // Setting pauseGame first stops later frames from opening the controls scene
                // again.
                pauseGame = true;
                ControlsScene scene = new ControlsScene(getActivity(), this);
                scene.onAddedToActivity();
                ManagerScene.setScene(getActivity(), scene);
            }

        }
    }
    /**
     * Shared by both dialogs built in showSpecAndStat. It is static, so each call replaces it for
     * every GameScene.
     */
    private static TextInfo mTextInfo;
    /**
     * Returns true when pZombieIndex is not yet registered; an empty list returns true at once.
     * pZombieIndex is an int, so get(i) is unboxed and == compares values.
     */
    private boolean inspectToAdd(int pZombieIndex){
        if (pitZombieIndexList.size() > 0) {
            for (int i = 0; i < pitZombieIndexList.size(); i++) {
                if (pitZombieIndexList.get(i) == pZombieIndex)
                    return false;
            }
            return true;
        }else
            return true;
    }
    public Archaeologist getArchaeologist() {
        return mArchaeologist;
    }

    public void setArchaeologist(Archaeologist mArchaeologist) {
        this.mArchaeologist = mArchaeologist;
    }

    /**
     * Builds two dialogs from asset bitmaps. The spec dialog has background, cancel,
     * never-show-again and OK buttons; the stats dialog has background, cancel and OK, with its
     * buttons at y 232 instead of 191. Each button gets two bitmaps and an x, y pair, and both
     * completion callbacks open a ResultScene built with this scene. The dialogs are created and
     * shown on the UI thread.
     */
    public void showSpecAndStat() {
        mTextInfo = new TextInfo();
        mTextInfo.fontSize = 20;
        mTextInfo.fontColor = -1;
        // Text padding and width scale with the screen: on a screen 800 px wide and 480 px high,
        // paddingTop is 1.2 × 480 = 576 and width is 0.6 × 800 = 480.
        mTextInfo.paddingTop = (int) (getActivity().getMetrics().heightPixels * 1.2f);
        mTextInfo.width = (int) (getActivity().getMetrics().widthPixels * 0.6f);

        Bitmap[] bg = new Bitmap[2];
        bg[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/reklama_bg_1.png", 480, 320, 1, 1);
        bg[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/reklama_bg_2.png", 480, 320, 1, 1);
        // posBg stays at (0, 0), and both dialogs get the same bg bitmaps and position.
        int posBg[] = new int[2];

        Bitmap cancel[] = new Bitmap[2];
        cancel[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_0.png", 179, 55, 1, 1);
        cancel[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_1.png", 179, 55, 1, 1);
        int posCancel[] = new int[2];
        posCancel[0] = 88;
        posCancel[1] = 191;

        Bitmap neverShowAgain[] = new Bitmap[2];
        neverShowAgain[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/never_0.png", 250, 52, 1, 1);
        neverShowAgain[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/never_1.png", 250, 52, 1, 1);
        int posNeverShowAgain[] = new int[2];
        posNeverShowAgain[0] = 115;
        posNeverShowAgain[1] = 243;

        Bitmap OK[] = new Bitmap[2];
        OK[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_0.png", 127, 55, 1, 1);
        OK[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_1.png", 127, 55, 1, 1);
        int posOK[] = new int[2];
        posOK[0] = 267;
        posOK[1] = 191;

        final AdvtButtonInfo[] inf = new AdvtButtonInfo[4];
        inf[0] = new AdvtButtonInfo(bg, posBg, AdvtButtonType.BACKGROUND);
        inf[1] = new AdvtButtonInfo(cancel, posCancel, AdvtButtonType.CANCEL);
        inf[2] = new AdvtButtonInfo(neverShowAgain, posNeverShowAgain, AdvtButtonType.NEVERSHOWAGAIN);
        inf[3] = new AdvtButtonInfo(OK, posOK, AdvtButtonType.OK);

        Bitmap cancelStats[] = new Bitmap[2];
        cancelStats[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_0.png", 179, 55, 1, 1);
        cancelStats[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_1.png", 179, 55, 1, 1);
        int posCancelStats[] = new int[2];
        posCancelStats[0] = 88;
        posCancelStats[1] = 232;

        Bitmap OKStats[] = new Bitmap[2];
        OKStats[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_0.png", 127, 55, 1, 1);
        OKStats[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_1.png", 127, 55, 1, 1);

        int posOKStats[] = new int[2];
        posOKStats[0] = 267;
        posOKStats[1] = 232;

        final AdvtButtonInfo infStats[] = new AdvtButtonInfo[3];
        infStats[0] = new AdvtButtonInfo(bg, posBg, AdvtButtonType.BACKGROUND);
        infStats[1] = new AdvtButtonInfo(cancelStats, posCancelStats, AdvtButtonType.CANCEL);
        infStats[2] = new AdvtButtonInfo(OKStats, posOKStats, AdvtButtonType.OK);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdvtSpecDialog spec = new AdvtSpecDialog(inf, new IAdvtCallback() {

                    @Override
                    public void completedAdvtDialogWork() {
                        ResultScene resultScene = new ResultScene(getActivity(), GameScene.this);
                        resultScene.onAddedToActivity();
                        ManagerScene.setScene(getActivity(), resultScene);
                    }
                }, mTextInfo);

                AdvtStatsDialog stat = new AdvtStatsDialog(infStats, new IAdvtCallback() {

                    @Override
                    public void completedAdvtDialogWork() {
                        ResultScene resultScene = new ResultScene(getActivity(), GameScene.this);
                        resultScene.onAddedToActivity();
                        ManagerScene.setScene(getActivity(), resultScene);
                    }
                }, mTextInfo);
                // Half the time the spec dialog is tried first, falling back to the stats dialog
                // when its show() returns false; otherwise only the stats dialog is tried.
                // pauseGame becomes true only when a show() call returns true. If none does, this
                // method opens no ResultScene.
                Random rand = new Random();
                if (rand.nextInt(2) == 0) {
                    if (!spec.show()) {
                        if (stat.show())
                            pauseGame = true;
                    } else {
                        pauseGame = true;
                    }
                } else {
                    if (stat.show())
                        pauseGame = true;
                }
            }
        });
    }

    public ParametrLevel getParametrLevel() {
        return mParametrLevel;
    }

    public void setParametrLevel(ParametrLevel mParametrLevel) {
        this.mParametrLevel = mParametrLevel;
    }

    public GenerateLevel getGenerateLevel() {
        return mGenerateLevel;
    }

    public void setGenerateLevel(GenerateLevel mGenerateLevel) {
        this.mGenerateLevel = mGenerateLevel;
    }

    public HUDScreenControl getHUDControl() {
        return mHUDControl;
    }

    public void setHUDControl(HUDScreenControl mHUDControl) {
        this.mHUDControl = mHUDControl;
    }

    public Entity getDashboardAchivments() {
        return mDashboardAchivments;
    }

    public void setDashboardAchivments(Entity mDashboardAchivments) {
        this.mDashboardAchivments = mDashboardAchivments;
    }

    public boolean isPauseGame() {
        return pauseGame;
    }

    /**
     * True halts onManagedUpdate's game logic, including the timers and the play-time count.
     */
    public void setPauseGame(boolean pauseGame) {
        this.pauseGame = pauseGame;
    }

    public ArrayList<Zombie> getZombieList() {
        return zombieList;
    }

    /**
     * The pit lists hold indexes into this list, so replacing or reordering it while entries are
     * registered makes those entries point at other zombies.
     */
    public void setZombieList(ArrayList<Zombie> zombieList) {
        this.zombieList = zombieList;
    }

    public boolean[] getCameraMovementDirection() {
        return cameraMovementDirection;
    }

    /**
     * goCameraMovement reads indexes 0 to 3, so the array needs at least four entries.
     */
    public void setCameraMovementDirection(boolean[] cameraMovementDirection) {
        this.cameraMovementDirection = cameraMovementDirection;
    }

    public boolean isCameraMovement() {
        return cameraMovement;
    }

    /**
     * Setting this true makes each unpaused frame advance the pan directly, without waiting for
     * the start timer.
     */
    public void setCameraMovement(boolean cameraMovement) {
        this.cameraMovement = cameraMovement;
    }

    public boolean isCameraMovementStart() {
        return cameraMovementStart;
    }

    public void setCameraMovementStart(boolean cameraMovementStart) {
        this.cameraMovementStart = cameraMovementStart;
    }

    public long getTimeGame() {
        return timeGame;
    }

    public void setTimeGame(long timeGame) {
        this.timeGame = timeGame;
    }

    public boolean isShowLevelControl() {
        return showLevelControl;
    }

    /**
     * Read by onAddedToActivity for the banner and by every unpaused frame, which switches to the
     * controls scene while it is true.
     */
    public void setShowLevelControl(boolean showLevelControl) {
        this.showLevelControl = showLevelControl;
    }
}
