package com.lanbenia.idiom.events;

/**
 * Posted when a level above the saved one is won; level is the level just won.
 */
public class VictoryUnlockLevelEvent {
    private int level;

    public VictoryUnlockLevelEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
