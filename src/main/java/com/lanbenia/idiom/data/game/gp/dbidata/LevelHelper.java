/*
 * Supplies the level range. The minimum is 1. The maximum is GameConfig.DEBUG_MAX_LEVEL when that
 * is positive, otherwise the table's largest id, cached after the first nonzero lookup.
 */
package com.lanbenia.idiom.data.game.gp.dbidata;

import com.lanbenia.idiom.data.db.GuessPictureTable;
import com.lanbenia.idiom.data.game.GameConfig;

public class LevelHelper {
    public static final int MIN_LEVEL = 1;
    private static int maxLevel;

    public static int maxLevel() {
        if (GameConfig.DEBUG_MAX_LEVEL > 0) {
            return GameConfig.DEBUG_MAX_LEVEL;
        }
        if (maxLevel == 0) maxLevel = (int) GuessPictureTable.getMaxId();
        return maxLevel;
    }
}
