/*
 * Collects the cubes a player picks for one answer, keeping up to four distinct cubes in pick
 * order, and joins their characters into a string.
 */
package com.lanbenia.idiom.data.game.ci.rtdata;

import java.util.ArrayList;
import java.util.List;

public class UserAnswer {

    private final int IDIOM_WORD_COUNT = 4;
    private List<UiGameCube> answer;

    public UserAnswer() {
        answer = new ArrayList<>();
    }

    public void add(UiGameCube toAddUiGameCube) {
        if (!canAnswer(toAddUiGameCube)) {
            // Ignore，不应该重复点同一个字。
            return;
        }
        answer.add(toAddUiGameCube);
    }

    public boolean canAnswer(UiGameCube toAddUiGameCube) {
        // UiGameCube does not override equals, so contains compares objects by identity; a fifth
        // pick or a repeat of the same cube returns false.
        return answer.size() < IDIOM_WORD_COUNT && !answer.contains(toAddUiGameCube);
    }

    public boolean isFinishAnswer() {
        return answer.size() == IDIOM_WORD_COUNT;
    }

    public List<UiGameCube> getAnswer() {
        return answer;
    }

    public String getIdiom() {
        StringBuilder builder = new StringBuilder();
        for (UiGameCube uiGameCube : answer) {
            builder.append(uiGameCube.getWord());
        }
        return builder.toString();
    }

    /**
     * 清除已答各字的正确标记
     */
    public void cancelAnswer() {
        // Only the flags are reset; the picked cubes stay in the list.
        for (UiGameCube uiGameCube : answer) {
            uiGameCube.updateCurrentIdiomRight(false);
        }
    }
}
