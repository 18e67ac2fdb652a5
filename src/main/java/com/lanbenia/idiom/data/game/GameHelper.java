/*
 * Maps a numeric game type to its level count and display name, routing to a separate LevelHelper
 * for each game. Its type codes carry the same values as those in GameConfig.
 */
package com.lanbenia.idiom.data.game;

import com.lanbenia.idiom.data.game.is.dbidata.LevelHelper;

public class GameHelper {
    public static final int MIN_LEVEL = 1;
    public static final int TYPE_GAME_IS = 0; //成语接龙
    public static final int TYPE_GAME_CI = 1; //成语消消乐
    public static final int TYPE_GAME_GP = 2; //看图猜成语

    /**
     * An unknown type yields MIN_LEVEL, which is 1, so the caller still gets a usable upper bound.
     */
    public static int maxLevel(int type) {
        if (type == TYPE_GAME_IS) {
            return LevelHelper.maxLevel();
        } else if (type == TYPE_GAME_CI) {
            return com.lanbenia.idiom.data.game.ci.dbidata.LevelHelper.maxLevel();
        } else if (type == TYPE_GAME_GP) {
            return com.lanbenia.idiom.data.game.gp.dbidata.LevelHelper.maxLevel();
        } else {
            //避免越界
            return MIN_LEVEL;
        }
    }

    public static String gameName(int type) {
        switch (type) {
            case TYPE_GAME_IS:
                return GameConfig.TYPE_GAME_IS_NAME;
            case TYPE_GAME_CI:
                return GameConfig.TYPE_GAME_CI_NAME;
            case TYPE_GAME_GP:
                return GameConfig.TYPE_GAME_GP_NAME;
            // Unknown types fall back to the idiom-chain name rather than failing.
            default:
                return GameConfig.TYPE_GAME_IS_NAME;
        }
    }
}
