/*
 * Wraps a GameCube with the display state of one grid cell and passes type, word and position
 * straight through to it.
 */
package com.lanbenia.idiom.data.game.ci.rtdata;

import com.lanbenia.idiom.data.game.ci.dbidata.GameCube;

public class UiGameCube {

    private GameCube gameCube;
    /**
     * All three flags start false and change only through their update methods; nothing here ties
     * them to each other or to the GameCube.
     */
    private boolean isUserTouched;
    private boolean isCurrentIdiomRight;
    private boolean isShowAnswer;

    public UiGameCube(GameCube gameCube) {
        this.gameCube = gameCube;
    }

    public int getType() {
        return gameCube.getType();
    }

    public String getWord() {
        return gameCube.getWord();
    }

    public boolean isUserTouched() {
        return isUserTouched;
    }

    public void updateUserTouched(boolean isTouch) {
        this.isUserTouched = isTouch;
    }

    public boolean isCurrentIdiomRight() {
        return isCurrentIdiomRight;
    }

    /**
     * UserAnswer.cancelAnswer sets this back to false for each cube in the answer.
     */
    public void updateCurrentIdiomRight(boolean isRight) {
        this.isCurrentIdiomRight = isRight;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void updateShowAnswer(boolean showAnswer) {
        this.isShowAnswer = showAnswer;
    }

    /**
     * This delegates to GameCube, so it needs the cube to hold a SingleWord.
     */
    public int getX() {
        return gameCube.getX();
    }

    public int getY() {
        return gameCube.getY();
    }

    @Override
    public String toString() {
        return "UiGameCube{" +
                "gameCube=" + gameCube +
                ", isUserTouched=" + isUserTouched +
                ", isCurrentIdiomRight=" + isCurrentIdiomRight+
                ", isShowAnswer=" + isShowAnswer +
                '}';
    }
}
