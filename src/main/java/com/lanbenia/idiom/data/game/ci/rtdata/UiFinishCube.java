/*
 * Shows one completed answer by reading its string from the wrapped UserAnswer.
 */
package com.lanbenia.idiom.data.game.ci.rtdata;

import java.util.List;

public class UiFinishCube {

    private UserAnswer userAnswer;

    public UiFinishCube(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * The string is rebuilt on each call from the answer's current cubes, so it follows later
     * changes to that UserAnswer.
     */
    public String getIdiom() {
        List<UiGameCube> answerList = userAnswer.getAnswer();
        StringBuilder builder = new StringBuilder();
        for (UiGameCube uiGameCube : answerList) {
            builder.append(uiGameCube.getWord());
        }
        return builder.toString();
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

}
