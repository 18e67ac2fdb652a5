/*
 * Holds shared game constants: numeric type codes with their display names, the hint limit and
 * development switches.
 */
package com.lanbenia.idiom.data.game;

public class GameConfig {
    public static final int TYPE_GAME_IS = 0; //成语接龙
    public static final String TYPE_GAME_IS_NAME = "成语接龙"; //成语接龙
    public static final int TYPE_GAME_CI = 1; //成语消消乐
    public static final String TYPE_GAME_CI_NAME = "成语消消乐"; //成语消消乐
    public static final int TYPE_GAME_GP = 2; //看图猜成语
    public static final String TYPE_GAME_GP_NAME = "看图猜成语"; //看图猜成语
    public static final int TIPS_COUNT_LIMIT = 2; //提示数量限制
    /*
     * 一些开发用的配置
     */
    public static boolean DEBUG_UI_TIPS = false; //ui提示
    /**
     * These debug fields are non-final statics, so other code may change them at run time.
     * DEBUG_MAX_LEVEL starts at 0 unless it is assigned.
     */
    public static boolean DEBUG_UNLOCK_ALL_LEVEL = false; //解锁所有关卡
    public static int DEBUG_MAX_LEVEL;   //解锁最大关卡
    public static final boolean FEATURE_ANIMATION = false; //游戏动画效果
}
