package com.torroro.loderunner_free.classes;

import android.util.Log;

import com.torroro.loderunner_free.LodeRunnerActivity;

import java.util.ArrayList;
import java.util.Random;

//Класс вычисляет очки и результаты золота (тоесть достижения)
public class Achievement {

	/**
	 * Static counters shared by the whole process. Calculate reads them, and they keep their
	 * values across levels until setDefault is called.
	 */
	public static class AchivmentsNow
	{
		//Кол-о убитых зомби
		public static int KillZombie = 0;
		//Кол-о собраных алмазов 
		public static int Diamond = 0; 
		//Кол-о собранного золота
		public static int Gold = 0;
		//Время игры 
		public static int TimeGame = 0;
		
		public static void setDefault()
		{
			KillZombie = 0; Diamond = 0; Gold = 0; TimeGame=0;
		}
	}
	public static final int PRICE_OF_KILL = 2;
	public static final int PRICE_OF_DIAMOND = 100;
	public static final int PRICE_OF_TIME = 5;
	private LodeRunnerActivity mActivity;
	private int lastLevel=0;
	private ArrayList<CharactirizationLevel> levels;
	private int currentLevel=0;
	private int totalCash;
	private ParametrLevel mParametrLevel;
	private int temporaryScore;
	private int temporaryTotalCash;
	
	/**
	 * The saved level list must hold at least one entry, since element 0 is read with no check.
	 */
	public Achievement(LodeRunnerActivity pActivity)
	{
		mActivity = pActivity;
		levels = pActivity.getPreservationGame().getLevel();
		totalCash = pActivity.getPreservationGame().getTotalCash();
		
			// A closed first level is replaced by a fresh one marked Buy with cost 300, so after
			// construction element 0 is never Close.
			if(levels.get(0).getLevelStatus() == CharactirizationLevel.LevelStatus.Close)
			{
				CharactirizationLevel level = new CharactirizationLevel();
				level.setLevelStatus(CharactirizationLevel.LevelStatus.Buy);
			
				levels.set(0, level);
				lastLevel = 0;
				levels.get(0).setLevelCost(300);
			}
			else
			{
				// lastLevel ends as the count of levels before the first Close one. With no Close
				// level it equals the list size.
				for (int i = 0; i < levels.size(); i++) {
					if(levels.get(i).getLevelStatus() == CharactirizationLevel.LevelStatus.Close)
					{
						break;
					}
					lastLevel++;
				}
				
			
		}

	}
	public Achievement getAchievement()
	{
		return this;
	}
	public int getLastLevel() {
		return lastLevel;
	}

	public void setLastLevel(int lastLevel) {
		this.lastLevel = lastLevel;
	}
	
	public ArrayList<CharactirizationLevel> getLevels() {
		return levels;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}
	
	public int getTotalCash() {
		return totalCash;
	}
	public void setTotalCash(int totalCash) {
		this.totalCash = totalCash;
	}
	
	
	

