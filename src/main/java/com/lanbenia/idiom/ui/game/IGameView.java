/*
 * Declares the callbacks through which game code reports loading, readiness and victory to a view.
 */
package com.lanbenia.idiom.ui.game;

public interface IGameView {

    /**
     * 游戏事件处理
     */
    interface GameListener{

        /**
         * 加载中.
         */
        void load();

        /**
         * 准备就绪
         */
        void ready();

        /**
         * 完成.
         */
        void victory();
    }
}
