/*
 * Gives the highest playable level: a positive debug limit wins, otherwise the table's maximum id
 * is read once and cached.
 */
package com.lanbenia.idiom.data.game.ci.dbidata;

import com.lanbenia.idiom.data.db.ChooseIdiomTable;
import com.lanbenia.idiom.data.game.GameConfig;

public class LevelHelper {
    
    public static final int MIN_LEVEL = 1;
    
    private static int maxLevel = 0;

    /**
     * 最大可以的关卡number
     */
    public static int maxLevel() {
        if (GameConfig.DEBUG_MAX_LEVEL > 0) {
            return GameConfig.DEBUG_MAX_LEVEL;
        }
        // Zero means not yet loaded, so a table that reports 0 is queried again on every call.
        if (maxLevel == 0) {
            maxLevel = (int) ChooseIdiomTable.getMaxId();
        }
        return maxLevel;
    }


}