	/**
	 * Needs setParametrLevel first and a 1-based currentLevel, since the level is read at
	 * currentLevel-1.
	 */
	public void calculate()
	{
		//Результат по времени
		int bonus_time = 0;
		//Отнимаем от торого результата первое, тобишь от порога результата результат который получил юзер
		if(AchivmentsNow.TimeGame-mParametrLevel.getTimeGold()<0)
		bonus_time = (mParametrLevel.getTimeGold()-AchivmentsNow.TimeGame)*PRICE_OF_TIME;
		
		// The time bonus is 5 points per unit under the gold time and nothing at or over it. The
		// cap of 600 is reached 120 units under.
		if(bonus_time>=600) bonus_time = 600;
		
		//Доля собранного золота уровня
		float LevelGold = levels.get(currentLevel-1).getLevelCountGold();	
		// With a level gold count of 0 this float division gives NaN or Infinity, and the int cast
		// below turns these into 0 or Integer.MAX_VALUE.
		float goldShare = (float)AchivmentsNow.Gold/LevelGold;
		
		float rawScore = bonus_time+AchivmentsNow.Diamond*PRICE_OF_DIAMOND+AchivmentsNow.KillZombie*PRICE_OF_KILL;
		
		
		float temporaryResult = rawScore*goldShare;
		//Очки уровня, не больше 350
		int resultLevel = (int )(temporaryResult);
		
		// Example: a 600 time bonus, 2 diamonds and 10 kills give 820. With all gold taken, 820/9
		// = 91, plus 250 gives 341. A non-negative input lands in 250..350.
		resultLevel /= 9;
		resultLevel += 250;
		
		if(350<resultLevel)
			resultLevel = 350;
		
		// trueResult keeps the score before the first-pass or replay adjustments, and it is what
		// gets stored as the level's true result.
		int trueResult = resultLevel;
		//Цена уровня
		int priceLevel = levels.get(currentLevel-1).getLevelCost();
			//проверка на первое прохождение
		if(!levels.get(currentLevel-1).isPassage())
		{
		// On a first pass, a score over 300 is pulled halfway back toward 300 (340 becomes 320).
		// When the score would not lift total cash to 300, it is pushed halfway up (260 becomes
		// 280). A sum of exactly 300 leaves it unchanged.
		if(totalCash+resultLevel>300)
		{
			if(resultLevel>300) 
				resultLevel += (300-resultLevel)/2;
		}
		else if(totalCash+resultLevel<300)
		{
			resultLevel += (300-resultLevel)/2;
		}	
	

		// Levels 1 to 3 pay at least 300, with 0 to 3 added at random.
		if(currentLevel<=3&&resultLevel<300)
		{
			resultLevel = 300+(new Random().nextInt(4));
		}
		
		Log.e("SCORE, TOTALCASH, PRICE",String.valueOf("SCORE= "+resultLevel+"; TOTALCASH= "+totalCash+"; PRICE= "+priceLevel));
		}
		else
		{
			//Уровень уже был пройден
			//Если текущий результат больше нашего + больше тогда от на разницу возростает в 3, 4 или 5 её часть
			int gain = trueResult-levels.get(currentLevel-1).getLevelTrueResult();
			Log.e("True score save",String.valueOf(levels.get(currentLevel-1).getLevelTrueResult()));
			Log.e("True score",String.valueOf(trueResult));
			//Результат если больше
			if(gain>0)
			{
				// On a replay, a gain over the stored true result adds a third, quarter or fifth
				// of it to the best cash, by size. For example, a gain of 30 adds 7.
				if(gain<25)
					resultLevel = levels.get(currentLevel-1).getResultBestCash() + gain/3;
				else if(gain<50)
					resultLevel = levels.get(currentLevel-1).getResultBestCash() + gain/4;
				else
					resultLevel = levels.get(currentLevel-1).getResultBestCash() + gain/5;
			}
			else{
				// A zero or lower difference gives best cash plus a third of it, so never more
				// than the stored best cash.
				resultLevel = levels.get(currentLevel-1).getResultBestCash() + gain/3;
			}
				

			
			

			
			Log.e("Best cash",String.valueOf(levels.get(currentLevel-1).getResultBestCash()));
			Log.e("Score",String.valueOf(resultLevel));
		}
		CharactirizationLevel level = levels.get(currentLevel-1);
		// Without a new best nothing is added this time.
		temporaryScore = 0;
		level.setLevelSubstractionCash(0);

		//Если лучший результат уровня меньше чем текущий, сохраняем его
		if(levels.get(currentLevel-1).getLevelTrueResult()<trueResult)
		{
			int difference = resultLevel-levels.get(currentLevel-1).getResultBestCash();
			temporaryScore = difference;
			temporaryTotalCash = totalCash;
			totalCash += difference<0?0:difference;
			
			level.setResultBestCash(resultLevel);
			level.setLevelTrueResult(trueResult);
			level.setLevelSubstractionCash(difference);
			
		}
		//Уровень был пройден
		level.setPassage(true);
		levels.set(currentLevel-1, level);	
		// Both the level list and total cash are saved on every call, even when no new best was
		// set.
		mActivity.getPreservationGame().putLevel(levels);
		mActivity.getPreservationGame().putTotalCash(totalCash);
	}
	public void setParametrLevel(ParametrLevel pParametrLevel) {
		mParametrLevel = pParametrLevel;
	}
	
	public int getTemporaryScore() {
		return temporaryScore;
	}
	public void setTemporaryScore(int temporaryScore) {
		this.temporaryScore = temporaryScore;
	}
	public int getTemporaryTotalCash() {
		return temporaryTotalCash;
	}
	public void setTemporaryTotalCash(int temporaryTotalCash) {
		this.temporaryTotalCash = temporaryTotalCash;
	}
	
}
