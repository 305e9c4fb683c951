/*
 * Collects the game's shared constants in one class: string names for map elements and a matching
 * collision enum, block and half-block sizes in pixels, integer codes for movement directions and
 * path-finding cells, byte flags for control lock and zombie visibility, map element type values,
 * timer durations and string keys. Everything is static, so values are read through the class name
 * and no instance is needed.
 */
package com.torroro.loderunner_free.classes;

public class ConstGame {
	
	/**
	 * ЭЛЕМЕНТЫ ИГРЫ
	 */
	public static final String ELEMENT_ROPE_GAME = "ROPE";
	/**
	 * Each string names one map element and corresponds to one TypeCollision value below. Code
	 * that compares element names sees only these string values, such as "WOOD_LADER", and not the
	 * constant names.
	 */
	public static final String ELEMENT_WOOD_LADER_EXIT_GAME = "WOOD_LADER_EXIT";
	public static final String ELEMENT_ROCK_GAME = "ROCK";
	public static final String ELEMENT_BRICK_BLOCK_GAME = "BRICK_BLOCK";
	public static final String ELEMENT_BRICK_BLOCK_ILLUSION_GAME = "BRICK_BLOCK_ILLUSION";
	public static final String ELEMENT_WOOD_LADDER_GAME = "WOOD_LADER";
	public static final String ELEMENT_GOLD_GAME = "GOLD";
	public static final String ELEMENT_DIAMOND_GAME = "DIAMOND";
	public static final String ELEMENT_NONE_GAME = "NONE";
	
	/**
	 * Ordinal values follow this declaration order, not the order of the strings above, so
	 * reordering entries changes each ordinal() result.
	 */
	public static enum TypeCollision {	
		BrickBlock,
		BrickBlockIllusion,
		Rock,
		Rope,
		WoodLadder,
		WoodLaderExit,
		Gold,
		Diamond,
		None
	}
	
	public static final String ZOMBIE_PIT = "zombiePit";

	/**
	 * РАЗМЕР БЛОКА В ПИКСЕЛЯХ
	 */
	public static final float MINIMUM_SIZE_BLOCK_WIDTH = 30.0f;
	/**
	 * Blocks are square at 30 by 30 pixels. The half sizes below, 15, are written as literals
	 * equal to 30/2 rather than derived, so changing one does not change the other.
	 */
	public static final float MINIMUM_SIZE_BLOCK_HEIGHT = 30.0f;
	/**
	 * ПОЛОВИНА РАЗМЕРА БЛОКА В ПИКСЕЛЯХ
	 */
	public static final float MINIMUM_SIZE_BLOCK_HALF_WIDTH = 15.0f;
	public static final float MINIMUM_SIZE_BLOCK_HALF_HEIGHT = 15.0f;
	
	/**
	 * СМЕЩЕНИЯ ЯМЫ КОПАНИЯ В ПИКСЕЛЯХ
	 */
	public static final float OFFSET_BLOCK_DIGGING_PIT_X = 2.5f;
	public static final float OFFSET_BLOCK_DIGGING_PIT_Y = 2.5f;
	
	/**
	 * РАЗМЕР КЛЕТКИ ПЕРЕДВИЖЕНИЯ АРХЕОЛОГА
	 */
	public static final float SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST = ConstGame.MINIMUM_SIZE_BLOCK_WIDTH;	
	
	/**
	 * НАПРАВЛЕНИЯ ДВИЖЕНИЯ ПО ВЕРТИКАЛИ
	 */
	public static final int DIRECTION_OF_THE_UP = 3;
	/**
	 * Together with the horizontal and stop codes below, the direction codes use each value from 0
	 * to 6 exactly once, so each code identifies one direction.
	 */
	public static final int DIRECTION_OF_THE_DOWN = 4;
	public static final int DIRECTION_OF_THE_FALL = 6;
	
	/**
	 * НАПРАВЛЕНИЯ ДВИЖЕНИЯ ПО ГОРИЗОНТАЛИ
	 */
	public static final int DIRECTION_OF_THE_LEFT = 1;
	public static final int DIRECTION_OF_THE_RIGHT = 2;
	/**
	 * ОСТАНОВКА ПЕРЕДВИЖЕНИЯ
	 */
	public static final int DIRECTION_OF_THE_STOP = 0;
	public static final int DIRECTION_OF_THE_STAY = 5;
	
	/**
	 * ОБОЗНАЧАЕТ СТЕНУ ИЛИ ПРЕПЯТСТВИЕ, ПО КОТОРОМУ ЗАПРЕЩЕННО ПЕРЕДВИГАТЬСЯ
	 */
	public static final int CELL_IS_IMPASSABLE = 255;
	/**
	 * ОБОЗНАЧАЕТ ПУТИ, ПО КОТОРЫМ РАЗРЕШЕНЫ ПЕРЕДВИЖЕНИЯ
	 */
	public static final int CELL_IS_PASSABLE = 254;
	/**
	 * ОБОЗНАЧАЕТ СТАРТОВУЮ ТОЧКУ
	 */
	public static final int CELL_IS_START = 253;
	/**
	 * ОБОЗНАЧАЕТ КОНЕЧНУЮ ТОЧКУ
	 */
	public static final int CELL_IS_FINAL = 0;
	
	public static final int SIZE_IN_SQUARE_OF_WIDTH = 10;
	public static final int SIZE_IN_SQUARE_OF_HEIGHT = 10;
	
