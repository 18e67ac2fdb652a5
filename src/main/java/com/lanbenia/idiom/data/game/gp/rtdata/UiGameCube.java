/*
 * Holds the runtime state of one board cell. The GameCube supplies the correct word and the x/y
 * position, while the answer, the touch flag and the idiom-right flag are set from outside as play
 * goes on. A cell is answered while it holds a UserAnswer, and answered right when its correct
 * word equals the answer's word.
 */
package com.lanbenia.idiom.data.game.gp.rtdata;

import com.lanbenia.idiom.data.game.gp.dbidata.GameCube;

import java.util.Objects;

public class UiGameCube {
    private GameCube gameCube;
    private UserAnswer userAnswer; //用户回答的数据
    private boolean isUserCurrTouch; //用户当前是否点击的这个方块
    private boolean isCurrentIdiomRight; //当前左右上下能组成正确的成语，则说明当前方块是正确的，否则可能是正确的

    public UiGameCube(GameCube gameCube) {
        this.gameCube = gameCube;
    }

    public String getWord() {
        return gameCube.getWord();
    }

    //一个方块无法有两个回答
    public void updateUserAnswer(UserAnswer userAnswer) {
        // Replaces any earlier answer without releasing that answer's candidate, so revertAnswer
        // must run first if the old candidate is to be freed.
        this.userAnswer = userAnswer;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public boolean isAnswer() {
        return userAnswer != null;
    }

    public String getAnswerWord() {
        if (userAnswer == null) {
            return null;
        }
        return userAnswer.getWord();
    }

    public boolean isUserCurrTouch() {
        return isUserCurrTouch;
    }

    public void updateUserCurrTouch(boolean currTouch) {
        isUserCurrTouch = currTouch;
    }

    /**
     * The held candidate is released before the answer is dropped, so it can be picked again; on
     * an unanswered cube the answer simply stays null.
     */
    public void revertAnswer() {
        if (userAnswer != null) {
            userAnswer.revertAnswer();
        }
        userAnswer = null;
    }

    public boolean isAnsweredRight() {
        // Objects.equals makes an unanswered cube (answer word null) count as wrong unless its own
        // word is null too.
        return Objects.equals(getWord(), getAnswerWord());
    }

    public int getX() {
        return gameCube.getX();
    }

    public int getY() {
        return gameCube.getY();
    }

    //当前左右上下能组成正确的成语，则说明当前方块是正确的， 否则可能是正确的
    public boolean isCurrentIdiomRight() {
        return isCurrentIdiomRight;
    }

    public void updateCurrentIdiomRight(boolean currentIdiomRight) {
        isCurrentIdiomRight = currentIdiomRight;
    }

    @Override
    public String toString() {
        return "UiGameCube{" +
                "gameCube=" + gameCube +
                ", userAnswer=" + userAnswer +
                ", isUserCurrTouch=" + isUserCurrTouch +
                ", isCurrentIdiomRight=" + isCurrentIdiomRight +
                '}';
    }
}
