/*
 * Answer slot for one character of the correct idiom, sharing its SingleWord with the matching
 * Candidate. X is the character's index in the idiom and Y is always 0.
 */
package com.lanbenia.idiom.data.game.gp.dbidata;

public class GameCube {
    private SingleWord singleWord;

    public GameCube(SingleWord singleWord) {
        this.singleWord = singleWord;
    }

    public String getWord() {
        return singleWord.getWord();
    }

    public int getX() {
        return singleWord.getGameCubeOriginalX();
    }

    public int getY() {
        return singleWord.getGameCubeOriginalY();
    }

    @Override
    public String toString() {
        return "GameCube{" +
                "singleWord=" + singleWord +
                '}';
    }
}
