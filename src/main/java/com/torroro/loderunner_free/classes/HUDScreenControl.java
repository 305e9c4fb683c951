/*
 * Turns the on-screen digital joystick into movement commands for the scene's character. The
 * constructor stores the activity and scene and builds an arrow sprite. initialize then builds the
 * control, and its listener reads the stick's -1/0/1 axis values. It probes the character's moved
 * cell for collision types, then sets the character's direction, graphic, block flags and the
 * arrow tile. lastDirection and replaceMovedRun carry state between callbacks, so a reversal can
 * be filtered and releasing the stick can stop a running move. The first full press also turns off
 * the scene's camera movement and stops its player camera.
 */
package com.torroro.loderunner_free.classes;

import javax.microedition.khronos.opengles.GL10;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.object.Archaeologist;
import com.torroro.loderunner_free.object.Archaeologist.Direction;
import com.torroro.loderunner_free.object.Archaeologist.TypeCollision;
import com.torroro.loderunner_free.object.Archaeologist.TypeGraphic;
import com.torroro.loderunner_free.scene.GameScene;

import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl.IOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.sprite.TiledSprite;

public class HUDScreenControl {
	
	/**
	 * Guards the one-time camera teardown in the listener; it is set on the first full press and
	 * only setActivateHUDControl clears it.
	 */
	private boolean activateHUDControl = false;
	/**
	 * While true, the listener ignores all stick input.
	 */
	private boolean movementBlock = false;
	private DigitalOnScreenControl mDigitalOnScreenControl;
	private LodeRunnerActivity mActivity;
	private GameScene mGame;
	/**
	 * Drawn as a child of the joystick knob to show the move being made; the listener sets tile 5
	 * for right, 4 for left, 2 for down and 3 for up.
	 */
	private TiledSprite mControlKnob;
	private byte visibleControl = 1;
	/**
	 * Input is processed only once this is true; it starts false.
	 */
	private boolean unlock = false;
	/**
	 * ConstGame code of the last move the listener started. It is DIRECTION_OF_THE_STOP after a
	 * halt or release, and DIRECTION_OF_THE_STAY after an up press over an empty own cell. It
	 * drives the reversal filter and the turn-only first press.
	 */
	private int lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
	/**
	 * True while a move started by the listener is running; when the stick returns to centre, a
	 * true value makes the listener stop the character.
	 */
	private boolean replaceMovedRun = false;
	private Archaeologist mArchaeologist;
	
	
	
	public boolean isUnlock() {
		return unlock;
	}
	
	/**
	 * Nothing reaches the character until this is set to true; setArchaeologist must have been
	 * called first, because the listener reads mArchaeologist without a null check.
	 */
	public void setUnlock( boolean unlock ) {
		this.unlock = unlock;
	}
	
	public boolean isActivateHUDControl() {
		return activateHUDControl;
	}
	
	public void setActivateHUDControl( boolean activateHUDControl ) {
		this.activateHUDControl = activateHUDControl;
	}
	
	/**
	 * Only builds the arrow sprite from the joystick texture; the control itself is created by
	 * initialize, which must run before getDigitalOnScreenControl returns anything but null.
	 */
	public HUDScreenControl( final LodeRunnerActivity pActivity, final GameScene pScene ) {
		
		this.setActivity( pActivity );
		this.setGameScene( pScene );
		mControlKnob = new TiledSprite( 0, 0, getActivity().getCreateResource().buttonJoystic, getActivity().getVertexBufferObjectManager() );
		this.setVisibleControl( (byte) 1 );
	}
	
	public boolean isReplaceMovedRun() {
		return replaceMovedRun;
	}
	
	public void setReplaceMovedRun( boolean replaceMovedRun ) {
		this.replaceMovedRun = replaceMovedRun;
	}
	
