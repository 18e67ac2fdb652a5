/*
 * Wraps one SingleWord as a tile the player can pick. For a correct character, this SingleWord is
 * the same object that its GameCube holds.
 */
package com.lanbenia.idiom.data.game.gp.dbidata;

public class Candidate {
    private SingleWord singleWord;

    public Candidate(SingleWord singleWord) {
        this.singleWord = singleWord;
    }

    public SingleWord getSingleWord() {
        return singleWord;
    }

    public String getWord() {
        return singleWord.getWord();
    }

    @Override
    public String toString() {
        return "Candidate{" +
                "singleWord=" + singleWord +
                '}';
    }
}
