package com.torroro.loderunner_free.classes;

import android.graphics.Point;

import com.torroro.loderunner_free.object.Archaeologist;
import com.torroro.loderunner_free.object.Zombie;
import com.torroro.loderunner_free.scene.GameScene;

import java.lang.reflect.Array;

/**
 * Класс прокладывания Зомби пути к цели.
 * Волновым поиском заполняет карту "Пути" от цели и по ней выдаёт Зомби направление движения.
 */
public class PaveWay {
	/**
     * Упровляющий движок, чтобы получать данные из него.
     */
	private GameScene mGame = null;
	
	// Поля отображения уровней.
	/**
     * Двумерный массив начального уровня игры.
     */
	private int[][] levelArea;
	/**
     * Двумерный массив "Пути".
     */
	private int[][] pathArea;
	/**
     * Одномерный массив, который хранит список кордината Х для проложения маршрута.
     */
	private int[] queueX;
	/**
     * Одномерный массив, который хранит список кордината Y для проложения маршрута.
     */
	private int[] queueY;
	/**
     * Начальное значение (число клеток уровня) и значение клетки, в которой находится "цель".
     */
	private int startPos;
	/**
	 * Set to 0, so after the wave each reachable cell holds its distance in steps to the target.
	 */
	private int targetPos;
	/**
     * Метка проходимой, ещё не посещённой клетки.
     */
	private int rightWay;
    /**
     * Метка непроходимой клетки.
     */
	private int wrongWay;
    /**
     * Флаг, разрешающий зомби выбираться из ямы.
     */
    public static boolean flagUPPIT = false;

	
	/**
	 * Конструктор класса, он связывает данные из GameScene с данными из класса.
	 * @param pGame (GameScene) - Ссылка на GameScene.
	 * @param pLevelArea (int[][]) - Ссылка на массив начального уровня игры.
	 */
	public PaveWay(GameScene pGame, int[][] pLevelArea){
		// Keeps the caller's array itself, not a copy, so the wave always reads that same array
		// object.
		levelArea = pLevelArea;
		mGame = pGame;
	}
   
