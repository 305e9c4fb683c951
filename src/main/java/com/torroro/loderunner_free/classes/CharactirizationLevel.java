package com.torroro.loderunner_free.classes;

/**
 * Saved state of one level: status, gold and diamond counts, best results and cost.
 */
public class CharactirizationLevel {

    /**
     * Achievement treats Close as locked, and its unlocked count runs up to the first Close level.
     */
    public enum LevelStatus {Buy, Open, Close};
    private LevelStatus levelStatus; 
    //кол-о золота на уровне
    private int levelCountGold;
    //кол-о алмазов на уровне
    private int levelCountDiamond; 
    //пройден ли 
    private boolean passage;
	//лучшмй результат уровня, с учётом потраченных средств
	private int resultBestCash;
	//Лучший результат уровня, без учёта потраченных средств
	private int levelTrueResult;
	//Общая плата за уровень
	private int levelCost;
	//Кол-о золота которое нужно собрать (60% от всего золота уровня)
	private int levelGatheringGold;
	//Сколько вычли с общего результата
	private int levelSubstractionCash;
	
	
	
	public LevelStatus getLevelStatus() {
		return levelStatus;
	}
	public void setLevelStatus(LevelStatus levelStatus) {
		this.levelStatus = levelStatus;
	}
	public int getLevelCountGold() {
		return levelCountGold;
	}
	public void setLevelCountGold(int levelCountGold) {
		this.levelCountGold = levelCountGold;
	}
	public int getLevelCountDiamond() {
		return levelCountDiamond;
	}
	public void setLevelCountDiamond(int levelCountDiamond) {
		this.levelCountDiamond = levelCountDiamond;
	}
	
	public boolean isPassage() {
		return passage;
	}
	public void setPassage(boolean passage) {
		this.passage = passage;
	}
	public int getResultBestCash() {
		return resultBestCash;
	}
	public void setResultBestCash(int resultBestCash) {
		this.resultBestCash = resultBestCash;
	}
	public int getLevelTrueResult() {
		return levelTrueResult;
	}
	public void setLevelTrueResult(int levelTrueResult) {
		this.levelTrueResult = levelTrueResult;
	}
	public int getLevelCost() {
		return levelCost;
	}
	public void setLevelCost(int levelCost) {
		this.levelCost = levelCost;
	}

	/**
	 * Recomputed on every call as 60% of the level's gold, rounded to nearest: 7 gold needs 4, 8
	 * gold needs 5.
	 */
	public int getLevelGatheringGold() {
		levelGatheringGold = Math.round(levelCountGold*0.6f);
		return levelGatheringGold;
	}
	public int getLevelSubstractionCash() {
		return levelSubstractionCash;
	}
	public void setLevelSubstractionCash(int levelSubstractionCash) {
		this.levelSubstractionCash = levelSubstractionCash;
	}
}
