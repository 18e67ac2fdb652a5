/*
 * Links a placed answer to the UiCandidate it came from; the word is read through that candidate,
 * and revertAnswer marks it unused again.
 */
package com.lanbenia.idiom.data.game.gp.rtdata;

public class UserAnswer {
    private UiCandidate uiCandidate;

    public UserAnswer(UiCandidate uiCandidate) {
        this.uiCandidate = uiCandidate;
    }

    public String getWord() {
        return uiCandidate.getWord();
    }

    public UiCandidate getUiCandidate() {
        return uiCandidate;
    }

    public void revertAnswer() {
        uiCandidate.setUsed(false);
    }


}
