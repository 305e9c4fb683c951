/*
 * Moves the player character across the level grid, one process call per frame: it ends the life
 * on a zombie's cell, collects gold and diamonds, reveals the exit ladder once the level's gold
 * count is reached, and steps the sprite by elapsed time times speed. An invisible probe Line runs
 * from the center of the hero's cell to the center of the neighbouring cell he is heading for, and
 * isCollides reads the map code under either end. workerCell decides from that line whether the
 * hero has reached a cell; if so it snaps him to the grid, re-aims the line and checks for walls
 * and falls. setDirectionGraphic swaps between the walk, rope and fall sprites and picks animation
 * frames. setGraphicArchaeologist must run once before process, since it stores the sprite and
 * lays out and attaches the probe line.
 */
package com.torroro.loderunner_free.object;

import android.graphics.Point;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.ConstGame;
import com.torroro.loderunner_free.classes.Coordinates;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.scene.GameScene;
import com.torroro.loderunner_free.scene.ManagerScene;
import com.torroro.loderunner_free.scene.ResultScene;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;

/*
определяет поведение главного героя, также учавствует в обработке коллизий в двухмерном масиве игры
*/

public class Archaeologist {

    // ===========================================================
    // Constants
    // ===========================================================
    public enum Direction {
        /**
         * STOP means finish the current cell in mLastDirection and then stand; STAY means standing
         * still; FALL moves down without a ladder. process steps the sprite for UP, DOWN, LEFT,
         * RIGHT and FALL and handles STOP through the last direction; NONE and UPPIT have no case
         * of their own in this class's switches and end in the defaults.
         */
        UP, DOWN, LEFT, RIGHT, STOP, STAY, FALL, NONE, UPPIT;
    }

    /**
     * Cell kinds as the hero sees them. isCollides yields every constant except ZombiePit and
     * MixedGold; the hidden exit ladder reads as None and the zombie map code reads as Rock.
     */
    public enum TypeCollision {
        BrickBlock, BrickBlockIllusion, Rock, Rope, WoodLadder, WoodLaderExit, Gold, Diamond, None, ZombiePit, MixedGold;
    }

    /**
     * Picks which sprite family setDirectionGraphic animates; it changes where the hero grabs a
     * rope, lands, or starts to fall.
     */
    public enum TypeGraphic {
        GraphicWall, GraphicRope, GraphicFall;
    }

    // ===========================================================
    // Fields
    // ===========================================================
    private float displacement;
    /**
     * Direction of the current movement, read by process on every frame. setDirection writes it,
     * and setDirectionGraphic also writes it in its STOP case.
     */
    private Direction mDirection = Direction.STAY;
    /**
     * workerCell overwrites targetType on RIGHT and FALL, and belowType on LEFT and RIGHT,
     * between the refreshes made in process().
     */
    private TypeCollision targetType, ownType, belowType, belowRightType, belowLeftType;
    private LodeRunnerActivity mActivity;
    /**
     * The sprite now on screen, swapped by setGraphicObject; it is null until
     * setGraphicArchaeologist supplies one, and every method that moves or animates the hero reads
     * it.
     */
    private AnimatedSprite mGraphicArchaeologist;
    /**
     * Pixels per millisecond. The constructor's 0.1 gives 3 px per 30 ms, so crossing a 30 px cell
     * takes 300 ms of frames.
     */
    private float speedMovement;
    /**
     * Top-left position of the hero kept as floats. Movement adds the step to these and copies
     * them to the sprite, and every snap to the grid reloads them from the sprite.
     */
    private float pX, pY;
    private float acceleration = 0.01f;
    private int typeLogicalArcheologistNow = 0;
    /**
     * The direction the hero was moving in before the current one. It decides whether a turn snaps
     * the sprite, which resting frame is shown, and which direction STOP finishes.
     */
    private Direction mLastDirection = Direction.STAY;
    /**
     * Sprites for walking and ladders, for the rope, for falling and for firing, built once and
     * reused; only the walk, rope and fall sprites are swapped in by this class.
     */
    private AnimatedSprite mWalkGraphic, mRopeGraphic, mFallGRaphic, mFireGraphic;
    /**
     * Shared scratch cell: isCollides, process and setDirectionGraphic all overwrite it, so its
     * logical coordinates are read right after they are set.
     */
    private Coordinates mCoordinates;
    private GameScene mGameScene;
    /**
     * blockUP makes process skip all movement until it is cleared through setBlockUP. blockLeft
     * and blockRight are set when a wall stops a sideways step and are only read through their
     * getters.
     */
    private boolean blockUP, blockLeft, blockRight;
    /**
     * Set from outside through the setters. In workerCell, any set flag other than the one for the
     * direction being tested changes the arrival test to min minus max, which is never positive,
     * so the hero counts as arrived on every call.
     */
    private boolean collidesNextUP = false;
    private boolean collidesNextDOWN = false;
    private boolean collidesNextLEFT = false;
    private boolean collidesNextRIGHT = false;
    /**
     * Set once the hero leaves the top of the screen; process does nothing on later calls.
     */
    private boolean endLevel = false;
    private TypeGraphic typeGraphic = TypeGraphic.GraphicWall;
    /**
     * Invisible probe: the start follows the hero's center as he moves, and the end sits on the
     * center of the cell he is heading to, so the map codes under the two ends give ownType and
     * targetType. For example, a sprite at (90,150) facing right gives a start of (107,165) and an
     * end of (137,165).
     */
    private Line mMovedCell;
    /**
     * True while the ladder climbing frames play during a sideways STOP move, so that the
     * animation is started once and not restarted on every frame.
     */
    private boolean laderAnim = false;

    // ===========================================================
    // Constructors
    // ===========================================================
    public Archaeologist(LodeRunnerActivity pActivity, GameScene pScene) {
        // Builds the four sprites at the origin but attaches none of them; the shown sprite and
        // the probe's position come later from setGraphicArchaeologist.
        this.setActivity(pActivity);

        this.mWalkGraphic = new AnimatedSprite(0, 0,
                this.getActivity().getCreateResource().archaeologistMove,
                this.getActivity().getVertexBufferObjectManager());

        this.mRopeGraphic = new AnimatedSprite(0, 0,
                this.getActivity().getCreateResource().archaeologistRope,
                this.getActivity().getVertexBufferObjectManager());

        this.mFallGRaphic = new AnimatedSprite(0, 0,
                this.getActivity().getCreateResource().archaeologistFall,
                this.getActivity().getVertexBufferObjectManager());

        this.mFireGraphic = new AnimatedSprite(0, 0,
                this.getActivity().getCreateResource().archaeologistShot,
                this.getActivity().getVertexBufferObjectManager());

        this.mGameScene = pScene;
        this.speedMovement = 0.100f;
        this.mCoordinates = new Coordinates();
        // The probe starts as a zero-length line at the origin and is placed and attached to the
        // scene by the first setGraphicArchaeologist call.
        this.mMovedCell = new Line(0, 0, 0, 0, pActivity.getVertexBufferObjectManager());
    }


    public Line getMovedCell() {
        return mMovedCell;
    }

    public void setMovedCell(Line mMovedCell) {
        this.mMovedCell = mMovedCell;
    }

