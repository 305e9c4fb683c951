/*
 * Drives one zombie on a grid of 30-pixel cells. Each process call turns elapsed milliseconds into
 * a pixel displacement and reads the zombie's cell from an invisible Line. When the previous cell
 * step has finished it asks PaveWay for a new direction, then moves the sprite and swaps its
 * appearance. The Line mMovedCell runs from the zombie's centre to the centre of its target cell:
 * workerCell and getCenterSquare keep it updated, and a step ends once the start reaches or passes
 * the end. The zombie reads and writes GameScene's level map to pick up and drop gold, mark its
 * pit and record the cell it frees, while a named Counter holds the pit-exit and gold-drop timers.
 * setGraphicObject must have received a sprite before process runs, because every step reads the
 * current graphic.
 */
package com.torroro.loderunner_free.object;

import android.graphics.Point;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.ConstGame;
import com.torroro.loderunner_free.classes.Counter;
import com.torroro.loderunner_free.classes.Counter.ICounterHandler;
import com.torroro.loderunner_free.classes.PaveWay;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.object.Archaeologist.Direction;
import com.torroro.loderunner_free.object.Archaeologist.TypeGraphic;
import com.torroro.loderunner_free.scene.GameScene;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Logical coordinates, the X/Y pixel position and the current sprite are inherited from
 * BaseElementObject; setGraphicObject below also copies the sprite's position into X/Y.
 */
public class Zombie extends BaseElementObject {

	private LodeRunnerActivity mActivity;
    private GameScene mGameScene;
    // Graphics image
    private AnimatedSprite mMoveGraphic;
    private AnimatedSprite mRopeGraphic;
    // The speed of zombie
    private float speedMovement;
    // The position and movement of zombie
    private float displacement;
    /**
     * Start (X1,Y1) is the zombie's centre, sprite corner plus 15, and end (X2,Y2) is the centre
     * of the target cell; the start's cell is the zombie's logical cell.
     */
    private Line mMovedCell;
    /**
     * Records which sprite family is showing so that LEFT and RIGHT swap sprites only when moving
     * between rope and non-rope cells.
     */
    private Archaeologist.TypeGraphic typeGraphic = Archaeologist.TypeGraphic.GraphicWall;
    /**
     * Starting at STAY makes the first moving direction count as a change, so the first step
     * always installs a sprite and animation.
     */
    private Direction mLastDirection = Direction.STAY;
    private Direction mNowDirection = Direction.LEFT;

    // flag handling
    private boolean movementNext = true;   // flag for the next stage
    /**
     * While set, process only advances the pit timer and skips all movement and path finding.
     */
    private boolean pit = false;   // fall into the pit
	/**
	 * Cells freed when the zombie leaves a pit; the getter hands out this same list, so callers
	 * see and can change it.
	 */
	private ArrayList<Point> releasedPitList = new ArrayList<Point>();
	/**
	 * Timers are keyed by name (ConstGame.ZOMBIE_PIT, ConstGame.CHANCE_OF_UP_GOLD); each is armed
	 * only when have() reports it absent.
	 */
	private Counter counter;
	/**
	 * True while the zombie carries a gold piece; it blocks further pickups and arms the drop
	 * timer.
	 */
	private boolean presenceGold = false;
	
	
	public Zombie(LodeRunnerActivity pActivity, GameScene pGame) {
		super();
		mActivity = pActivity;
		mGameScene = pGame;
		
        // Sprites start at 0,0 and are repositioned when swapped in; no current graphic is set
        // here, so setGraphicObject must be called before process.
        mMoveGraphic = new AnimatedSprite( 0, 0, mActivity.getCreateResource().zombieMove, mActivity.getVertexBufferObjectManager() );
        mRopeGraphic = new AnimatedSprite( 0, 0, mActivity.getCreateResource().zombieRope, mActivity.getVertexBufferObjectManager() );
        
        // The speed of movement
        speedMovement = 0.085f / 2;
        
		// Line tracking the cell the zombie moves through
        mMovedCell = new Line(0, 0, 0, 0, pActivity.getVertexBufferObjectManager());

        counter = new Counter();
	}

	
    public GameScene getGameScene() {
		return mGameScene;
	}

	public void setGameScene(GameScene mGameScene) {
		this.mGameScene = mGameScene;
	}


	public float getSpeedMovement() {
		return speedMovement;
	}


	public void setSpeedMovement(float speedMovement) {
		this.speedMovement = speedMovement;
	}

	public boolean isPit() {
		return pit;
	}

