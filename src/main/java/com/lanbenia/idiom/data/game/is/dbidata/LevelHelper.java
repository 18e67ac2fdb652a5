/*
 * Gives the valid level range. MIN_LEVEL is 1. maxLevel returns GameConfig's debug override when
 * it is positive, and otherwise the table's largest id, cached after the first query.
 */
package com.lanbenia.idiom.data.game.is.dbidata;

import com.lanbenia.idiom.data.db.IdiomSolitaireTable;
import com.lanbenia.idiom.data.game.GameConfig;

/**
 * 描述：关卡帮助类
 */

public class LevelHelper {
    private static int maxLevel;

    /**
     * 最小关卡
     */
    public static final int MIN_LEVEL = 1;

    /**
     * 获取最大关卡
     *
     * @return 最大关卡
     */
    public static int maxLevel() {
        if (GameConfig.DEBUG_MAX_LEVEL > 0) {
            return GameConfig.DEBUG_MAX_LEVEL;
        }
        // Zero means not yet loaded, so a table whose largest id is 0 is queried again on every
        // call.
        if (0 == maxLevel) {
            maxLevel = (int) IdiomSolitaireTable.getMaxId();
        }
        return maxLevel;
    }
}