    /**
     * Converts a pixel point to its logical cell through mCoordinates and maps the level code at
     * [x][y] to a collision type. A negative cell index returns None without touching the array.
     * As a side effect mCoordinates is left on that point's cell, so calls below whose result is
     * dropped only serve to move it.
     */
    public TypeCollision isCollides(float x, float y) {
        this.mCoordinates.setArcheologistCell(x, y);
        int xc = this.mCoordinates.getLogicalCoordinatesX();
        int yc = this.mCoordinates.getLogicalCoordinatesY();
        TypeCollision collisiont;
        if (xc >= 0 && yc >= 0)
            switch (this.mGameScene.getMapLevel()[xc][yc]) {
                case -1: // Пустое поле
                    collisiont = TypeCollision.None;
                    break;
                case ConstGame.VALUE_TYPE_NONE: // Пустое поле
                    collisiont = TypeCollision.None;
                    break;
                case ConstGame.VALUE_TYPE_BRICK_BLOCK: // Кирпичи
                    collisiont = TypeCollision.BrickBlock;
                    break;
                case ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION: // Иллюзорные кирпичи
                    collisiont = TypeCollision.BrickBlockIllusion;
                    break;
                case ConstGame.VALUE_TYPE_ROCK: // бетонные блоки
                    collisiont = TypeCollision.Rock;
                    break;
                case ConstGame.VALUE_TYPE_ROPE: // Канат
                    collisiont = TypeCollision.Rope;
                    break;
                case ConstGame.VALUE_TYPE_WOOD_LADER: // Лестница
                    collisiont = TypeCollision.WoodLadder;
                    break;
                // The exit ladder reads as empty space until the gold count is reached and process
                // rewrites these cells to the visible code.
                case ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE: // Скрытая лестница
                    collisiont = TypeCollision.None;
                    break;
                case ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE: // Лестница на выход с уровня
                    collisiont = TypeCollision.WoodLaderExit;
                    break;
                case ConstGame.VALUE_TYPE_GOLD: // Золото
                    collisiont = TypeCollision.Gold;
                    break;
                case ConstGame.VALUE_TYPE_DIAMOND: // Алмазы
                    collisiont = TypeCollision.Diamond;
                    break;
                case ConstGame.VALUE_TYPE_ZOMBIE: // Альтернативные бетонные блоки
                    collisiont = TypeCollision.Rock;
                    break;
                default:
                    collisiont = TypeCollision.None;
                    break;
            }
        else collisiont = TypeCollision.None;

        return collisiont;
    }

    /**
     * Returns the pixel center of the neighbouring cell in the given direction, taken from the
     * cell of the probe start scaled by 30. For cell (3,5), whose top-left is (90,150): UP gives
     * (105,135), DOWN (105,195), LEFT (75,165) and RIGHT (137,165), which is 2 px past the right
     * cell's center.
     */
    public Point getCenterSquare(Direction pDirection) {
        Point pnt = new Point(0, 0);
        Coordinates currentCell = new Coordinates();
        currentCell.setArcheologistCell(this.mMovedCell.getX1(), this.mMovedCell.getY1());
        int xc = currentCell.getLogicalCoordinatesX();
        int yc = currentCell.getLogicalCoordinatesY();
        pnt.x = xc * 30;
        pnt.y = yc * 30;


        switch (pDirection) {
            case UP:
                pnt.x += 15;
                pnt.y -= 15;
                break;
            case DOWN:
                pnt.x += 15;
                pnt.y += 45;
                break;
            case LEFT:
                pnt.x -= 15;
                pnt.y += 15;
                break;
            case RIGHT:
                pnt.x += 47;
                pnt.y += 15;
                break;
            // STAY, STOP, FALL and the remaining directions return the cell's top-left corner
            // unchanged.
            default:
                break;
        }
        return pnt;
    }

    /**
     * Removes the current sprite from the scene without clearing the field, so
     * getGraphicArchaeologist still returns it.
     */
    public void removeGraphic() {
        mGraphicArchaeologist.detachSelf();
    }