	public void initialize() {
		// The control sits at x 0 and y 320 minus the joystick texture height, and uses tile 0 for
		// both base and knob. The 0.1f is AndEngine's time between listener updates, so the
		// listener keeps firing while the stick is held, not just on change.
		mDigitalOnScreenControl = new DigitalOnScreenControl( 0, 320 - getActivity().getCreateResource().buttonJoystic.getHeight(),
				getActivity().getCameraBound(), getActivity().getCreateResource().buttonJoystic.getTextureRegion( 0 ),
				getActivity().getCreateResource().buttonJoystic.getTextureRegion( 0 ), 0.1f, getActivity().getVertexBufferObjectManager(),
				new IOnScreenControlListener() {
					// Branches are tried as right, left, down, up, then centre, so an X value wins
					// over a Y value; the arrow sprite is always detached before a new tile is
					// attached, which keeps at most one arrow on the knob.
					@Override
					public void onControlChange( BaseOnScreenControl pBaseOnScreenControl,
							float pValueX, float pValueY ) {
						// Input is dropped until unlock is set, and again while movementBlock is
						// set.
						if (unlock && !movementBlock)
						{
							// While the character is falling or in STOP, no move is started and
							// only the arrow is removed.
							if (mArchaeologist.getDirection() != Direction.FALL && mArchaeologist.getDirection() != Direction.STOP ) {
								// Only a full press on some axis reaches the camera teardown and
								// the reversal filter; a centred stick skips both.
								if (Math.abs(pValueX) == 1 || Math.abs(pValueY) == 1) {
									if (!activateHUDControl) {
										mGame.setCameraMovement(false);
										GameScene.PaveWay = new PaveWay(mGame, mGame.getMapLevel()); //переинициализация затопления уровня
										mGame.getCameraObj().detachSelf();
										mGame.setCameraMovementDirection(new boolean[] { true, true, true, true });
										activateHUDControl = true;
										if (mGame.getPlayerCamera().isPlaying())
											mGame.getPlayerCamera().stop();
									}
									
									if ( lastDirection != ConstGame.DIRECTION_OF_THE_STOP && lastDirection != ConstGame.DIRECTION_OF_THE_STAY && mArchaeologist.getDirection() != Direction.STAY ) //если есть предыдущее направление
									{
										// A press on the same axis as the running move, forward or
										// reversed, is accepted. A press on the other axis is
										// zeroed. For example, running right with the stick pushed
										// up gives pValueY -1, no test matches, and both values
										// become 0. The centre branch then stops the run if
										// replaceMovedRun is set.
										if ((pValueX == -1 && lastDirection == ConstGame.DIRECTION_OF_THE_LEFT) || (pValueX == -1 && lastDirection == ConstGame.DIRECTION_OF_THE_RIGHT)) {
											visibleControl = 1;
										}
										else
										if ((pValueX == 1 && lastDirection == ConstGame.DIRECTION_OF_THE_RIGHT) || (pValueX == 1 && lastDirection == ConstGame.DIRECTION_OF_THE_LEFT)) {
											visibleControl = 1;
										}
										else
										if ((pValueY == -1 && lastDirection == ConstGame.DIRECTION_OF_THE_UP) || (pValueY == -1 && lastDirection == ConstGame.DIRECTION_OF_THE_DOWN)) {
											visibleControl = 1;
										}
										else
										if ((pValueY == 1 && lastDirection == ConstGame.DIRECTION_OF_THE_DOWN) || (pValueY == 1 && lastDirection == ConstGame.DIRECTION_OF_THE_UP)) {
											visibleControl = 1;
										}
										else
										{
											pValueX = 0;
											pValueY = 0;
										}
									}
								}

								// collisions at the moved cell's start and 30 below its start on the far side, taken before the move
								TypeCollision ownType = mArchaeologist.isCollides(mArchaeologist.getMovedCell().getX1(),
										mArchaeologist.getMovedCell().getY1());
								TypeCollision belowTargetType = mArchaeologist.isCollides(mArchaeologist.getMovedCell().getX2(),
										mArchaeologist.getMovedCell().getY1() + 30);

								// workerCell runs before targetType is read, so targetType probes
								// the moved cell as updated for a right move; ownType and
								// belowTargetType above were read before that update.
								if ( pValueX == 1 ) {
									mArchaeologist.workerCell(Direction.RIGHT);
									mArchaeologist.setCollidesNextUP(false);
									mArchaeologist.setCollidesNextRIGHT(true);
									mArchaeologist.setCollidesNextLEFT(false);
									mArchaeologist.setCollidesNextDOWN(false);
									TypeCollision targetType = mArchaeologist.isCollides(mArchaeologist.getMovedCell().getX2(),
											mArchaeologist.getMovedCell().getY2());
									if ( mArchaeologist.getTypeGraphic() != TypeGraphic.GraphicRope ) {
										// A first right press from a standstill only swaps the
										// sprite tile and returns: 4 becomes 1, or 3 becomes 0
										// with the rope graphic. No move starts on that callback.
										// On the next callback the tile no longer matches, so the
										// move proceeds.
										if ( mArchaeologist.getGraphicArchaeologist().getCurrentTileIndex() == 4 && ( lastDirection == ConstGame.DIRECTION_OF_THE_STOP || lastDirection == ConstGame.DIRECTION_OF_THE_STAY )  ) {
											mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex( 1 );
											return;
										}
									}
									else
									if ( mArchaeologist.getGraphicArchaeologist().getCurrentTileIndex() == 3 && ( lastDirection == ConstGame.DIRECTION_OF_THE_STOP || lastDirection == ConstGame.DIRECTION_OF_THE_STAY ) ) {
										mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex( 0 );
										return;
									}
									
									// The graphic is reset to the wall graphic before the target
									// checks; only the rope case below sets it back.
									mArchaeologist.setTypeGraphic(TypeGraphic.GraphicWall);
									// A brick, rock or illusion brick ahead halts the character
									// and sets blockRight. Here the knob changes are posted with
									// runOnUpdateThread, whereas the down and up branches change
									// the knob on the calling thread.
									if ( targetType == TypeCollision.BrickBlock ||
											targetType == TypeCollision.Rock ||
											targetType == TypeCollision.BrickBlockIllusion )
									{
										getActivity().runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												mDigitalOnScreenControl.getControlKnob().detachChildren();
											}
										});
										getGameScene().getArchaeologist().setDirectionGraphic(Direction.STAY);
										getGameScene().getArchaeologist().setDirection(Direction.STAY);
										lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
										replaceMovedRun = false;
										mArchaeologist.setBlockRight(true);
									}
									else
										if ((targetType == TypeCollision.WoodLadder || targetType == TypeCollision.WoodLaderExit)
												&& !( belowTargetType == TypeCollision.BrickBlock || belowTargetType == TypeCollision.Rock ))
										{
											getActivity().runOnUpdateThread(new Runnable() {
												@Override
												public void run() {
													mDigitalOnScreenControl.getControlKnob().detachChildren();
													mControlKnob.setCurrentTileIndex(5);
													mDigitalOnScreenControl.getControlKnob().attachChild(mControlKnob);
												}
											});
											mArchaeologist.setBlockUP(false);
											mArchaeologist.setDirectionGraphic(Direction.UP);
											getGameScene().getArchaeologist().setDirection(Direction.RIGHT);
											lastDirection = ConstGame.DIRECTION_OF_THE_RIGHT;
											replaceMovedRun = true;
										}
										else
										{
											// A rope ahead gives the rope graphic; otherwise the
											// wall graphic set above stays.
											if ( targetType == TypeCollision.Rope )
												mArchaeologist.setTypeGraphic(TypeGraphic.GraphicRope); 
											else
											if ( ownType == TypeCollision.Rope )
												mArchaeologist.setTypeGraphic(TypeGraphic.GraphicWall);
											// The direction is read again here, after workerCell
											// and the probes have run, before a plain right move
											// with arrow tile 5 is started.
											if (mArchaeologist.getDirection() != Direction.FALL)
											{
												getActivity().runOnUpdateThread(new Runnable() {
													@Override
													public void run() {
														mDigitalOnScreenControl.getControlKnob().detachChildren();
														mControlKnob.setCurrentTileIndex(5);
														mDigitalOnScreenControl.getControlKnob().attachChild(mControlKnob);
													}
												});
												mArchaeologist.setBlockUP(false);
												getGameScene().getArchaeologist().setDirectionGraphic(Direction.RIGHT);
												getGameScene().getArchaeologist().setDirection(Direction.RIGHT);
												lastDirection = ConstGame.DIRECTION_OF_THE_RIGHT;
												replaceMovedRun = true;
											}
										}
								}
								else
									if ( pValueX == -1 ) {
										mArchaeologist.workerCell(Direction.LEFT);
										mArchaeologist.setCollidesNextUP(false);
										mArchaeologist.setCollidesNextRIGHT(false);
										mArchaeologist.setCollidesNextLEFT(true);
										mArchaeologist.setCollidesNextDOWN(false);
										TypeCollision targetType = mArchaeologist.isCollides(mArchaeologist.getMovedCell().getX2(),
												mArchaeologist.getMovedCell().getY2());
										if ( mArchaeologist.getTypeGraphic() != TypeGraphic.GraphicRope ) {
											if ( mArchaeologist.getGraphicArchaeologist().getCurrentTileIndex() == 1 && ( lastDirection == ConstGame.DIRECTION_OF_THE_STOP || lastDirection == ConstGame.DIRECTION_OF_THE_STAY ) ) {
												mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex( 4 );
												return;
											}
										}
										else
										if ( mArchaeologist.getGraphicArchaeologist().getCurrentTileIndex() == 0 && ( lastDirection == ConstGame.DIRECTION_OF_THE_STOP || lastDirection == ConstGame.DIRECTION_OF_THE_STAY ) ) {
											mArchaeologist.getGraphicArchaeologist().setCurrentTileIndex( 3 );
											return;
										}
										
										mArchaeologist.setTypeGraphic(TypeGraphic.GraphicWall);
										if ( targetType == TypeCollision.BrickBlock ||
												targetType == TypeCollision.Rock ||
												targetType == TypeCollision.BrickBlockIllusion )
										{
											getActivity().runOnUpdateThread(new Runnable() {
												@Override
												public void run() {
													mDigitalOnScreenControl.getControlKnob().detachChildren();
												}
											});
											getGameScene().getArchaeologist().setDirectionGraphic(Direction.STAY);
											getGameScene().getArchaeologist().setDirection(Direction.STAY);
											lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
											replaceMovedRun = false;
											mArchaeologist.setBlockLeft(true);
										}
										else
											if ((targetType == TypeCollision.WoodLadder || targetType == TypeCollision.WoodLaderExit)
													&& !(belowTargetType == TypeCollision.BrickBlock || belowTargetType == TypeCollision.Rock))
											{
												getActivity().runOnUpdateThread(new Runnable() {
													@Override
													public void run() {
														mDigitalOnScreenControl.getControlKnob().detachChildren();
														mControlKnob.setCurrentTileIndex(4);
														mDigitalOnScreenControl.getControlKnob().attachChild(mControlKnob);
													}
												});
												mArchaeologist.setBlockUP(false);
												mArchaeologist.setDirectionGraphic(Direction.UP);
												getGameScene().getArchaeologist().setDirection(Direction.LEFT);
												lastDirection = ConstGame.DIRECTION_OF_THE_LEFT;
												replaceMovedRun = true;
											}
											else
											{
												if ( targetType == TypeCollision.Rope )
													mArchaeologist.setTypeGraphic(TypeGraphic.GraphicRope); 
												else
												if ( ownType == TypeCollision.Rope )
													mArchaeologist.setTypeGraphic(TypeGraphic.GraphicWall);
												
												if (mArchaeologist.getDirection() != Direction.FALL) {
													getActivity().runOnUpdateThread(new Runnable() {
														@Override
														public void run() {
															mDigitalOnScreenControl.getControlKnob().detachChildren();
															mControlKnob.setCurrentTileIndex(4);
															mDigitalOnScreenControl.getControlKnob().attachChild(mControlKnob);
														}
													});
													mArchaeologist.setBlockUP(false);
													getGameScene().getArchaeologist().setDirectionGraphic(Direction.LEFT);
													getGameScene().getArchaeologist().setDirection(Direction.LEFT);
													lastDirection = ConstGame.DIRECTION_OF_THE_LEFT;
													replaceMovedRun = true;
												}
											}
									}
									else
										if (pValueY == 1) {
											mArchaeologist.setTypeGraphic(TypeGraphic.GraphicWall);
											mArchaeologist.workerCell(Direction.DOWN);
											mArchaeologist.setCollidesNextUP(false);
											mArchaeologist.setCollidesNextRIGHT(false);
											mArchaeologist.setCollidesNextLEFT(false);
											mArchaeologist.setCollidesNextDOWN(true);

											TypeCollision targetType = mArchaeologist.isCollides(mArchaeologist.getMovedCell().getX2(),
													mArchaeologist.getMovedCell().getY2());
											// Brick or rock below halts the character; illusion
											// bricks are not in this list, unlike in the other
											// branches.
											if ( targetType == TypeCollision.BrickBlock ||
													targetType == TypeCollision.Rock ) {
												mDigitalOnScreenControl.getControlKnob().detachChildren();
												getGameScene().getArchaeologist().setDirectionGraphic(Direction.STAY);
												getGameScene().getArchaeologist().setDirection(Direction.STAY);
												lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
												replaceMovedRun = false;
											}
											else
											if ( targetType == TypeCollision.None ||
												targetType == TypeCollision.Diamond ||
												targetType == TypeCollision.Gold ||
												targetType == TypeCollision.Rope )
											{
												mArchaeologist.setBlockUP(false);
												mDigitalOnScreenControl.getControlKnob().detachChildren();
												getGameScene().getArchaeologist().setDirectionGraphic(Direction.FALL);
												getGameScene().getArchaeologist().setDirection(Direction.FALL);
												replaceMovedRun = false;
											}
											else {
												// Any other collision type below starts a DOWN move
												// with arrow tile 2.
												mDigitalOnScreenControl.getControlKnob().detachChildren();
												mControlKnob.setCurrentTileIndex(2);
												mDigitalOnScreenControl.getControlKnob().attachChild(mControlKnob);
												mArchaeologist.setBlockUP(false);
												getGameScene().getArchaeologist().setDirectionGraphic(Direction.DOWN);
												getGameScene().getArchaeologist().setDirection(Direction.DOWN);
												lastDirection = ConstGame.DIRECTION_OF_THE_DOWN;
												replaceMovedRun = true;
											}
											
										}
										else
											if (pValueY == -1) {
												mArchaeologist.setTypeGraphic(TypeGraphic.GraphicWall);
												mArchaeologist.workerCell(Direction.UP);
												mArchaeologist.setCollidesNextUP(true);
												mArchaeologist.setCollidesNextRIGHT(false);
												mArchaeologist.setCollidesNextLEFT(false);
												mArchaeologist.setCollidesNextDOWN(false);
												TypeCollision targetType = mArchaeologist.isCollides(mArchaeologist.getMovedCell().getX2(),
														mArchaeologist.getMovedCell().getY2());
												// Brick, illusion brick or rock above halts the
												// character.
												if ( targetType == TypeCollision.BrickBlock ||
														targetType == TypeCollision.BrickBlockIllusion ||
														targetType == TypeCollision.Rock )
												{
													mDigitalOnScreenControl.getControlKnob().detachChildren();
													getGameScene().getArchaeologist().setDirectionGraphic(Direction.STAY);
													getGameScene().getArchaeologist().setDirection(Direction.STAY);
													lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
													replaceMovedRun = false;
												}
												else
													if ( targetType != TypeCollision.WoodLadder && ownType == TypeCollision.Rope ) {
														mDigitalOnScreenControl.getControlKnob().detachChildren();
														lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
														replaceMovedRun = false;
													}
												else
													if (ownType == TypeCollision.None && mArchaeologist.isBlockUP() ||
															ownType == TypeCollision.None && lastDirection == ConstGame.DIRECTION_OF_THE_STOP )
													{
														mDigitalOnScreenControl.getControlKnob().detachChildren();
														getGameScene().getArchaeologist().setDirectionGraphic(Direction.STAY);
														getGameScene().getArchaeologist().setDirection(Direction.STAY);
														lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
														replaceMovedRun = false;
													}
													else
													if (ownType == TypeCollision.None)
													{
														mDigitalOnScreenControl.getControlKnob().detachChildren();
														lastDirection = ConstGame.DIRECTION_OF_THE_STAY;
													}
													else {
														// Any other own-cell type starts an UP move with
														// arrow tile 3.
														mDigitalOnScreenControl.getControlKnob().detachChildren();
														mControlKnob.setCurrentTileIndex(3);
														mDigitalOnScreenControl.getControlKnob().attachChild(mControlKnob);
														getGameScene().getArchaeologist().setDirectionGraphic(Direction.UP);
														getGameScene().getArchaeologist().setDirection(Direction.UP);
														lastDirection = ConstGame.DIRECTION_OF_THE_UP;
														replaceMovedRun = true;
													}
											}
											else
											{
												// Reached when the stick is centred or a press was
												// zeroed by the filter. workerCell is not called
												// here, so the probe reads the moved cell as last
												// set.
												TypeCollision targetType = mArchaeologist.isCollides(mArchaeologist.getMovedCell().getX2(),
														mArchaeologist.getMovedCell().getY2());
												if ( targetType == TypeCollision.Rope && lastDirection != ConstGame.DIRECTION_OF_THE_STAY ) //если рядом веревка
													mArchaeologist.setTypeGraphic( TypeGraphic.GraphicRope); 
												else
													mArchaeologist.setTypeGraphic(TypeGraphic.GraphicWall);
												// Stops a move that the listener started, unless the
												// character's last direction was FALL. A fall is
												// left running, and replaceMovedRun stays set until
												// a later callback.
												if ( replaceMovedRun && mArchaeologist.getLastDirection() != Direction.FALL) {
													mDigitalOnScreenControl.getControlKnob().detachChildren();
													getGameScene().getArchaeologist().setDirectionGraphic(Direction.STOP);
													getGameScene().getArchaeologist().setDirection(Direction.STOP);
													lastDirection = ConstGame.DIRECTION_OF_THE_STOP;
													replaceMovedRun = false;
												}
											}
							}
							else
								mDigitalOnScreenControl.getControlKnob().detachChildren();
						}
					}
				});

		// The knob's own texture is hidden with alpha 0; the direction is shown by the
		// mControlKnob child that the listener attaches.
		mDigitalOnScreenControl.getControlKnob().setAlpha( 0f );
		// The base is drawn at half opacity with standard alpha blending over the game scene.
		mDigitalOnScreenControl.getControlBase().setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		mDigitalOnScreenControl.getControlBase().setAlpha( 0.5f );
		// Recomputes the knob position for the current control values, which puts it at the base's
		// centre before any input.
		mDigitalOnScreenControl.refreshControlKnobPosition();
		// As the scene's child scene, the control is drawn over the game and offered touches
		// before the scene.
		getGameScene().setChildScene( mDigitalOnScreenControl );
	}
	
	public int getLastDirection() {
		return lastDirection;
	}
	
	/**
	 * Setting STOP or STAY here re-enables the turn-only first sideways press and skips the
	 * reversal filter on the next callback.
	 */
	public void setLastDirection( int lastDirection ) {
		this.lastDirection = lastDirection;
	}
	
	public DigitalOnScreenControl getDigitalOnScreenControl() {
		return mDigitalOnScreenControl;
	}
	
	public LodeRunnerActivity getActivity() {
		return mActivity;
	}
	
	public void setActivity( LodeRunnerActivity mActivity ) {
		this.mActivity = mActivity;
	}
	
	public GameScene getGameScene() {
		return mGame;
	}
	
	public void setGameScene( GameScene mGame ) {
		this.mGame = mGame;
	}
	
	public byte getVisibleControl() {
		return visibleControl;
	}
	
	public void setVisibleControl( byte visibleControl ) {
		this.visibleControl = visibleControl;
	}
	
	public Archaeologist getArchaeologist() {
		return mArchaeologist;
	}
	
	/**
	 * Must be set before unlock is enabled, since every callback past the unlock check reads this
	 * reference.
	 */
	public void setArchaeologist( Archaeologist mArchaeologist ) {
		this.mArchaeologist = mArchaeologist;
	}

	public boolean isMovementBlock() {
		return movementBlock;
	}

	/**
	 * While set, the listener returns at once, so the arrow and any running move are left as they
	 * were.
	 */
	public void setMovementBlock(boolean movementBlock) {
		this.movementBlock = movementBlock;
	}
}