	/**
	 * СТАТУС, ПРИ КОТОРОМ УПРАВЛЕНИЕ ПЕРСОНАЖЕМ ЗАБЛОКИРОВАНО
	 */
	public static final byte BLOCK_GAME_STATUS_FOR_CONTROL_CHARACTER = 0;
	
	/**
	 * СТАТУС, ПРИ КОТОРОМ ВОЗМОЖНО УПРАВЛЕНИЕ ПЕРСОНАЖЕМ
	 */
	public static final byte UNLOCK_GAME_STATUS_FOR_CONTROL_CHARACTER = 1;

	/**
	 * ЗНАЧЕНИЯ ТИПОВ ЭЛЕМЕНТОВ НА КАРТЕ
	 */
	public static final int VALUE_TYPE_NONE = 0;
	/**
	 * Every single-type value here is a distinct power of two from 2 to 2048, with NONE as 0, so
	 * types can be combined and tested with bitwise operations.
	 */
	public static final int VALUE_TYPE_BRICK_BLOCK = 2;
	public static final int VALUE_TYPE_BRICK_BLOCK_ILLUSION = 4;
	public static final int VALUE_TYPE_BRICK_BLOCK_ILLUSION_GOLD = 8*512;
	public static final int VALUE_TYPE_ROCK = 8;
	public static final int VALUE_TYPE_ROPE = 16;
	/**
	 * The gold variants multiply a base value by 512, giving 4096, 8192 and 16384. These sit above
	 * every single-type value, so they never equal one.
	 */
	public static final int VALUE_TYPE_ROPE_GOLD = 16*512;
	public static final int VALUE_TYPE_WOOD_LADER = 32;
	public static final int VALUE_TYPE_WOOD_LADER_GOLD = 32*512;
	public static final int VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE = 64;
	public static final int VALUE_TYPE_WOOD_LADDER_EXIT_VISIBLE = 128;
	public static final int VALUE_TYPE_GOLD = 256;
	public static final int VALUE_TYPE_DIAMOND = 512;
	public static final int VALUE_TYPE_DIGING = 1024;
	public static final int VALUE_TYPE_ZOMBIE = 2048;

	/**
	 * ВРЕМЯ ДО ВОССТАНОВЛЕНИЯ (МИЛЛИСЕКУНДЫ)
	 */
	public static final int NUMBER_OF_MILLISECONDS_BEFORE_THE_RESUMPTION_OF_UNIT = 6000;

	public static final int REMOVAL_OF_CHARACTER_FOR_DIGGING_PIT = 15;
	
	/**
	 * ВРЕМЯ ДО ВЫХОДА ИЗ ЯМЫ (МИЛЛИСЕКУНДЫ)
	 */
	public static final int NUMBER_OF_MILLISECONDS_BEFORE_GET_OUT_OF_THE_PIT = 2500;
	
	/**
	 * ВРЕМЯ СТАНОВЛЕНИЯ ЯМЫ
	 */
	public static final int TIME_FOR_ESTABLISHMENT_OF_PIT_ENEMIES = 500;
	
	/**
	 * ВРЕМЯ ВЫПУСКА КУСКА ЗОЛОТА
	 */
	public static final int TIME_RELEASE_OF_GOLD_PIECE = 2000;
	
	public static final String START_CAMERA_MOVEMENT = "startCamera";
	
	public static final int NUMBER_OF_UNITS_OF_BIG_SIZE = 2;
	
	public static final int NUMBER_OF_UNITS_OF_MEDIUM_SIZE = 2;
	
	public static final int NUMBER_OF_UNITS_OF_SMALL_SIZE = 3;

	/**
	 * These are byte flags 0 and 1, like the control-lock status values above.
	 */
	public static final byte VALIDATE_MOVEMENT_ZOMBIE_UNVISIBLE = 0;
	
	public static final byte VALIDATE_MOVEMENT_ZOMBIE_VISIBLE = 1;

	/**
	 * МАКСИМАЛЬНОЕ КОЛИЧЕСТВО СПРАЙТОВ ФОНА ДЛЯ КАЖДОЙ КАТЕГОРИИ
	 */
	public static final int MAXIMUM_NUMBER_OF_LIANS_BACKGROUND_SPRITE = 450;
	/**
	 * Every background category has the same cap of 450 sprites.
	 */
	public static final int MAXIMUM_NUMBER_OF_BIG_BACKGROUND_SPRITE = 450;
	public static final int MAXIMUM_NUMBER_OF_MEDIUM_BACKGROUND_SPRITE = 450;
	public static final int MAXIMUM_NUMBER_OF_SMALL_BACKGROUND_SPRITE = 450;

	public static final int TAKE_A_PIECE_OF_GOLD = 10;
	
	public static final int NUMBER_OF_MILLISECONDS_SINCE_THE_START_OF_CAMERA = 500;

	/**
	 * АЛГОРИТМ ДЛЯ ВЫЧИСЛЕНИЯ ПУТИ 
	 */
	public final static String CALCULATION_OF_THE_WAY_TO_DO_ALGORITHM = "pathFinder";
	
	public static final String RECOVERY_UNIT = "recoveryUnit";
	
	public static final String CHANCE_OF_UP_GOLD = "changeGold";
	public static final String TABLE_LEVEL_HIDE = "hideTable";
	public static final int TIME_TABLE_LEVEL_HIDE = 6000;
	
	/**
	 * наибольшее кол-во уровней
	 */
	public static final int COUNT_LEVEL_GAME = 50;
	
	/**
	 * This is declared as a byte, so the value must stay within -128 to 127.
	 */
	public static final byte VALUE_SOUND_COUNT_FOR_GAME = 50;
}