    /**
     * Called once per frame from process with the current direction, before this frame's step is
     * computed, so the moving branches use the previous frame's displacement. For each move it
     * tests whether the probe start has reached the end. If so it snaps the sprite to the grid
     * when turning onto a new axis, re-aims the probe one cell further and checks for walls and
     * falls; otherwise it slides the probe start along with the sprite and keeps the end fixed.
     */
    public void workerCell(Direction pDirection) {
        Point pntCenter;
        switch (pDirection) {
            case UP:
                pntCenter = this.getCenterSquare(Direction.UP);
                // Arrival for UP means the start Y is at or above the end Y: with the end at 135,
                // a start of 136 keeps moving and a start of 135 arrives.
                if (!collidesNextRIGHT && !collidesNextDOWN && !collidesNextLEFT ? mMovedCell.getY1() - mMovedCell.getY2() <= 0 : Math.min(mMovedCell.getY1(), mMovedCell.getY2()) - Math.max(mMovedCell.getY1(), mMovedCell.getY2()) <= 0) {

                    // Only when the last move was not on the vertical axis is the sprite snapped
                    // to the cell holding the probe start; for example, a start x of 107.4 gives
                    // cell 3 and sprite x 90. pX and pY follow, so process keeps moving from the
                    // grid position.
                    if (mLastDirection != Direction.UP && mLastDirection != Direction.DOWN) {
                        int x = (int) (mMovedCell.getX1() / 30);
                        int y = (int) (mMovedCell.getY1() / 30);
                        mGraphicArchaeologist.setPosition(x * 30, y * 30);
                        pX = this.mGraphicArchaeologist.getX();
                        pY = this.mGraphicArchaeologist.getY();
                    }

                    // The probe is re-aimed from the sprite center to the center of the cell
                    // above; getCenterSquare reads the start as it was before this call, so the
                    // target is one cell above that start's cell.
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                    // The HUD receives 1 while the hero is aligned with a cell and 0 from the
                    // between-cells branches.
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 1);
                    // Going up out of an empty cell sets blockUP, which halts process until
                    // something clears it through setBlockUP.
                    if (ownType == TypeCollision.None) this.setBlockUP(true);

                    // Reaching a rope while going up swaps in the rope sprite and re-aims the
                    // probe sideways through a nested workerCell call: LEFT with rest frame 3 when
                    // the last move was LEFT, otherwise RIGHT with frame 0. Upward movement is
                    // then blocked.
                    if (ownType == TypeCollision.Rope) {
                        typeGraphic = TypeGraphic.GraphicRope;
                        mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mRopeGraphic);
                        if (mLastDirection == Direction.LEFT) {
                            this.mGraphicArchaeologist.setCurrentTileIndex(3);
                            this.workerCell(Direction.LEFT);
                        } else {
                            this.mGraphicArchaeologist.setCurrentTileIndex(0);
                            this.workerCell(Direction.RIGHT);
                        }

                        this.setBlockUP(true);
                    }

                } else {
                    // Between cells the probe start follows the sprite center, shifted up by the
                    // previous frame's displacement, while the end stays on the target cell's
                    // center.
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15 - this.displacement, mMovedCell.getX2(), mMovedCell.getY2());
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 0);
                }
                break;
            case DOWN:
                pntCenter = this.getCenterSquare(Direction.DOWN);
                // Mirror of the UP test: arrival once the start Y is at or below the end Y. Here
                // no rope or empty-cell handling takes place; stopping on a floor is left to
                // process.
                if (!collidesNextUP && !collidesNextRIGHT && !collidesNextLEFT ? mMovedCell.getY2() - mMovedCell.getY1() <= 0 : Math.min(mMovedCell.getY2(), mMovedCell.getY1()) - Math.max(mMovedCell.getY2(), mMovedCell.getY1()) <= 0) {
                    if (mLastDirection != Direction.DOWN && mLastDirection != Direction.UP) {
                        int x = (int) (mMovedCell.getX1() / 30);
                        int y = (int) (mMovedCell.getY1() / 30);
                        mGraphicArchaeologist.setPosition(x * 30, y * 30);
                        pX = this.mGraphicArchaeologist.getX();
                        pY = this.mGraphicArchaeologist.getY();
                    }

                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 1);

                } else {
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15 + this.displacement, mMovedCell.getX2(), mMovedCell.getY2());
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 0);
                }
                break;
            case LEFT:
                pntCenter = this.getCenterSquare(Direction.LEFT);
                // Arrival for LEFT means the start x is at or left of the end x; the UP, DOWN or
                // RIGHT flags force arrival in the same way as for UP.
                if (!collidesNextUP && !collidesNextDOWN && !collidesNextRIGHT ? mMovedCell.getX1() - mMovedCell.getX2() <= 0 : Math.min(mMovedCell.getX2(), mMovedCell.getX1()) - Math.max(mMovedCell.getX2(), mMovedCell.getX1()) <= 0) {

                    if (mLastDirection != Direction.LEFT && mLastDirection != Direction.RIGHT) {
                        int x = (int) (mMovedCell.getX1() / 30);
                        int y = (int) (mMovedCell.getY1() / 30);
                        mGraphicArchaeologist.setPosition(x * 30, y * 30);
                        pX = this.mGraphicArchaeologist.getX();
                        pY = this.mGraphicArchaeologist.getY();
                    }
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 1);

                    // A brick, rock or illusion brick in the way stops the hero outright. The
                    // on-screen knob loses its children, the direction becomes STAY, the HUD
                    // records a stop, the walking loop is silenced and blockLeft is set.
                    if (targetType == TypeCollision.BrickBlock || targetType == TypeCollision.Rock || targetType == TypeCollision.BrickBlockIllusion) {
                        this.mGameScene.getHUDControl().getDigitalOnScreenControl().getControlKnob().detachChildren();

                        this.getGameScene().getArchaeologist().setDirectionGraphic(Direction.STAY);
                        this.getGameScene().getArchaeologist().setDirection(Direction.STAY);
                        this.mGameScene.getHUDControl().setLastDirection(ConstGame.DIRECTION_OF_THE_STOP);
                        this.mGameScene.getHUDControl().setReplaceMovedRun(false);

                        Sound.stopLoopedSound(Sound.SOUND_WALK);
                        this.blockLeft = true;

                    }

                    // The cell under the probe start is read again after re-aiming. A passable
                    // floor (empty, illusion brick, gold, diamond or rope) starts a fall, unless
                    // the hero is on a rope or a ladder.
                    belowType = isCollides(mMovedCell.getX1(), mMovedCell.getY1() + 30);
                    if (belowType == TypeCollision.None || belowType == TypeCollision.BrickBlockIllusion || belowType == TypeCollision.ZombiePit || belowType == TypeCollision.Diamond || belowType == TypeCollision.Gold || belowType == TypeCollision.Rope) {
                        if (ownType != TypeCollision.Rope && ownType != TypeCollision.WoodLadder && ownType != TypeCollision.WoodLaderExit) {
                            // The switch to falling is deferred to the engine's update thread,
                            // where the sprite swap, with its detach and attach, is carried out.
                            // setDirectionGraphic(FALL) performs that swap itself.
                            this.getActivity().runOnUpdateThread(new Runnable() {
                                @Override
                                public void run() {
                                    typeGraphic = TypeGraphic.GraphicFall;
                                    mFallGRaphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                                    setDirectionGraphic(Direction.FALL);
                                    setDirection(Direction.FALL);
                                    mGameScene.getHUDControl().setReplaceMovedRun(false);
                                }
                            });
                        }
                    }

                } else {
                    // Between cells the start moves left with the sprite by the previous frame's
                    // step, and the end stays on the left cell's center.
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15 - displacement, mGraphicArchaeologist.getY() + 15, mMovedCell.getX2(), mMovedCell.getY2());
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 0);
                }
                break;
            case RIGHT:
                pntCenter = this.getCenterSquare(Direction.RIGHT);
                // Arrival for RIGHT means the start x is at or right of the end x; the DOWN, LEFT
                // or UP flags force arrival.
                if (!collidesNextDOWN && !collidesNextLEFT && !collidesNextUP ? mMovedCell.getX2() - mMovedCell.getX1() <= 0 : Math.min(mMovedCell.getX2(), mMovedCell.getX1()) - Math.max(mMovedCell.getX2(), mMovedCell.getX1()) <= 0) {

                    if (mLastDirection != Direction.RIGHT && mLastDirection != Direction.LEFT) {
                        int x = (int) (mMovedCell.getX1() / 30);
                        int y = (int) (mMovedCell.getY1() / 30);
                        mGraphicArchaeologist.setPosition(x * 30, y * 30);
                        pX = this.mGraphicArchaeologist.getX();
                        pY = this.mGraphicArchaeologist.getY();
                    }
                    // With the extra 2 px the start sits at x+17 and the end at the right cell's
                    // x+47, still 30 px apart: 107 and 137 for a sprite at x 90.
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15 + 2, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                    // RIGHT re-reads the target type after aiming. LEFT instead uses the targetType
                    // left by process(), which was read before the line was re-aimed.
                    targetType = isCollides(mMovedCell.getX2(), mMovedCell.getY2());

                    this.getGameScene().getHUDControl().setVisibleControl((byte) 1);
                    // The same wall stop as for LEFT, this time setting blockRight.
                    if (targetType == TypeCollision.BrickBlock || targetType == TypeCollision.Rock || targetType == TypeCollision.BrickBlockIllusion) {
                        this.mGameScene.getHUDControl().getDigitalOnScreenControl().getControlKnob().detachChildren();
                        this.getGameScene().getArchaeologist().setDirectionGraphic(Direction.STAY);
                        this.getGameScene().getArchaeologist().setDirection(Direction.STAY);
                        this.mGameScene.getHUDControl().setLastDirection(ConstGame.DIRECTION_OF_THE_STOP);
                        this.mGameScene.getHUDControl().setReplaceMovedRun(false);
                        Sound.stopLoopedSound(Sound.SOUND_WALK);
                        this.blockRight = true;
                    }

                    belowType = isCollides(mMovedCell.getX1(), mMovedCell.getY1() + 30);
                    // Same fall rule as for LEFT, except that the queued task attaches the fall
                    // sprite itself before setDirectionGraphic(FALL) runs.
                    if (belowType == TypeCollision.None || belowType == TypeCollision.BrickBlockIllusion || belowType == TypeCollision.ZombiePit || belowType == TypeCollision.Diamond || belowType == TypeCollision.Gold || belowType == TypeCollision.Rope) {
                        if (ownType != TypeCollision.Rope && ownType != TypeCollision.WoodLadder && ownType != TypeCollision.WoodLaderExit)
                            this.getActivity().runOnUpdateThread(new Runnable() {
                                @Override
                                public void run() {
                                    typeGraphic = TypeGraphic.GraphicFall;
                                    mFallGRaphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                                    setGraphicObject(mFallGRaphic);
                                    setDirectionGraphic(Direction.FALL);
                                    setDirection(Direction.FALL);
                                    mGameScene.getHUDControl().setReplaceMovedRun(false);
                                }
                            });
                    }

                } else {
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15 + displacement, mGraphicArchaeologist.getY() + 15, mMovedCell.getX2(), mMovedCell.getY2());
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 0);

                }

                break;
            case STOP:
                // STOP and STAY replay the arrival logic of the last movement direction, so the
                // probe keeps aiming that way; when the last direction equals the case itself,
                // nothing recurses.
                if (mLastDirection != Direction.STOP) workerCell(mLastDirection);
                break;
            case STAY:
                if (mLastDirection != Direction.STAY) workerCell(mLastDirection);
                this.getGameScene().getHUDControl().setVisibleControl((byte) 1);
                break;
            case FALL:
                pntCenter = this.getCenterSquare(Direction.DOWN);
                // Falling uses the plain arrival test, start Y at or below end Y, and ignores the
                // collidesNext flags.
                if (mMovedCell.getY2() - mMovedCell.getY1() <= 0) {
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 1);
                    targetType = isCollides(mMovedCell.getX2(), mMovedCell.getY2());
                    // The hero lands when the cell below is anything but empty, illusion brick,
                    // rope, gold or diamond, or when his own cell is a rope that catches him. Gold
                    // and diamonds below are fallen through and left for process to collect.
                    if (targetType != TypeCollision.None && targetType != TypeCollision.BrickBlockIllusion && targetType != TypeCollision.Rope && targetType != TypeCollision.Gold && targetType != TypeCollision.Diamond || ownType == TypeCollision.Rope) {
                        int x = (int) (mMovedCell.getX1() / 30);
                        int y = (int) (mMovedCell.getY1() / 30);
                        mGraphicArchaeologist.setPosition(x * 30, y * 30);
                        pX = this.mGraphicArchaeologist.getX();
                        pY = this.mGraphicArchaeologist.getY();
                        // Landing on a rope restores the rope sprite; any other landing restores
                        // the walk sprite.
                        if (ownType == TypeCollision.Rope) {
                            typeGraphic = TypeGraphic.GraphicRope;
                            mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mRopeGraphic);
                        } else {
                            typeGraphic = TypeGraphic.GraphicWall;
                            mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mWalkGraphic);
                        }
                        this.setDirectionGraphic(Direction.STAY);
                        this.setDirection(Direction.STAY);

                        // The resting frame and the new sideways aim follow the last direction:
                        // LEFT gives frame 4 and a LEFT re-aim, anything else frame 1 and RIGHT.
                        // The end is then set again from the start left by that nested call.
                        if (mLastDirection == Direction.LEFT) {
                            this.mGraphicArchaeologist.stopAnimation(4);
                            this.workerCell(Direction.LEFT);
                            pntCenter = this.getCenterSquare(Direction.LEFT);
                        } else {
                            this.mGraphicArchaeologist.stopAnimation(1);
                            this.workerCell(Direction.RIGHT);
                            pntCenter = this.getCenterSquare(Direction.RIGHT);
                        }
                        mMovedCell.setPosition(mMovedCell.getX1(), mMovedCell.getY1(), pntCenter.x, pntCenter.y);
                    }


                } else {
                    // While falling between cells, the start drops with the sprite by the previous
                    // frame's step.
                    mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15 + this.displacement, mMovedCell.getX2(), mMovedCell.getY2());
                    this.getGameScene().getHUDControl().setVisibleControl((byte) 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs one frame for the hero with the elapsed milliseconds. The order is: zombie check, the
     * blockUP gate, the five collision reads, pickup, workerCell, the exit check, the wall gate,
     * and only then the move by pmsElapsed times speedMovement. Each early return skips everything
     * after it, including the update of displacement.
     */
    public void process(final int pmsElapsed) {
        if (!endLevel) {
            // mCoordinates is set to the probe start's cell for the zombie comparison; later
            // isCollides calls overwrite it.
            this.mCoordinates.setArcheologistCell(mMovedCell.getX1(), mMovedCell.getY1());


            // A zombie kills the hero when it occupies the same logical cell as the line start.
            // The first hit ends the frame.
            for (int iIterator = 0; iIterator < this.mGameScene.getZombieList().size(); iIterator++) {
                if (this.mCoordinates.getLogicalCoordinatesX() == this.mGameScene.getZombieList().get(iIterator).getLogicalCoordinatesX() && this.mCoordinates.getLogicalCoordinatesY() == this.mGameScene.getZombieList().get(iIterator).getLogicalCoordinatesY()) {
                    // Death freezes the game, removes the live sprite, turns the HUD off and
                    // places a death sprite at the last position, 2 px higher;
                    // setGraphicArchaeologist copies that position into pX and pY.
                    this.mGameScene.setPauseGame(true);
                    this.getGraphicArchaeologist().detachSelf();
                    this.setDirection(Direction.STAY);
                    this.mGameScene.getHUDControl().getDigitalOnScreenControl().getControlKnob().detachChildren();
                    this.mGameScene.getHUDControl().setActivateHUDControl(false);
                    this.setGraphicArchaeologist(new AnimatedSprite(pX, pY - 2,
                            this.getActivity().getCreateResource().archaeologistDied,
                            this.getActivity().getVertexBufferObjectManager()));
                    this.mGameScene.addEntity(this.getGraphicArchaeologist());
                    Sound.playSound(Sound.SOUND_DEATH);
                    this.mGameScene.getHUDControl().setUnlock(false);

                    // The death animation plays once at 70 ms per frame. When it ends, the sprite
                    // is removed on the update thread, the shared path and current achievements
                    // are reset, and a newly built GameScene replaces this one.
                    this.getGraphicArchaeologist().animate(70, false, new AnimatedSprite.IAnimationListener() {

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
                        public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
                            getActivity().runOnUpdateThread(new Runnable() {
                                @Override
                                public void run() {
                                    pAnimatedSprite.detachSelf();
                                }
                            });

                            // сбрасываем траекторию
                            GameScene.PaveWay = null;

                            //устанавливаем значение очков по умолчанию
                            Achievement.AchivmentsNow.setDefault();

                            // обновляем игровое поле
                            GameScene newGame = new GameScene(getActivity());
                            newGame.onAddedToActivity();
                            ManagerScene.setScene(getActivity(), newGame);
                        }
                    });
                    return;
                }
            }


            // While blockUP is set, the hero neither moves nor collects anything; the only change
            // is that a STOP becomes STAY.
            if (blockUP) {
                if (this.getDirection() == Direction.STOP) {
                    this.setDirectionGraphic(Direction.STAY);
                    this.setDirection(Direction.STAY);
                }
                return;
            }


            // These five reads must come before workerCell and the movement code, which decide
            // from them.
            this.targetType = isCollides(mMovedCell.getX2(), mMovedCell.getY2());
            // ownType is the cell under the probe start; belowRightType and belowLeftType are the
            // cells under its horizontal neighbours and are read only by sideways STOP moves.
            this.ownType = isCollides(mMovedCell.getX1(), mMovedCell.getY1());
            this.belowType = isCollides(mMovedCell.getX1(), mMovedCell.getY1() + 30);        //коллизия клетки под центром
            this.belowRightType = isCollides(mMovedCell.getX1() + 30, mMovedCell.getY1() + 30);        //коллизия клетки под центром справа
            this.belowLeftType = isCollides(mMovedCell.getX1() - 30, mMovedCell.getY1() + 30);        //коллизия клетки под центром слева

            // An item is collected once the probe end is on it and the two ends are at most 15 px
            // apart horizontally. Vertical moves keep both ends in one column, so they pass at
            // once; a sideways probe starts 30 px long and qualifies after half a cell, for
            // example with a start of 122 and an end of 137.
            if (((targetType == TypeCollision.Diamond) || (targetType == TypeCollision.Gold)) && Math.abs(mMovedCell.getX2() - mMovedCell.getX1()) <= 15) {

                this.mCoordinates.setArcheologistCell(mMovedCell.getX1(), mMovedCell.getY1());
                int yi = this.mCoordinates.getLogicalCoordinatesY();
                int xi = this.mCoordinates.getLogicalCoordinatesX();
                // The item's cell comes from the start cell: one row lower when going down or
                // falling, one row higher when climbing, and the start's own cell for sideways
                // moves. For example, a start in cell (4,6) while falling gives (4,7).
                if (this.getDirection() == Direction.FALL || this.getDirection() == Direction.DOWN) yi++;
                if (this.getDirection() == Direction.UP) yi--;

                // Only a cell that still holds the item is taken, so a repeated hit on the same
                // cell, or one from the hero's own ladder or rope cell after a vertical stop, does
                // nothing. Clearing the map code to 0 makes isCollides report None there from now
                // on.
                if (this.getGameScene().getMapLevel()[xi][yi] == (targetType == TypeCollision.Diamond ? ConstGame.VALUE_TYPE_DIAMOND : ConstGame.VALUE_TYPE_GOLD)) {
                    // The item's graphic, its map element slot and its map code are all cleared
                    // for that cell, in that order.
                    this.getGameScene().getGenerateLevel().getMapElement()[xi][yi].getGraphicObject().detachSelf();
                    this.getGameScene().getGenerateLevel().getMapElement()[xi][yi] = null;
                    this.getGameScene().getMapLevel()[xi][yi] = ConstGame.VALUE_TYPE_NONE;
                    if (targetType == TypeCollision.Diamond) {
                        if (Sound.isSound()) Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
                        Achievement.AchivmentsNow.Diamond++;
                    } else {
                        if (Sound.isSound()) Sound.playSound(Sound.SOUND_GOLD_PICK_UP);
                        Achievement.AchivmentsNow.Gold++;
                        // Reaching the level's gold count exactly reveals the exit. Every hidden
                        // exit-ladder cell becomes opaque and gets the visible code, which
                        // isCollides then reports as WoodLaderExit instead of None.
                        if (Achievement.AchivmentsNow.Gold == this.mGameScene.getCharactirizationLevel().getLevelGatheringGold()) {
                            Sound.playSound(Sound.SOUND_FINAL_PICK_UP);
                            for (int i = 0; i < this.mGameScene.getMapLevel().length; i++)
                                for (int j = 0; j < this.mGameScene.getMapLevel()[0].length; j++) {
                                    if (this.mGameScene.getMapLevel()[i][j] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE) {
                                        this.mGameScene.getGenerateLevel().getMapElement()[i][j].getGraphicObject().setAlpha(1.0f);
                                        this.mGameScene.getMapLevel()[i][j] = ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE;
                                    }
                                }

                        }
                    }
                    // The dashboard is refreshed after every pickup, diamond or gold.
                    this.getGameScene().setAchivmentsToDashboard();

                }

            }

            // Arrival handling runs before the move, so walls, landings and falls found here
            // already shape this frame's step.
            this.workerCell(this.getDirection());

            // проверяем достиг ли археолог выхода с экрана

            if ((this.mGraphicArchaeologist.getY() + this.mGraphicArchaeologist.getHeight() / 2) <= 0) {
                // The level ends once the sprite center, its top plus half its height, is at y 0
                // or above. endLevel stops later calls, but the rest of this call still runs.
                ResultScene newResultScene = new ResultScene(this.mActivity, this.mGameScene);
                newResultScene.onAddedToActivity();
                ManagerScene.setScene(this.mActivity, newResultScene);
                endLevel = true;

            }

            // No step is taken into a brick or rock. Sideways moves are also stopped by an
            // illusion brick, vertical ones are not. Returning here leaves displacement at its
            // previous value.
            if
                    (((getDirection() == Direction.LEFT || getDirection() == Direction.RIGHT) && (targetType == TypeCollision.BrickBlock || targetType == TypeCollision.Rock || targetType == TypeCollision.BrickBlockIllusion)) ||
                            (getDirection() == Direction.DOWN && (targetType == TypeCollision.BrickBlock || targetType == TypeCollision.Rock)) ||
                            (getDirection() == Direction.UP && (targetType == TypeCollision.BrickBlock || targetType == TypeCollision.Rock))
                    ) return;


            // A 16 ms frame at 0.1 px per ms gives a 1.6 px step; workerCell also uses this value
            // on the next frame.
            this.displacement = pmsElapsed * speedMovement;
            if (this.getDirection() == Direction.LEFT) {
                this.pX -= displacement;
                this.getGraphicArchaeologist().setPosition(pX, pY);
            } else if (this.getDirection() == Direction.RIGHT) {
                this.pX += displacement;
                this.getGraphicArchaeologist().setPosition(pX, pY);
            } else if (this.getDirection() == Direction.UP) {
                this.pY -= displacement;
                this.getGraphicArchaeologist().setPosition(pX, pY);

            } else if (this.getDirection() == Direction.DOWN || this.getDirection() == Direction.FALL) {
                this.pY += displacement;
                this.getGraphicArchaeologist().setPosition(pX, pY);

            } else if (this.getDirection() == Direction.STOP) {
                TypeCollision TYPE_THIS_RIGHT;
                TypeCollision TYPE_THIS;
                Point pntCenter;
                switch (mLastDirection) {
                    case UP:
                        TypeCollision TYPE_THIS_UP = targetType;
                        // On arrival the sprite snaps to the probe end's cell, the probe is aimed
                        // one more cell up unless that cell is solid, and the rope family is kept
                        // when holding a rope.
                        if (mMovedCell.getY1() - mMovedCell.getY2() <= 0) {

                            int x = (int) (mMovedCell.getX2() / 30);
                            int y = (int) (mMovedCell.getY2() / 30);
                            mGraphicArchaeologist.setPosition(x * 30, y * 30);
                            pX = this.mGraphicArchaeologist.getX();
                            pY = this.mGraphicArchaeologist.getY();
                            // The result is dropped; the call only moves mCoordinates to the point
                            // 15 px above the new position.
                            isCollides(pX, pY - 15);
                            pntCenter = this.getCenterSquare(Direction.UP);
                            TYPE_THIS = isCollides(pntCenter.x, pntCenter.y);
                            if (TYPE_THIS != TypeCollision.BrickBlock && TYPE_THIS != TypeCollision.Rock && TYPE_THIS != TypeCollision.BrickBlockIllusion)
                                mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                            if (ownType == TypeCollision.Rope)
                                typeGraphic = TypeGraphic.GraphicRope;
                            this.setDirectionGraphic(Direction.STAY);
                            this.setDirection(Direction.STAY);

                        } else {

                            // Otherwise climbing continues if the target is not solid, or if both
                            // the target and the own cell are non-empty; for example, a rock
                            // target while standing on a ladder still moves.
                            if ((TYPE_THIS_UP != TypeCollision.BrickBlock && TYPE_THIS_UP != TypeCollision.Rock && TYPE_THIS_UP != TypeCollision.BrickBlockIllusion) || (TYPE_THIS_UP != TypeCollision.None && ownType != TypeCollision.None)) {

                                this.pY -= displacement;
                                this.getGraphicArchaeologist().setPosition(pX, pY);
                            } else {
                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);

                            }
                        }
                        break;
                    case DOWN:
                        TypeCollision TYPE_THIS_DOWN = targetType;
                        // Arrival going down snaps to the end's cell and aims one cell lower
                        // unless that cell is brick or rock; an illusion brick below is still
                        // aimed at.
                        if (mMovedCell.getY2() - mMovedCell.getY1() <= 0) {
                            int x = (int) (mMovedCell.getX2() / 30);
                            int y = (int) (mMovedCell.getY2() / 30);
                            mGraphicArchaeologist.setPosition(x * 30, y * 30);
                            pX = this.mGraphicArchaeologist.getX();
                            pY = this.mGraphicArchaeologist.getY();
                            isCollides(pX, pY + 15);
                            pntCenter = this.getCenterSquare(Direction.DOWN);
                            TYPE_THIS = isCollides(pntCenter.x, pntCenter.y);
                            if (TYPE_THIS != TypeCollision.BrickBlock && TYPE_THIS != TypeCollision.Rock)
                                mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);

                            this.setDirectionGraphic(Direction.STAY);
                            this.setDirection(Direction.STAY);

                            // Every arrival under STOP silences the ladder, rope and walking loops
                            // that are still playing.
                            if (Sound.isPlayingLooped(Sound.SOUND_LADDER))
                                Sound.stopLoopedSound(Sound.SOUND_LADDER);
                            if (Sound.isPlayingLooped(Sound.SOUND_ROPE))
                                Sound.stopLoopedSound(Sound.SOUND_ROPE);
                            if (Sound.isPlayingLooped(Sound.SOUND_WALK))
                                Sound.stopLoopedSound(Sound.SOUND_WALK);

                        } else {

                            if (TYPE_THIS_DOWN != TypeCollision.BrickBlock && TYPE_THIS_DOWN != TypeCollision.Rock) {
                                this.pY += displacement;
                                this.getGraphicArchaeologist().setPosition(pX, pY);
                            } else {
                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);

                                if (Sound.isPlayingLooped(Sound.SOUND_LADDER))
                                    Sound.stopLoopedSound(Sound.SOUND_LADDER);
                                if (Sound.isPlayingLooped(Sound.SOUND_ROPE))
                                    Sound.stopLoopedSound(Sound.SOUND_ROPE);
                                if (Sound.isPlayingLooped(Sound.SOUND_WALK))
                                    Sound.stopLoopedSound(Sound.SOUND_WALK);
                            }

                        }

                        break;

                    case LEFT:


                        TypeCollision TYPE_THIS_LEFT = targetType;
                        // ownType and belowType used below are this frame's reads at the probe
                        // start before the snap, possibly overwritten by workerCell.
                        if (mMovedCell.getX1() - mMovedCell.getX2() <= 0) {
                            int x = (int) (mMovedCell.getX2() / 30);
                            int y = (int) (mMovedCell.getY2() / 30);
                            mGraphicArchaeologist.setPosition(x * 30, y * 30);
                            pX = this.mGraphicArchaeologist.getX();
                            pY = this.mGraphicArchaeologist.getY();
                            isCollides(pX - 15, pY);
                            // Clearing the flag lets the next ladder crossing start the climbing
                            // frames again.
                            laderAnim = false;
                            // On a ladder with no brick or rock below, the hero stands with frame
                            // 7 shown.
                            if ((ownType == TypeCollision.WoodLadder || ownType == TypeCollision.WoodLaderExit) && belowType != TypeCollision.BrickBlock && belowType != TypeCollision.Rock) {
                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);
                                this.mGraphicArchaeologist.setCurrentTileIndex(7);
                            }

                            // A solid floor (anything but empty, illusion brick, gold, diamond or
                            // rope), or a rope in the hero's own cell, lets him stand with the
                            // probe aimed one cell further left and the loops silenced.
                            if ((belowType != TypeCollision.None && belowType != TypeCollision.BrickBlockIllusion && belowType != TypeCollision.Gold && belowType != TypeCollision.Diamond && belowType != TypeCollision.Rope) || ownType == TypeCollision.Rope) {
                                pntCenter = this.getCenterSquare(Direction.LEFT);
                                mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);

                                if (Sound.isPlayingLooped(Sound.SOUND_LADDER))
                                    Sound.stopLoopedSound(Sound.SOUND_LADDER);
                                if (Sound.isPlayingLooped(Sound.SOUND_ROPE))
                                    Sound.stopLoopedSound(Sound.SOUND_ROPE);
                                if (Sound.isPlayingLooped(Sound.SOUND_WALK))
                                    Sound.stopLoopedSound(Sound.SOUND_WALK);
                            } else {

                                // With no floor he falls, unless he is on a ladder, where he stops
                                // on frame 7 instead.
                                if (ownType != TypeCollision.WoodLadder && ownType != TypeCollision.WoodLaderExit) {
                                    this.typeGraphic = TypeGraphic.GraphicFall;
                                    mFallGRaphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                                    this.setGraphicObject(mFallGRaphic);
                                    this.setDirectionGraphic(Direction.FALL);
                                    this.setDirection(Direction.FALL);

                                } else {
                                    this.setDirectionGraphic(Direction.STAY);
                                    this.setDirection(Direction.STAY);
                                    this.mGraphicArchaeologist.stopAnimation(7);

                                }
                            }
                        } else {
                            // While still moving onto a ladder cell with no brick or rock beneath
                            // it, frames 6 to 9 start once; laderAnim keeps them from restarting
                            // on each frame.
                            if ((targetType == TypeCollision.WoodLadder || targetType == TypeCollision.WoodLaderExit) && belowLeftType != TypeCollision.BrickBlock && belowLeftType != TypeCollision.Rock) {
                                if (!laderAnim)
                                    this.mGraphicArchaeologist.animate(new long[]{100, 100, 100, 100}, new int[]{6, 7, 8, 9}, -1);
                                laderAnim = true;
                            }

                            // The step proceeds unless the target is brick or rock; an illusion
                            // brick is walked into here.
                            if (TYPE_THIS_LEFT != TypeCollision.BrickBlock && TYPE_THIS_LEFT != TypeCollision.Rock) {
                                this.pX -= displacement;
                                this.getGraphicArchaeologist().setPosition(pX, pY);
                            } else {
                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);

                                if (Sound.isPlayingLooped(Sound.SOUND_LADDER))
                                    Sound.stopLoopedSound(Sound.SOUND_LADDER);
                                if (Sound.isPlayingLooped(Sound.SOUND_ROPE))
                                    Sound.stopLoopedSound(Sound.SOUND_ROPE);
                                if (Sound.isPlayingLooped(Sound.SOUND_WALK))
                                    Sound.stopLoopedSound(Sound.SOUND_WALK);

                            }

                        }
                        break;


                    // Mirror of the LEFT case, using belowRightType for the cell under the target.
                    case RIGHT:
                        TYPE_THIS_RIGHT = targetType;
                        if (mMovedCell.getX2() - mMovedCell.getX1() <= 0) {
                            int x = (int) (mMovedCell.getX2() / 30);
                            int y = (int) (mMovedCell.getY2() / 30);
                            mGraphicArchaeologist.setPosition(x * 30, y * 30);
                            pX = this.mGraphicArchaeologist.getX();
                            pY = this.mGraphicArchaeologist.getY();

                            isCollides(pX + 15, pY);
                            laderAnim = false;
                            if ((ownType == TypeCollision.WoodLadder || ownType == TypeCollision.WoodLaderExit) && belowType != TypeCollision.BrickBlock && belowType != TypeCollision.Rock) {

                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);
                                this.mGraphicArchaeologist.setCurrentTileIndex(7);

                            }

                            if ((belowType != TypeCollision.None && belowType != TypeCollision.BrickBlockIllusion && belowType != TypeCollision.Gold && belowType != TypeCollision.Diamond && belowType != TypeCollision.Rope) || ownType == TypeCollision.Rope) {

                                pntCenter = this.getCenterSquare(Direction.RIGHT);
                                mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);

                                if (Sound.isPlayingLooped(Sound.SOUND_LADDER))
                                    Sound.stopLoopedSound(Sound.SOUND_LADDER);
                                if (Sound.isPlayingLooped(Sound.SOUND_ROPE))
                                    Sound.stopLoopedSound(Sound.SOUND_ROPE);
                                if (Sound.isPlayingLooped(Sound.SOUND_WALK))
                                    Sound.stopLoopedSound(Sound.SOUND_WALK);
                            } else {
                                if (ownType != TypeCollision.WoodLadder && ownType != TypeCollision.WoodLaderExit) {
                                    this.typeGraphic = TypeGraphic.GraphicFall;
                                    mFallGRaphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                                    this.setGraphicObject(mFallGRaphic);
                                    this.setDirectionGraphic(Direction.FALL);
                                    this.setDirection(Direction.FALL);

                                } else {

                                    this.setDirectionGraphic(Direction.STAY);
                                    this.setDirection(Direction.STAY);
                                    this.mGraphicArchaeologist.stopAnimation(7);

                                }
                            }
                        } else {
                            if ((targetType == TypeCollision.WoodLadder || targetType == TypeCollision.WoodLaderExit) && belowRightType != TypeCollision.BrickBlock && belowRightType != TypeCollision.Rock) {
                                if (!laderAnim)
                                    this.mGraphicArchaeologist.animate(new long[]{100, 100, 100, 100}, new int[]{6, 7, 8, 9}, -1);
                                laderAnim = true;
                            }

                            if (TYPE_THIS_RIGHT != TypeCollision.BrickBlock && TYPE_THIS_RIGHT != TypeCollision.Rock) {
                                this.pX += displacement;
                                this.getGraphicArchaeologist().setPosition(pX, pY);
                            } else {
                                this.setDirectionGraphic(Direction.STAY);
                                this.setDirection(Direction.STAY);
                                if (Sound.isPlayingLooped(Sound.SOUND_LADDER))
                                    Sound.stopLoopedSound(Sound.SOUND_LADDER);
                                if (Sound.isPlayingLooped(Sound.SOUND_ROPE))
                                    Sound.stopLoopedSound(Sound.SOUND_ROPE);
                                if (Sound.isPlayingLooped(Sound.SOUND_WALK))
                                    Sound.stopLoopedSound(Sound.SOUND_WALK);
                            }

                        }
                        break;

                    // Falling under STOP lands in the probe end's cell without checking what lies
                    // below, aims down and stands.
                    case FALL:
                        if ((mMovedCell.getY2() - mMovedCell.getY1()) <= 0) {
                            int x = (int) (mMovedCell.getX2() / 30);
                            int y = (int) (mMovedCell.getY2() / 30);
                            mGraphicArchaeologist.setPosition(x * 30, y * 30);
                            pX = this.mGraphicArchaeologist.getX();
                            pY = this.mGraphicArchaeologist.getY();

                            pntCenter = this.getCenterSquare(Direction.DOWN);
                            mMovedCell.setPosition(mGraphicArchaeologist.getX() + 15, mGraphicArchaeologist.getY() + 15, pntCenter.x, pntCenter.y);
                            this.setDirectionGraphic(Direction.STAY);
                            this.setDirection(Direction.STAY);
                        } else {
                            this.pY += displacement;
                            this.getGraphicArchaeologist().setPosition(pX, pY);
                        }
                        break;

                    default:
                        break;
                }

            }
        }
    }

    /**
     * Clears the same static path that the death handler clears before rebuilding the scene.
     */
    public void resetGame() {
        GameScene.PaveWay = null;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public GameScene getGameScene() {
        return mGameScene;
    }

    public void setGameScene(GameScene mGameScene) {
        this.mGameScene = mGameScene;
    }

    public Direction getDirection() {
        return mDirection;
    }

    /**
     * Chooses the sprite and animation for a direction, with frames taken from typeGraphic. Walk
     * uses 6 to 9 for UP and the reverse for DOWN, 0 to 2 for RIGHT and 3 to 5 for LEFT; rope uses
     * 0 to 2, or 3 to 5 for LEFT; the fall family loops frames 0 and 1 for any move.
     */
    public void setDirectionGraphic(Direction pDirection) {

        // This only touches the shared mCoordinates; the isCollides calls below move it again.
        this.mCoordinates.setArcheologistCell(this.mGraphicArchaeologist.getX(), this.mGraphicArchaeologist.getY());

        // The switch runs only when the direction differs from mLastDirection or the two probe
        // ends lie on different cell types. For example, walking RIGHT from floor to floor with
        // mLastDirection RIGHT skips it, while stepping from floor onto a ladder makes the types
        // differ and reruns it.
        if (pDirection != mLastDirection || isCollides(mMovedCell.getX1(), mMovedCell.getY1()) != isCollides(mMovedCell.getX2(), mMovedCell.getY2())) {
            switch (pDirection) {
                case UP:
                    if (this.typeGraphic == TypeGraphic.GraphicWall) {
                        mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mWalkGraphic);
                        this.mGraphicArchaeologist.animate(new long[]{100, 100, 100, 100}, new int[]{6, 7, 8, 9}, -1);
                    } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                        mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mRopeGraphic);
                        mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{0, 1, 2}, -1);
                    } else this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    break;
                case DOWN:
                    if (this.typeGraphic == TypeGraphic.GraphicWall) {
                        mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mWalkGraphic);
                        this.mGraphicArchaeologist.animate(new long[]{100, 100, 100, 100}, new int[]{9, 8, 7, 6}, -1);
                    } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                        mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mRopeGraphic);
                        mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{0, 1, 2}, -1);
                    } else this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    break;
                case LEFT:

                    if (this.typeGraphic == TypeGraphic.GraphicWall) {
                        mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mWalkGraphic);
                        this.mGraphicArchaeologist.animate(new long[]{120, 120, 120}, new int[]{3, 4, 5}, -1);
                    } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                        mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mRopeGraphic);
                        this.mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{3, 4, 5}, -1);

                    } else this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    break;

                case RIGHT:
                    if (this.typeGraphic == TypeGraphic.GraphicWall) {
                        mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mWalkGraphic);
                        this.mGraphicArchaeologist.animate(new long[]{120, 120, 120}, new int[]{0, 1, 2}, -1);
                    } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                        mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                        this.setGraphicObject(mRopeGraphic);
                        this.mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{0, 1, 2}, -1);
                    } else this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    break;
                // STOP restarts the animation of the last direction. It is the only case that
                // writes mDirection and mLastDirection itself, and it returns before the shared
                // update at the end.
                case STOP:
                    if (mLastDirection == Direction.RIGHT) {
                        if (this.typeGraphic == TypeGraphic.GraphicWall) {
                            mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mWalkGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{120, 120, 120}, new int[]{0, 1, 2}, -1);
                        } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                            mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mRopeGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{0, 1, 2}, -1);
                        } else
                            this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    } else if (mLastDirection == Direction.LEFT) {
                        if (this.typeGraphic == TypeGraphic.GraphicWall) {
                            mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mWalkGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{120, 120, 120}, new int[]{3, 4, 5}, -1);
                        } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                            mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mRopeGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{3, 4, 5}, -1);
                        } else
                            this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    } else if (mLastDirection == Direction.DOWN) {
                        if (this.typeGraphic == TypeGraphic.GraphicWall) {
                            mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mWalkGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{100, 100, 100, 100}, new int[]{9, 8, 7, 6}, -1);
                        } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                            mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mRopeGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{0, 1, 2}, -1);
                        } else
                            this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    } else if (mLastDirection == Direction.UP) {
                        if (this.typeGraphic == TypeGraphic.GraphicWall) {
                            mWalkGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mWalkGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{100, 100, 100, 100}, new int[]{6, 7, 8, 9}, -1);
                        } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                            mRopeGraphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                            this.setGraphicObject(mRopeGraphic);
                            this.mGraphicArchaeologist.animate(new long[]{80, 80, 80}, new int[]{0, 1, 2}, -1);
                        } else
                            this.mGraphicArchaeologist.animate(new long[]{150, 150}, new int[]{0, 1}, -1);
                    }
                    this.mLastDirection = this.mDirection;
                    this.mDirection = pDirection;
                    return;
                // Halts on a resting frame chosen from the last direction. On foot: 1 after RIGHT
                // and 4 after LEFT; after UP, 1 in an empty cell and 7 otherwise; after DOWN, 1
                // when the probe end is brick or rock and 7 otherwise. On a rope: 0 after RIGHT
                // and 3 after LEFT.
                case STAY:
                    if (this.typeGraphic == TypeGraphic.GraphicWall) {


                        if (mLastDirection == Direction.RIGHT)
                            this.mGraphicArchaeologist.stopAnimation(1);
                        else if (mLastDirection == Direction.LEFT)
                            this.mGraphicArchaeologist.stopAnimation(4);
                        else if (mLastDirection == Direction.UP) {

                            TypeCollision cellType = isCollides(mMovedCell.getX1(), mMovedCell.getY1());
                            if (cellType == TypeCollision.None)
                                this.mGraphicArchaeologist.stopAnimation(1);
                            else this.mGraphicArchaeologist.stopAnimation(7);
                        } else if (mLastDirection == Direction.DOWN) {

                            TypeCollision cellType = isCollides(mMovedCell.getX2(), mMovedCell.getY2());
                            if (cellType == TypeCollision.BrickBlock || cellType == TypeCollision.Rock)
                                this.mGraphicArchaeologist.stopAnimation(1);
                            else this.mGraphicArchaeologist.stopAnimation(7);
                        }
                    } else if (this.typeGraphic == TypeGraphic.GraphicRope) {
                        if (mLastDirection == Direction.RIGHT)
                            this.mGraphicArchaeologist.stopAnimation(0);
                        else if (mLastDirection == Direction.LEFT)
                            this.mGraphicArchaeologist.stopAnimation(3);
                        else if (mLastDirection == Direction.UP) {
                            // After UP on a rope, the rope sprite is attached again at the current
                            // position and, with mLastDirection being UP here, stopped on frame 3.
                            mRopeGraphic.setPosition(this.getGraphicArchaeologist().getX(), this.getGraphicArchaeologist().getY());
                            this.setGraphicObject(mRopeGraphic);

                            if (mLastDirection == Direction.LEFT)
                                this.mGraphicArchaeologist.stopAnimation(0);
                            else this.mGraphicArchaeologist.stopAnimation(3);
                        }
                    }
                    break;
                // Swaps in the fall sprite and loops all of its frames at 100 ms each.
                case FALL:
                    this.typeGraphic = TypeGraphic.GraphicFall;
                    mFallGRaphic.setPosition(mGraphicArchaeologist.getX(), mGraphicArchaeologist.getY());
                    this.setGraphicObject(mFallGRaphic);
                    this.mGraphicArchaeologist.animate(100);

                    break;
                default:
                    break;

            }

            // Callers here mostly call this before setDirection, so mDirection still holds the old
            // direction: mLastDirection becomes the direction being left, or the new one when it
            // was STAY. For example, with mDirection and mLastDirection both RIGHT, a STAY call
            // stops on frame 1 and mLastDirection stays RIGHT.
            if (mLastDirection == Direction.STAY) mLastDirection = pDirection;
            else mLastDirection = this.mDirection;
        }
    }

    /**
     * Writes only the direction; sprites and animations change through setDirectionGraphic.
     */
    public void setDirection(Direction pDirection) {
        this.mDirection = pDirection;
    }

    public AnimatedSprite getGraphicArchaeologist() {
        return mGraphicArchaeologist;
    }

    /**
     * Adopts a sprite as the hero and copies its position into pX and pY without attaching it; the
     * caller adds it to the scene. process, workerCell and the sprite swaps all read the sprite
     * stored here.
     */
    public void setGraphicArchaeologist(AnimatedSprite mGraphicArchaeologist) {
        this.pX = mGraphicArchaeologist.getX();
        this.pY = mGraphicArchaeologist.getY();
        this.mGraphicArchaeologist = mGraphicArchaeologist;
        this.mCoordinates.setArcheologistCell(pX, pY);
        // A child index of -1 means the probe is not in the scene yet. Only then is it laid from
        // the sprite center to the center of the cell on the right, made invisible and attached.
        if (this.mGameScene.getChildIndex(this.mMovedCell) == -1) {
            mMovedCell.setPosition(pX + 15, pY + 15, pX + 15 + 30, pY + 15);
            this.mMovedCell.setAlpha(0);
            mGameScene.attachChild(this.mMovedCell);
        }

    }

    /**
     * Replaces the shown sprite: the old one loses its children and leaves the scene, and the new
     * one becomes the camera's chase target and is attached. It does nothing while no sprite is
     * set, and it leaves pX and pY alone, so callers position the new sprite first.
     */
    public void setGraphicObject(AnimatedSprite pGRObject) {
        if (this.mGraphicArchaeologist != null) {
            this.mGraphicArchaeologist.detachChildren();
            this.mGraphicArchaeologist.detachSelf();
            this.mGraphicArchaeologist = pGRObject;
            this.getActivity().getCameraBound().setChaseEntity(this.mGraphicArchaeologist);
            this.getGameScene().attachChild(this.mGraphicArchaeologist);
        }
    }

    /**
     * Returns the tracked float position, not the sprite's. setX changes only the tracked value,
     * which the sprite takes on at the next movement step.
     */
    public float getX() {
        return pX;
    }

    public void setX(float posX) {
        this.pX = posX;
    }

    public float getSpeedMovement() {
        return speedMovement;
    }

    /**
     * Changes the pixels per millisecond for later frames; workerCell sees the new step one frame
     * after process does.
     */
    public void setSpeedMovement(float pSpeedMovement) {
        this.speedMovement = pSpeedMovement;
    }

    public LodeRunnerActivity getActivity() {
        return mActivity;
    }

    public void setActivity(LodeRunnerActivity mActivity) {
        this.mActivity = mActivity;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(Coordinates pCoordinates) {
        this.mCoordinates = pCoordinates;
    }

    public TypeGraphic getTypeGraphic() {
        return typeGraphic;
    }

    /**
     * Only chooses the family used by the next setDirectionGraphic call; the shown sprite is not
     * swapped.
     */
    public void setTypeGraphic(TypeGraphic tyGraphic) {
        this.typeGraphic = tyGraphic;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public AnimatedSprite getFireGraphic() {
        return mFireGraphic;
    }

    public void setFireGraphic(AnimatedSprite mFireGraphic) {
        this.mFireGraphic = mFireGraphic;
    }

    public AnimatedSprite getWalkGraphic() {
        return mWalkGraphic;
    }

    public void setWalkGraphic(AnimatedSprite mWalkGraphic) {
        this.mWalkGraphic = mWalkGraphic;
    }

    public int getTypeLogicalArcheologistNow() {
        return typeLogicalArcheologistNow;
    }

    public void setTypeLogicalArcheologistNow(int typeLogicalArcheologistNow) {
        this.typeLogicalArcheologistNow = typeLogicalArcheologistNow;
    }

    public AnimatedSprite getRopeGraphic() {
        return mRopeGraphic;
    }

    public void setRopeGraphic(AnimatedSprite mRopeGraphic) {
        this.mRopeGraphic = mRopeGraphic;
    }

    public Direction getLastDirection() {
        return mLastDirection;
    }

    public void setLastDirection(Direction mLastDirection) {
        this.mLastDirection = mLastDirection;
    }

    public boolean isBlockUP() {
        return blockUP;
    }

    /**
     * Setting it to true freezes process after its zombie check. Going up from an empty cell and
     * catching a rope while going up set it, and in this class only this setter clears it.
     */
    public void setBlockUP(boolean blockNow) {
        this.blockUP = blockNow;
    }

    public boolean isCollidesNextUP() {
        return collidesNextUP;
    }

    public void setCollidesNextUP(boolean collidesNext) {
        this.collidesNextUP = collidesNext;
    }

    public boolean isCollidesNextDOWN() {
        return collidesNextDOWN;
    }

    public void setCollidesNextDOWN(boolean collidesNextDOWN) {
        this.collidesNextDOWN = collidesNextDOWN;
    }

    public boolean isCollidesNextLEFT() {
        return collidesNextLEFT;
    }

    public void setCollidesNextLEFT(boolean collidesNextLEFT) {
        this.collidesNextLEFT = collidesNextLEFT;
    }

    public boolean isCollidesNextRIGHT() {
        return collidesNextRIGHT;
    }

    public void setCollidesNextRIGHT(boolean collidesNextRIGHT) {
        this.collidesNextRIGHT = collidesNextRIGHT;
    }

    public boolean isBlockRight() {
        return blockRight;
    }

    /**
     * Set by workerCell when a wall stops a RIGHT step; in this class only this setter clears it.
     */
    public void setBlockRight(boolean blockRight) {
        this.blockRight = blockRight;
    }

    public boolean isBlockLeft() {
        return blockLeft;
    }

    /**
     * Set by workerCell when a wall stops a LEFT step; in this class only this setter clears it.
     */
    public void setBlockLeft(boolean blockLeft) {
        this.blockLeft = blockLeft;
    }
}