	public void setPit(boolean pit) {
		this.pit = pit;
	}

	
	/**
	 * Returns the list itself, not a copy.
	 */
	public ArrayList<Point> getReleasedPitList() {
		return releasedPitList;
	}

	
	public boolean isPresenceGold()
	{
		return presenceGold;
	}
	
	public void setPresenceGold(boolean pPresenceGold)
	{
		presenceGold = pPresenceGold;
	}
	
	/**
	 * Getting a fallback direction
	 */
	private Direction getFallbackDirection(int pLogicalX, int pLogicalY)
	{
		// Called when PaveWay returns NONE. It reads neighbours at x±1 and y±1, so the cell must
		// not lie on the map border. UP is the default when no branch assigns dir.
		Direction dir = Direction.UP;
		// Fall
		if ( (mGameScene.getMapLevel()[pLogicalX][pLogicalY] == ConstGame.VALUE_TYPE_NONE)
			&& (
			(mGameScene.getMapLevel()[pLogicalX][pLogicalY + 1] == ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION)
			|| (mGameScene.getMapLevel()[pLogicalX][pLogicalY + 1] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE)
			|| (mGameScene.getMapLevel()[pLogicalX][pLogicalY + 1] == ConstGame.VALUE_TYPE_DIAMOND)
			|| (mGameScene.getMapLevel()[pLogicalX][pLogicalY + 1] == ConstGame.VALUE_TYPE_GOLD)
			|| (mGameScene.getMapLevel()[pLogicalX][pLogicalY + 1] == ConstGame.VALUE_TYPE_NONE)
			)
			)
		{
			// This extra test keeps ladder, exit-ladder and rope cells from starting a fall; if it
			// fails, the method returns the initial UP.
			if ( (mGameScene.getMapLevel()[pLogicalX][pLogicalY] != ConstGame.VALUE_TYPE_WOOD_LADER)	// ladder
				&& (mGameScene.getMapLevel()[pLogicalX][pLogicalY] != ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE)
				&& (mGameScene.getMapLevel()[pLogicalX][pLogicalY] != ConstGame.VALUE_TYPE_ROPE)	// rope
				)
			{
			return Direction.FALL;
			}
		}
		else
		{
			// Otherwise the last direction decides, mostly by turning back at solid cells.
			// Example: last LEFT with brick, illusion brick or rock at x-1 gives RIGHT; anything
			// else keeps LEFT.
			switch (mLastDirection) {
			case UP:
				// Climbing continues only while the cell above is a plain wooden ladder; otherwise
				// the zombie turns DOWN.
				if (mGameScene.getMapLevel()[pLogicalX][pLogicalY-1] == ConstGame.VALUE_TYPE_WOOD_LADER)	{
					dir = Direction.UP;
				} else { dir = Direction.DOWN;} 
				
				break;
			case DOWN:
				// Moving down reverses to UP on brick or rock below.
				if ((mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == ConstGame.VALUE_TYPE_BRICK_BLOCK)
						|| (mGameScene.getMapLevel()[pLogicalX][pLogicalY+1] == ConstGame.VALUE_TYPE_ROCK))
				{	dir = Direction.UP;	} else { dir = Direction.DOWN;} 
				
				break;
			case LEFT:
				
				if ((mGameScene.getMapLevel()[pLogicalX-1][pLogicalY] == ConstGame.VALUE_TYPE_BRICK_BLOCK)
					|| (mGameScene.getMapLevel()[pLogicalX-1][pLogicalY] == ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION)
					|| (mGameScene.getMapLevel()[pLogicalX-1][pLogicalY] == ConstGame.VALUE_TYPE_ROCK))
				{	dir = Direction.RIGHT;	} else { dir = Direction.LEFT;} 

				break;
			case RIGHT:
				if ((mGameScene.getMapLevel()[pLogicalX+1][pLogicalY] == ConstGame.VALUE_TYPE_BRICK_BLOCK)
					|| (mGameScene.getMapLevel()[pLogicalX+1][pLogicalY] == ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION)
					|| (mGameScene.getMapLevel()[pLogicalX+1][pLogicalY] == ConstGame.VALUE_TYPE_ROCK))
				{	dir = Direction.LEFT;	} else { dir = Direction.RIGHT;} 
			
				break;
			case FALL:
				// A fall continues over empty or rope cells below; landing on anything else
				// switches to UPPIT.
				if ( (mGameScene.getMapLevel()[pLogicalX][pLogicalY + 1] == ConstGame.VALUE_TYPE_NONE) 
					|| (mGameScene.getMapLevel()[pLogicalX][pLogicalY + 1] == ConstGame.VALUE_TYPE_ROPE) )	{
					dir = Direction.FALL;
				} else { dir = Direction.UPPIT;} 
				
				break;
			case STAY:
			// A zombie that stayed, meaning trapped, or was climbing out keeps climbing out.
			case UPPIT:
				dir = Direction.UPPIT;
				break;
			default:
				// Any other last direction keeps the current one.
				dir = mNowDirection;
			}
		}
		
		return dir;
		
	}

    
    /**
     * Applies one tick: trapped zombies only count down, and free ones check for death, replan at
     * cell boundaries, handle gold, then move through the direction switch.
     */
    public void process(int msecs)
    {
        // With the default speed of 0.0425 px per ms, a 16 ms call moves 0.68 px, so crossing a
        // 30-px cell takes about 706 ms.
        displacement = msecs * speedMovement;
    	
        // The cell comes from the line start, not the sprite, because the start is advanced one
        // displacement ahead of the sprite. Example: X1 = 75, Y1 = 105 gives cell (2,3).
        setLogicalCoordinatesX( (int) (mMovedCell.getX1() / 30));
        setLogicalCoordinatesY( (int) (mMovedCell.getY1() / 30)); 


        if (pit)	{
        	// The have() check stops a new timer being added on every tick; the handler clears its
        	// own entry so the next trapping can arm one again.
        	if (!counter.have(ConstGame.ZOMBIE_PIT))	{
            	counter.addCounter(ConstGame.ZOMBIE_PIT, ConstGame.NUMBER_OF_MILLISECONDS_BEFORE_GET_OUT_OF_THE_PIT, new ICounterHandler() {
            		@Override
	    		    public void doAction(String name)	{
            			pit = false;
            			// A cell still marked 2048 is turned into -1 and recorded in releasedPitList; a
            			// cell already changed elsewhere is left as it is.
            			if (mGameScene.getMapLevel()[getLogicalCoordinatesX() ][getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_ZOMBIE) {
            				mGameScene.getMapLevel()[getLogicalCoordinatesX() ][getLogicalCoordinatesY()] = -1;
            				releasedPitList.add(new Point(getLogicalCoordinatesX(), getLogicalCoordinatesY()));
                        }	    
                		counter.clear(ConstGame.ZOMBIE_PIT);
            		}
            	});
        	}
        	// The counter is advanced only in this branch, so the gold-drop timer, which lives in
        	// the same counter, progresses only here or through callers of getCounter.
        	counter.process(msecs);
        }
        else	{
        // A brick in the zombie's own cell means the pit was refilled over it: it respawns and the
        // kill is counted. The rest of this call then runs with the respawned state.
        if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_BRICK_BLOCK) {
        	// Die
        	resurrectionZombie();
            Achievement.AchivmentsNow.KillZombie ++;
        }

        // Paths are only requested when the previous step has finished, so a direction is kept for
        // a whole cell.
        if (movementNext)	{	
        	mNowDirection = GameScene.PaveWay.getThePath(this);
        	
        	// Analysis of the map to collect gold
        	if ((mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_GOLD) && (!presenceGold)) {
        		// Gold probability
        		if (new Random().nextInt(ConstGame.TAKE_A_PIECE_OF_GOLD) == 0) {
        			// Remove a gold pile
	        		mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] = ConstGame.VALUE_TYPE_NONE;
	        		// When nextInt returns 0, which is one chance in TAKE_A_PIECE_OF_GOLD per
	        		// planning step on a gold cell, the gold's sprite is detached and its map
	        		// element slot is emptied along with the map value.
	        		mGameScene.getGenerateLevel().getMapElement()[getLogicalCoordinatesX()][getLogicalCoordinatesY()].getGraphicObject().detachSelf();
	        		mGameScene.getGenerateLevel().getMapElement()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] = null;
	        		// Sign of Gold
	        		presenceGold = true;
                    // The pickup sound plays only when sound is enabled.
                    if (Sound.isSound())
                    	Sound.playSound(Sound.SOUND_GOLD_PICK_UP);
                 }
        	}
       	
        	// Timer for setting gold
        	if (presenceGold) {
        		// Armed once per carried piece; later ticks see the entry and leave it running.
        		if (!counter.have(ConstGame.CHANCE_OF_UP_GOLD))	{
            		// After 2000 ms the carried gold is dropped: on the current cell if it is
            		// empty (0), otherwise on the first free neighbour, if there is one.
            		counter.addCounter(ConstGame.CHANCE_OF_UP_GOLD, ConstGame.TIME_RELEASE_OF_GOLD_PIECE, new ICounterHandler() {
            		    @Override
            		    public void doAction(String name)	{
            		    	Point pntCell;
                	        // The drop cell is taken when the handler fires, from the zombie's
                	        // cell at that moment.
                	        if ( mGameScene.getMapLevel()[getLogicalCoordinatesX() ][getLogicalCoordinatesY()] != ConstGame.VALUE_TYPE_NONE) {
                	        	pntCell = getCellNearset(getLogicalCoordinatesX(), getLogicalCoordinatesY());
                	        }
                	        else {
                	        	pntCell = new Point(getLogicalCoordinatesX(), getLogicalCoordinatesY());
                	        }    
                	        // With no free cell around, the gold stays carried and is tried again later.
                	        if (pntCell == null)
                	        	return;
		    				
		    				// The map value and a new Gold element are written before its sprite
		    				// exists, and the sprite is attached to that element next.
		    				mGameScene.getMapLevel()[pntCell.x ][pntCell.y] = ConstGame.VALUE_TYPE_GOLD;
		        			    			
		            		// Gold
		    			 	mGameScene.getGenerateLevel().getMapElement()[pntCell.x ][pntCell.y] = new Gold(mActivity, mGameScene);
		    				
        		            // The shine sprite is placed 13 px below the cell's top edge. Its
        		            // attachment to the scene is posted to the engine's update thread,
        		            // while animation and state reset happen at once.
        		            final AnimatedSprite gold = new AnimatedSprite( pntCell.x * 30, pntCell.y * 30 + 13, mActivity.getCreateResource().goldShine, mActivity.getVertexBufferObjectManager() );
		    				mGameScene.getGenerateLevel().getMapElement()[ pntCell.x ][pntCell.y].setGraphicObject(gold);
	    					mActivity.runOnUpdateThread(new Runnable()	{				
		    					@Override
					    		public void run()	{
	    		    					mGameScene.addEntity(gold);
					    		}				
		    				});
        		            
		    				// Each frame shows for 300 ms, looping.
		    				mGameScene.getGenerateLevel().getMapElement()[pntCell.x ][pntCell.y].getGraphicObject().animate(300, true);
		    				
		    				// Clearing both the flag and the counter entry lets a later pickup arm
		    				// a fresh timer.
		    				presenceGold = false;
		    				counter.clear(ConstGame.CHANCE_OF_UP_GOLD);
            		    }
            		});
        		}
          	}
        	  
        }
        	
