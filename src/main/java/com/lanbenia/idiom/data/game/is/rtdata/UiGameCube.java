/*
 * Live state of one board cell. It wraps a GameCube and adds the player's placed answer, whether
 * the cell has focus, and whether the idiom through it is judged correct. Placing an answer stores
 * a UserAnswer, and revertAnswer returns that answer's candidate to unused before dropping it.
 * Focus and idiom correctness are only stored here; other code sets them through the update
 * methods.
 */
package com.lanbenia.idiom.data.game.is.rtdata;

import com.lanbenia.idiom.data.game.is.dbidata.GameCube;

import java.util.Objects;

/**
 * 描述：界面的游戏立方体（实时数据）
 */

public class UiGameCube {
    /**
     * 游戏立方体
     */
    private GameCube gameCube;

    /**
     * 用户答案
     */
    private UserAnswer userAnswer;

    /**
     * 用户当前聚焦点
     */
    private boolean isUserCurrTouch;
    /**
     * 当前成语是否正确
     */
    private boolean isCurrentIdiomRight;

    /**
     * @param gameCube 游戏立方体
     */
    public UiGameCube(GameCube gameCube) {
        // Every cell starts with no answer, no focus and its idiom not marked correct.
        this.gameCube = gameCube;
    }

    /**
     * 获取游戏立方体类型
     *
     * @return 游戏立方体类型
     */
    public int getType() {
        return gameCube.getType();
    }

    /**
     * 获取正确字
     *
     * @return 正确字
     */
    public String getWord() {
        return gameCube.getWord();
    }

    /**
     * 设置用户答案
     *
     * @param userAnswer 用户答案
     */
    public void updateUserAnswer(UserAnswer userAnswer) {
        // Only stores the answer; it does not change the candidate's used flag, which revertAnswer
        // later resets.
        this.userAnswer = userAnswer;
    }

    /**
     * 获取用户答案信息
     *
     * @return 用户答案信息
     */
    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    /**
     * 用户是否已回答
     *
     * @return false：未回答
     */
    public boolean isAnswer() {
        // True as soon as any answer is stored, whether or not it is correct.
        return null != userAnswer;
    }

    /**
     * 获取用户答案
     *
     * @return 用户答案
     */
    public String getAnswerWord() {
        if (null == userAnswer) {
            return null;
        }
        return userAnswer.getWord();
    }

    /**
     * 是否是用户聚焦点
     */
    public boolean isUserCurrTouch() {
        return isUserCurrTouch;
    }

    /**
     * 更新聚焦点
     *
     * @param isUserCurrTouch 焦点
     */
    public void updateUserCurrTouch(boolean isUserCurrTouch) {
        this.isUserCurrTouch = isUserCurrTouch;
    }

    /**
     * 清除用户答案
     */
    public void revertAnswer() {
        // The candidate flag is reset before the reference is dropped, so the character goes back
        // to the pickable pool; without this it would stay marked used.
        if (null != userAnswer) {
            // 回收已使用的答案
            userAnswer.revertAnswer();
        }
        userAnswer = null;
    }

    /**
     * 用户是否已经回答正确
     *
     * @return true: 回答正确
     */
    public boolean isAnsweredRight() {
        // Objects.equals treats two nulls as equal, so a placeholder with no answer returns true,
        // while an unanswered answer or question cell compares its word with null and returns
        // false.
        return Objects.equals(getWord(), getAnswerWord());
    }

    /**
     * 当前成语是否正确
     *
     * @return true: 已完成并且是正确的
     */
    public boolean isCurrentIdiomRight() {
        return isCurrentIdiomRight;
    }

    /**
     * 更新成语完成正确状态
     */
    public void updateCurrentIdiomRight(boolean isCurrentIdiomRight) {
        // Stored as given; nothing in this class recomputes it when the answer changes or is
        // reverted.
        this.isCurrentIdiomRight = isCurrentIdiomRight;
    }

    /**
     * 获取横坐标
     *
     * @return 横坐标
     */
    public int getX() {
        return gameCube.getX();
    }

    /**
     * 获取纵坐标
     *
     * @return 纵坐标
     */
    public int getY() {
        return gameCube.getY();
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
