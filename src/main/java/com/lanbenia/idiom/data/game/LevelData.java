package com.lanbenia.idiom.data.game;

/**
 * One level tile of the level list: its number and whether it is still locked.
 */
public class LevelData {
    private int level;
    private boolean lock;

    public LevelData(int level, boolean lock) {
        this.level = level;
        this.lock = lock;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