        // movementNext is cleared before the fallback; whichever case then runs sets it back to
        // true if its step is already finished.
        if (mNowDirection == Direction.NONE)	
        {
            movementNext = false;
            // Getting a fallback direction
            setNowDirection(getFallbackDirection(getLogicalCoordinatesX(), getLogicalCoordinatesY()));
        }
        
        // Each moving case follows one pattern: swap sprite and animation on a direction change,
        // then either finish the step (line start reached the end) or advance the line and then
        // the sprite by one displacement.
        switch (mNowDirection)
        {
            case UP:
        	case UPPIT:
                // The sprite swap and animation restart happen only on a change of direction; if
                // the current sprite is already mMoveGraphic it is detached and attached again.
                if (mLastDirection != mNowDirection) {
                	// Logic
            		typeGraphic = TypeGraphic.GraphicWall;
            		
            		// Graphic
                    final AnimatedSprite oldGraphic = getGraphicObject();
                    mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
    				oldGraphic.detachSelf();
    				setGraphicObject(mMoveGraphic);
    				mGameScene.addEntity(getGraphicObject());
    				// These are the climbing frames, played 9 down to 5; DOWN plays the same
    				// frames in reverse.
    				getGraphicObject().animate(new long[] {100, 100, 100, 100, 100 }, new int[] {9,8,7, 6, 5 }, -1);
                }
            	// Moving up, the start's Y falls toward the target, so Y1 - Y2 <= 0 means it
            	// reached or passed it. Example: target Y2 = 75, start at 74.8 gives -0.2.
            	if ((mMovedCell.getY1() - mMovedCell.getY2()) <= 0)	{
            		
                    if (mLastDirection != mNowDirection) {
                		// On a direction change the sprite is snapped to the top-left corner of
                		// the line start's cell, dropping fractional drift from earlier moves.
                		int x = (int) (mMovedCell.getX1() / 30);
                		int y = (int) (mMovedCell.getY1() / 30);
        			    getGraphicObject().setPosition(x * 30, y * 30);
					}

                	// The finished step lets the next call ask PaveWay again, and workerCell aims
                	// the line at the next cell.
                	movementNext = true;
                	workerCell(Direction.UP);
                }
                else	{
                	movementNext = false;
                	workerCell(Direction.UP);
                    // The line start was already moved by workerCell; the sprite follows by the
                    // same displacement.
                    setY(getY() - displacement);
                	getGraphicObject().setPosition(getX(), getY());
                }
                
                // Recording the direction keeps the swap and snap from repeating on later ticks.
                mLastDirection = mNowDirection;
            	break;
            case DOWN:
                
                if (mLastDirection != mNowDirection) {
                	// Logic
            		typeGraphic = TypeGraphic.GraphicWall;
                	// Graphic
                    final AnimatedSprite oldGraphic = getGraphicObject();
                    mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
    				oldGraphic.detachSelf();
    				setGraphicObject(mMoveGraphic);
    				mGameScene.addEntity(getGraphicObject());
    				getGraphicObject().animate(new long[] {100, 100, 100, 100, 100 }, new int[] {5,6,7, 8, 9 }, -1);
                }
            	// Moving down, the start's Y rises toward the target, so the test is reversed
            	// relative to UP.
            	if ((mMovedCell.getY2() - mMovedCell.getY1()) <= 0)	{
                    if (mLastDirection != mNowDirection) {
                		int x = (int) (mMovedCell.getX1() / 30);
                		int y = (int) (mMovedCell.getY1() / 30);
        			    getGraphicObject().setPosition(x * 30, y * 30);
					}
                	movementNext = true;
                	workerCell(Direction.DOWN);
                }
                else	{
                	movementNext = false;
                	workerCell(Direction.DOWN);
                    setY(getY() + displacement);
                	getGraphicObject().setPosition(getX(), getY());
                }
                
                mLastDirection = mNowDirection;
            	break;
            case LEFT:
                final AnimatedSprite oldGraphic = getGraphicObject();
                // The rope test uses the cell of the line start; rope frames are used only while
                // that cell is a rope.
                if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_ROPE) {
                	// A sprite change is needed when switching from the wall family or when the
                	// direction changed.
                	if ((typeGraphic != TypeGraphic.GraphicRope) || (mLastDirection != mNowDirection)) {
                    	// Graphic
                		mRopeGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
        				oldGraphic.detachSelf();
        				setGraphicObject(mRopeGraphic);
        				mGameScene.addEntity(getGraphicObject());

        				typeGraphic = TypeGraphic.GraphicRope;
        				// Rope frames run at 70 ms: 0 to 2 facing left, and 3 to 5 in the RIGHT
        				// case.
        				getGraphicObject().animate(new long[] { 70, 70, 70 }, new int[] {0,1, 2 }, -1);
                	}
                }
                else if ((typeGraphic != TypeGraphic.GraphicWall) || (mLastDirection != mNowDirection)) {
                	// Logic
            		typeGraphic = TypeGraphic.GraphicWall;
            		// Graphic
                    final AnimatedSprite oldGraphicWall = getGraphicObject();
                    mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
    				oldGraphicWall.detachSelf();
    				setGraphicObject(mMoveGraphic);
    				mGameScene.addEntity(getGraphicObject());

    				getGraphicObject().animate(new long[] {100, 100, 100, 100, 100 }, new int[] {10,11,12, 13, 14 }, -1);
                }
                // Moving left, X1 falls toward X2, so X1 - X2 <= 0 marks the step as finished.
                if ((mMovedCell.getX1() - mMovedCell.getX2()) <= 0)	{
                    if (mLastDirection != mNowDirection) {
                		int x = (int) (mMovedCell.getX1() / 30);
                		int y = (int) (mMovedCell.getY1() / 30);
        			    getGraphicObject().setPosition(x * 30, y * 30);
						}
                	// The shared PaveWay flag is reset whenever a horizontal step finishes.
                	PaveWay.flagUPPIT = false;
                	movementNext = true;
                	workerCell(Direction.LEFT);
                }
                else	{
                	movementNext = false;
                	workerCell(Direction.LEFT);
                    setX(getX() - displacement);
                	getGraphicObject().setPosition(getX(), getY());
                }
                
