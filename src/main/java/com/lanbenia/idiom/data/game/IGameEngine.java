/*
 * Defines the engine contract: a destroy hook plus a listener for victory and warning callbacks.
 */
package com.lanbenia.idiom.data.game;

public interface IGameEngine {
    /**
     * 游戏处理侦听器
     */
    interface GameListener {
        //胜利
        void victory();

        //警告
        void warning(String msg);
    }

    //销毁
    void destroy();
}