	/**
	 * Метод получения направления, который принимает в себя зомби.
	 * @param pZombie (Zombie) - конкретный зомби.
	 * Если зомби не в яме, то под пустотой он падает, а в пустоте стоит.
	 * Если в яме, то он выбирается из неё.
	 * Иначе выбирается соседняя клетка, значение пути в которой на единицу меньше текущего.
	 */
	public Archaeologist.Direction getThePath(Zombie pZombie){
		// All four start at the zombie's own value, so a side that is off the grid or not read
		// below can never equal that value minus one.
		int leftPath = pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()];
		int rightPath = pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()];
		int upPath = pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()];
		int downPath = pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()];
		
		boolean inPit = false;
       
        // The zombie counts as in a pit when its own cell or the cell below it is in its pit list.
        for(int i = 0; i < pZombie.getReleasedPitList().size(); i++){
			if((pZombie.getLogicalCoordinatesX() == pZombie.getReleasedPitList().get(i).x && 
					pZombie.getLogicalCoordinatesY() == pZombie.getReleasedPitList().get(i).y) ||
				(pZombie.getLogicalCoordinatesX() == pZombie.getReleasedPitList().get(i).x && 
				pZombie.getLogicalCoordinatesY()+1 == pZombie.getReleasedPitList().get(i).y)){
				inPit = true;
			}
		}
		
		if(!inPit){
			// Reads the cell below without a bounds check, so the zombie must not stand on the
			// last row.
			if(levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1] == -1)
				return Archaeologist.Direction.FALL;
			else if(levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()] == -1)
				return Archaeologist.Direction.STAY;
		}else{
			// flagUPPIT is static and shared by every zombie, and this class only ever sets it to
			// true. The first pit only raises the flag and goes on to normal pathing; after that a
			// zombie in a pit gets UPPIT unless it is already climbing out.
			if(pZombie.getNowDirection() != Archaeologist.Direction.UPPIT && flagUPPIT)
				return Archaeologist.Direction.UPPIT;
			else 
				flagUPPIT = true;
		}
		
		if(pZombie.getLogicalCoordinatesX()+1 < pathArea.length)
			rightPath = pathArea[pZombie.getLogicalCoordinatesX()+1][pZombie.getLogicalCoordinatesY()];
		if(pZombie.getLogicalCoordinatesX()-1 >= 0)
			leftPath = pathArea[pZombie.getLogicalCoordinatesX()-1][pZombie.getLogicalCoordinatesY()];
		if(pZombie.getLogicalCoordinatesY()+1 < pathArea[pZombie.getLogicalCoordinatesX()].length)
			downPath = pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1];
		// UP is considered only when the zombie stands on a 32 or 128 cell. This matches the wave,
		// which steps down only onto such cells.
		if((mGame.getMapLevel()[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_WOOD_LADER || 
				mGame.getMapLevel()[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE) &&
				pZombie.getLogicalCoordinatesY()-1 >= 0)
			upPath = pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()-1];
			
		// A cell the wave never reached still holds rightWay, and an impassable one holds
		// wrongWay; neither gives a distance to follow.
		if((pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()] == wrongWay) ||
				(pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()] == rightWay)){
			return Archaeologist.Direction.NONE;
		}
		// Once the flag is raised, sideways steps are tried before vertical ones, for every
		// zombie.
		if(flagUPPIT){
			if(pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()]-1 == leftPath)
            {
                return Archaeologist.Direction.LEFT;
            }
            else if(pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()]-1 == rightPath)
            {
                return Archaeologist.Direction.RIGHT;
            }
		}
		// A cell holding 5 moves to the neighbour holding 4, tried up, down, left, right. At the
		// target (0) no neighbour holds -1, so the result is NONE.
		if(pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()]-1 == upPath)
        {
            return Archaeologist.Direction.UP;
        }
        else if(pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()]-1 == downPath)
        {
        	// The descent is a controlled DOWN only when the cell below is none of 0, -1, 512,
        	// 256, 4 or 16; otherwise the zombie drops with FALL.
        	if(levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1] != ConstGame.VALUE_TYPE_NONE &&
            		levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1] != -1 &&
            		levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1] != ConstGame.VALUE_TYPE_DIAMOND &&
            		levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1] != ConstGame.VALUE_TYPE_GOLD &&
            		levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1] != ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION &&
            		levelArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()+1] != ConstGame.VALUE_TYPE_ROPE)
            	return Archaeologist.Direction.DOWN;
        	else 
            	return Archaeologist.Direction.FALL;
        }
        else if(pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()]-1 == leftPath)
        {
            return Archaeologist.Direction.LEFT;
        }
        else if(pathArea[pZombie.getLogicalCoordinatesX()][pZombie.getLogicalCoordinatesY()]-1 == rightPath)
        {
            return Archaeologist.Direction.RIGHT;
        }		
        return Archaeologist.Direction.NONE;
	}

	/**
	 * Метод инициализации путей. Создает двумерный массив равный по размеру начальному массиву.
	 * Одномерные массивы равны по длине числу клеток начального массива.
	 * Стартовая и рабочие позиции инициализируются.
	 */
	private void initialize()
	{
        // Needs at least one row, with every row as long as the first.
        int[] dimensions = new int[]{levelArea.length, levelArea[0].length};
        pathArea = (int[][]) Array.newInstance(int.class, dimensions);
        
        // For a 28x16 level: 448 cells, distances 0..447, rightWay 449, wrongWay 450. Both labels
        // stay above any distance, so the "> valPathArea+1" tests in findPath always pass for
        // rightWay cells.
        startPos = pathArea.length*pathArea[0].length;
        targetPos = 0;
        rightWay = startPos + 1;
        wrongWay = rightWay + 1;
        
        // A cell is queued only while it holds rightWay and is relabelled at once, so it is queued
        // at most once and rows*cols slots are enough.
        queueX = new int[levelArea.length*levelArea[0].length];
        queueY = new int[levelArea.length*levelArea[0].length];
	}
	
	/**
	 * Метод инициализации "Путей".
	 * Непроходимые клетки помечаются как wrongWay, остальные как rightWay,
	 * в целевую позицию ставится targetPos, после чего считается путь от цели.
	 * @param pX (int) - позиция цели по х.
	 * @param pY (int) - позиция цели по у.
	 */
	public void initPathArea(int pX, int pY)
	{
		// Allocated on the first call from the current levelArea size; later calls reuse it.
		if(pathArea == null)
			initialize();
		
        // Set all tiles to right way
        for(int x=0; x<pathArea.length; x++)
        {
            for(int y=0; y<pathArea[x].length; y++)
            {
                // The whole grid is relabelled on every call, so no distance from the previous run
                // is left. Cells 2, -1, 2048 and 8 are walled off.
                if(levelArea[x][y] == ConstGame.VALUE_TYPE_BRICK_BLOCK || 
                		levelArea[x][y] == -1 || 
                		levelArea[x][y] == ConstGame.VALUE_TYPE_ZOMBIE ||
                		levelArea[x][y] == ConstGame.VALUE_TYPE_ROCK)
	                pathArea[x][y] = wrongWay;
                else
                	pathArea[x][y] = rightWay;
            }
        }

        // Written after relabelling, so the target gets 0 even on a walled-off cell. pX and pY
        // must be inside the grid.
        pathArea[pX][pY] = targetPos;

        findPath(pX, pY);
	}
	
	/**
	 * Метод вычисления кратчайшего пути.
	 * @param pX (int) - позиция начального х.
	 * @param pY (int) - позиция начального у.
	 * Из список помещаем в массив позицию и дальше управляем массивом.
	 * Находим лучший путь до цели.
	 */
    private void findPath(int pX, int pY)
    {
        int x;
        int y;
        int valPathArea;
        // i is the read index and queueTail the write index; the loop ends when every queued cell
        // is processed. The search is breadth-first, so the first value a cell gets is its
        // shortest distance.
        int i = 0;
        int queueTail = 1;
        queueX[i] = pX;
        queueY[i] = pY;

        while(i != queueTail)
        {
            x = queueX[i];
            y = queueY[i];
            valPathArea = pathArea[x][y];

            // Test right
            if( ((x+1) < pathArea.length) &&
            	pathArea[x+1][y] == rightWay &&
            	isCanRight(x, y) &&
                pathArea[x+1][y] > valPathArea+1 )
            {
                pathArea[x+1][y] = (valPathArea+1);
                queueX[queueTail] = x+1;
                queueY[queueTail] = y;
                queueTail++;
            }

            // Test left
            if( ((x-1) >= 0) &&
                	pathArea[x-1][y] == rightWay &&
            		isCanLeft(x, y) &&
                    pathArea[x-1][y] > valPathArea+1 )
            {
                pathArea[x-1][y] = (valPathArea+1);
                queueX[queueTail] = x-1;
                queueY[queueTail] = y;
                queueTail++;
            }

            // Test down
            if( ((y+1) < pathArea[x].length) &&
                	pathArea[x][y+1] == rightWay &&
            		isCanDown(x, y) &&
                    pathArea[x][y+1] > valPathArea+1 )
            {
                pathArea[x][y+1] = (valPathArea+1);
                queueX[queueTail] = x;
                queueY[queueTail] = y+1;
                queueTail++;
            }

            // Test upper
            if( ((y-1) >= 0) &&
                	pathArea[x][y-1] == rightWay &&
                    pathArea[x][y-1] > valPathArea+1 )
            {
                pathArea[x][y-1] = (valPathArea+1);
                queueX[queueTail] = x;
                queueY[queueTail] = y-1;
                queueTail++;
            }
            
            i++;
        }
    }
    
	/**
	 * Можно ли перейти из клетки вправо.
	 * @param pX (int) - позиция х.
	 * @param pY (int) - позиция у.
	 */
    protected boolean isCanRight(int pX, int pY){
    	// Forbids leaving a 4 cell sideways and entering a cell where the character would fall.
    	// isFalling reads pY+1, so pY must not be the last row.
    	return !isFalling(pX+1, pY) && levelArea[pX][pY] != ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION;
    }
    
	/**
	 * Можно ли перейти из клетки влево.
	 * @param pX (int) - позиция х.
	 * @param pY (int) - позиция у.
	 */
    protected boolean isCanLeft(int pX, int pY){
    	return !isFalling(pX-1, pY) && levelArea[pX][pY] != ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION;
    }
    
	/**
	 * Можно ли спуститься из клетки вниз.
	 * @param pX (int) - позиция х.
	 * @param pY (int) - позиция у.
	 */
    protected boolean isCanDown(int pX, int pY){
    	return (!isFalling(pX, pY) && (levelArea[pX][pY+1] == ConstGame.VALUE_TYPE_WOOD_LADER || 
    			levelArea[pX][pY+1] == ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE));
    }
    
	/**
	 * Упадёт ли персонаж в этой клетке (нет опоры и не за что держаться).
	 * @param pX (int) - позиция х.
	 * @param pY (int) - позиция у.
	 */
    protected boolean isFalling(int pX, int pY){
    	// Falls unless the cell is 16, 32 or 128, or the cell below is 32, 128 or a walled-off
    	// cell (2, 8, -1, 2048). Reads pY+1 without a bounds check.
    	return (levelArea[pX][pY] != ConstGame.VALUE_TYPE_ROPE && 
				levelArea[pX][pY] != ConstGame.VALUE_TYPE_WOOD_LADER && 
				levelArea[pX][pY+1] != ConstGame.VALUE_TYPE_WOOD_LADER && 
				levelArea[pX][pY] != ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE && 
				levelArea[pX][pY+1] != ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE && 
				levelArea[pX][pY+1] != ConstGame.VALUE_TYPE_BRICK_BLOCK && levelArea[pX][pY+1] != ConstGame.VALUE_TYPE_ROCK && 
				levelArea[pX][pY+1] != -1 && levelArea[pX][pY+1] != ConstGame.VALUE_TYPE_ZOMBIE);
    }
}