                mLastDirection = mNowDirection;
                break;
            case RIGHT:
                final AnimatedSprite oldGraphicRight = getGraphicObject();
                if (mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_ROPE) {
                	if ((typeGraphic != TypeGraphic.GraphicRope) || (mLastDirection != mNowDirection)) {
                    	// Graphic
                		mRopeGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
        				oldGraphicRight.detachSelf();
        				setGraphicObject(mRopeGraphic);
        				mGameScene.addEntity(getGraphicObject());

        				typeGraphic = TypeGraphic.GraphicRope;
        				getGraphicObject().animate(new long[] { 70, 70, 70 }, new int[] {3,4, 5 }, -1);
                	}
                }
                else if ((typeGraphic != TypeGraphic.GraphicWall) || (mLastDirection != mNowDirection)) {
                	// Logic
            		typeGraphic = TypeGraphic.GraphicWall;
            		// Graphic
                    final AnimatedSprite oldGraphicWall = getGraphicObject();
                    mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
    				oldGraphicWall.detachSelf();
    				setGraphicObject(mMoveGraphic);
    				mGameScene.addEntity(getGraphicObject());
    				getGraphicObject().animate(new long[] {100, 100, 100, 100, 100 }, new int[] {15,16,17, 18, 19 }, -1);
                }
                if ((mMovedCell.getX2() - mMovedCell.getX1()) <= 0)	{
                    if (mLastDirection != mNowDirection) {
                		int x = (int) (mMovedCell.getX1() / 30);
                		int y = (int) (mMovedCell.getY1() / 30);
        			    getGraphicObject().setPosition(x * 30, y * 30);
						}
                	PaveWay.flagUPPIT = false;
                	movementNext = true;
                	workerCell(Direction.RIGHT);
                }
                else	{
                	movementNext = false;
                	workerCell(Direction.RIGHT);
                    setX(getX() + displacement);
                	getGraphicObject().setPosition(getX(), getY());
                }
                mLastDirection = mNowDirection;
                break;
            case STAY:
            	// Into the pit
            	pit = true;
            	
