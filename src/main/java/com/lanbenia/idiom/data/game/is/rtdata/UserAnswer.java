/*
 * Links a placed answer to the UiCandidate it came from. The answer text is always read from that
 * candidate, and withdrawing the answer marks the candidate unused again.
 */
package com.lanbenia.idiom.data.game.is.rtdata;

/**
 * 描述：用户答案
 */

public class UserAnswer {
    /**
     * 用户的答案
     */
    private UiCandidate uiCandidate;

    /**
     * @param answerUiCandidate 可选答案
     */
    public UserAnswer(UiCandidate answerUiCandidate) {
        uiCandidate = answerUiCandidate;
    }

    /**
     * 获取用户答案
     *
     * @return 用户答案
     */
    public String getWord() {
        return uiCandidate.getWord();
    }

    /**
     * 获取可选答案
     *
     * @return 可选答案
     */
    public UiCandidate getUiCandidate() {
        return uiCandidate;
    }

    /**
     * 撤回用户答案
     */
    public void revertAnswer() {
        // Only resets the candidate's flag; the owning UiGameCube drops its own reference
        // afterwards.
        uiCandidate.setUsed(false);
    }
}