            	// Logic
            	mGameScene.getMapLevel()[getLogicalCoordinatesX()][getLogicalCoordinatesY()] = ConstGame.VALUE_TYPE_ZOMBIE;
            	// Point to the last pit
            	pitCoordinatesNow.x = getLogicalCoordinatesX();
            	// x and y are written into the existing Point, so a Point given to
            	// setPitCoordinatesNow is itself changed here.
            	pitCoordinatesNow.y = getLogicalCoordinatesY();

                mLastDirection = mNowDirection;
                break;
            case FALL:
                if (mLastDirection != mNowDirection) {
                	// Logic
            		typeGraphic = TypeGraphic.GraphicWall;
            		// Graphic
                    final AnimatedSprite oldGraphicFall = getGraphicObject();
                    mMoveGraphic.setPosition(getGraphicObject().getX(), getGraphicObject().getY());
    				oldGraphicFall.detachSelf();
    				setGraphicObject(mMoveGraphic);
    				mGameScene.addEntity(getGraphicObject());
    				// Falling loops frames 3 and 4 of the move sheet.
    				getGraphicObject().animate(new long[] {100, 100 }, new int[] {3,4 }, -1);
                }
            	// A fall ends like a DOWN step, once the start reaches or passes the target's Y.
            	if ((mMovedCell.getY2() - mMovedCell.getY1()) <= 0)	{
                    if (mLastDirection != mNowDirection) {
                		int x = (int) (mMovedCell.getX1() / 30);
                		int y = (int) (mMovedCell.getY1() / 30);
        			    getGraphicObject().setPosition(x * 30, y * 30);
						}
                	movementNext = true;
                	workerCell(Direction.FALL);
                }
                else	{
                	movementNext = false;
                	workerCell(Direction.FALL);
                    setY(getY() + displacement);
                	getGraphicObject().setPosition(getX(), getY());
                }
                
                mLastDirection = mNowDirection;
            	break;
            default:
            	break;
        	}
        }
    }

    
    @Override
    public void onAddedToWorld()
    {
        // Plays the current sprite once at 100 ms per frame. When it ends, the sprite is detached
        // and replaced by a fresh move sprite at the zombie's position.
        getGraphicObject().animate(100, false, new IAnimationListener()
            {
                @Override
                public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
                
                @Override
                public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
                
                @Override
                public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
                
                @Override
                public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
                {
                    pAnimatedSprite.detachSelf();
                    // Graphic
                    setGraphicObject(new AnimatedSprite( getX(), getY(), mActivity.getCreateResource().zombieMove, mActivity.getVertexBufferObjectManager() ));
                    // Tile 12 is one of the frames LEFT walking plays, 10 to 14.
                    getGraphicObject().setCurrentTileIndex(12);
                    mGameScene.addEntity(getGraphicObject());
                }
            });
        
        // The current sprite is attached here; the listener above only acts when the one-shot
        // animation finishes.
        mGameScene.addEntity(getGraphicObject());
    }


	/**
	 * Copies the sprite's position into X/Y before storing it, so logical position always follows
	 * a swapped-in sprite. On the first call it attaches the invisible tracking line, aimed from
	 * the zombie's centre to the centre of the cell on its right.
	 */
	@Override
	public void setGraphicObject(final AnimatedSprite mGraphicObject) {
    	// Logic
    	setX( mGraphicObject.getX());
    	setY( mGraphicObject.getY());
    	
    	// Graphic
		super.setGraphicObject(mGraphicObject);

		// getChildIndex returns -1 only while the line is not a child of the scene, so later calls
		// leave its position alone.
		if ( mGameScene.getChildIndex(mMovedCell) == -1) 
	    {
	    	mMovedCell.setPosition(getX() + 15, getY() + 15, getX() + 15 + 30, getY() + 15);
	    	mMovedCell.setAlpha(0f);
	    	mGameScene.attachChild( mMovedCell);
	    }
	}
    
	/**
	 * Returns the pixel centre of the neighbour cell in pDirection, measured from the line start's
	 * cell; other directions give that cell's top-left corner. Example: start (75,105) is cell
	 * (2,3), and LEFT gives (45,105), the centre of cell (1,3).
	 */
	public Point getCenterSquare(Direction pDirection)
	{
		Point pnt = new Point(0, 0);
		
		int X = (int) (mMovedCell.getX1() / 30);
		int Y = (int) (mMovedCell.getY1() / 30);
		
		pnt.x = X * 30;
		pnt.y = Y * 30;
		
		switch (pDirection) {
		case UP:
			pnt.x += 15;
			pnt.y -= 15;
			break;
		case DOWN:
			pnt.x += 15;
			pnt.y += 30 + 15;
			int x = pnt.x / 30;
			int y = pnt.y / 30;
			// The checked cell is the one below, since (X*30+15)/30 = X and (Y*30+45)/30 = Y+1; if
			// it holds -1 the target is raised 2 px, e.g. 135 becomes 133 for Y = 3.
			if (mGameScene.getMapLevel()[x][y] == -1) pnt.y -= 2;
			break;
		case LEFT:
			pnt.x -= 15;
			pnt.y += 15;
			break;
		case RIGHT:
			pnt.x += 30 + 15;
			pnt.y += 15;
			break;
		default:
			break;
		}
		
		return pnt;
	}

    
	/**
	 * Keeps the tracking line in step with the sprite. After a finished step it restarts the line
	 * at the sprite's centre and aims it at the next cell; otherwise it moves only the start by
	 * one displacement ahead of the sprite.
	 */
	public void workerCell(Direction pDirection)
	{
		Point pntCenter;
		switch (pDirection) {
		case UP:

			pntCenter = getCenterSquare(Direction.UP);
			// Example: sprite at y = 90 gives start Y 105 and target 75, and the start then climbs
			// 0.68 px per 16 ms tick until it passes 75.
			if ((mMovedCell.getY1() - mMovedCell.getY2()) <= 0)	{
				mMovedCell.setPosition(getGraphicObject().getX() + 15,
						getGraphicObject().getY() + 15,
						pntCenter.x, pntCenter.y);
			} else {
				// The end point is kept, so the target does not move during a step.
				mMovedCell.setPosition(getGraphicObject().getX() + 15,
								getGraphicObject().getY() + 15 - displacement,
								mMovedCell.getX2(), mMovedCell.getY2());
			}

			break;
		case DOWN:
			pntCenter = getCenterSquare(Direction.DOWN);
			if ((mMovedCell.getY2() - mMovedCell.getY1()) <= 0) {
				mMovedCell.setPosition(getGraphicObject().getX() + 15,
						getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);
			} else {
				mMovedCell
						.setPosition(getGraphicObject().getX() + 15,
								getGraphicObject().getY() + 15 + displacement,
								mMovedCell.getX2(), mMovedCell.getY2());
			}

			break;
		case LEFT:
			pntCenter = getCenterSquare(Direction.LEFT);
			if ((mMovedCell.getX1() - mMovedCell.getX2()) <= 0) {
				mMovedCell.setPosition(getGraphicObject().getX() + 15,
						getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);
			} else {
				mMovedCell.setPosition(getGraphicObject().getX() + 15
						- displacement, getGraphicObject().getY() + 15,
						mMovedCell.getX2(), mMovedCell.getY2());
			}

			break;
		case RIGHT:
			pntCenter = getCenterSquare(Direction.RIGHT);
			if ((mMovedCell.getX2() - mMovedCell.getX1()) <= 0) {
				mMovedCell.setPosition(getGraphicObject().getX() + 15,
						getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);
			} else {
				mMovedCell.setPosition(getGraphicObject().getX() + 15
						+ displacement, getGraphicObject().getY() + 15,
						mMovedCell.getX2(), mMovedCell.getY2());
			}

			break;
		case FALL:
			// A fall aims at the cell below, the same target as DOWN.
			pntCenter = getCenterSquare(Direction.DOWN);
			if ((mMovedCell.getY2() - mMovedCell.getY1()) <= 0) {
				mMovedCell.setPosition(getGraphicObject().getX() + 15,
						getGraphicObject().getY() + 15, pntCenter.x, pntCenter.y);
			} else {
				mMovedCell
						.setPosition(getGraphicObject().getX() + 15,
								getGraphicObject().getY() + 15 + displacement,
								mMovedCell.getX2(), mMovedCell.getY2());
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Respawns the zombie at the level's resurrection cell. The old sprite is detached on the
	 * update thread, and the revival animation is played before the normal sprite returns. The
	 * zombie leaves its pit, the pit timer and any carried gold behind.
	 */
	public void resurrectionZombie()
	{
		pit = false;
		presenceGold = false;
		// A new Counter discards any armed pit or gold timers.
		counter = new Counter();
		final AnimatedSprite oldGraphic = getGraphicObject();
    	mActivity.runOnUpdateThread(new Runnable()	{

			@Override
			public void run() {
				// A step taken in the same frame may have put the old sprite back as the zombie's own.
				if (oldGraphic != getGraphicObject())
					oldGraphic.detachSelf();
			}
			
		});
   	
		// The resurrection point is in cells and is scaled by 30 to pixels.
		Point pnt = mGameScene.getParametrLevel().getResurrection();
    		
        int x = pnt.x * 30;
        int y = pnt.y * 30;
 				        		
        setX(x);
        setY(y);

        setGraphicObject(new AnimatedSprite( x, y, mActivity.getCreateResource().zombieRevial, mActivity.getVertexBufferObjectManager() ));
        // Playing the revival sprite through onAddedToWorld makes it run once and then become the
        // normal move sprite.
        onAddedToWorld();
        
        // Start and end coincide, so the next step test sees a difference of 0, treats the step as
        // finished and picks a new target.
        mMovedCell.setPosition(getX(), getY(), getX(), getY());
	}
    
	/**
	 * Searches right, left, up, down, down-right and up-left, in that order, for an empty (0)
	 * cell. It returns null when none of them is empty and, like getFallbackDirection, needs a cell
	 * away from the border.
	 */
	private Point getCellNearset(int pNowX, int pNowY)
	{
		// Example: at (5,4) with (6,4) filled and (4,4) empty, the result is (4,4).
		int x = pNowX, y = pNowY;
		
		if (mGameScene.getMapLevel()[x + 1][y] == ConstGame.VALUE_TYPE_NONE)	{
			return new Point(x + 1, y);
		}
		else if (mGameScene.getMapLevel()[x - 1][y] == ConstGame.VALUE_TYPE_NONE)	{
			return new Point(x - 1, y);
		}
		else if (mGameScene.getMapLevel()[x][y - 1] == ConstGame.VALUE_TYPE_NONE)	{
			return new Point(x,  y - 1);
		}
		else if (mGameScene.getMapLevel()[x][y + 1] == ConstGame.VALUE_TYPE_NONE)	{
			return new Point(x,  y + 1);
		}
		else if (mGameScene.getMapLevel()[x + 1][y + 1] == ConstGame.VALUE_TYPE_NONE)	{	
			return new Point(x + 1, y + 1);
		}
		else if (mGameScene.getMapLevel()[x - 1][y - 1] == ConstGame.VALUE_TYPE_NONE)	{
			return new Point(x - 1, y - 1);
		}
		
		return null;
	}
	
	// Coordinates of the current pit
	private Point pitCoordinatesNow = new Point(-1, -1);
	
	/**
	 * Stays at (-1,-1) until the zombie is first trapped; the returned Point is the live field.
	 */
	public Point getPitCoordinatesNow()
	{
		return pitCoordinatesNow;
	}
	
	public void setPitCoordinatesNow(Point pPit)
	{
		pitCoordinatesNow = pPit;
	}
	
	public Direction getNowDirection()	{
		return mNowDirection;
	}
	
	/**
	 * process also uses this to apply the fallback; a value set from outside is replaced at the
	 * next path request.
	 */
	public void setNowDirection(Direction pDirection)
    {
    	mNowDirection = pDirection;
    
    }

	public Counter getCounter() {
		return counter;
	}

	/**
	 * Replacing the counter drops every timer armed in the old one, including an active pit or
	 * gold timer.
	 */
	public void setCounter(Counter counter) {
		this.counter = counter;
	}
	
}
