/*
 * Wraps a Candidate for display, exposing its single word and a used flag that setUsed flips
 * between TYPE_USED and TYPE_UNUSED. While a candidate is marked used, it is occupied on the
 * board.
 */
package com.lanbenia.idiom.data.game.gp.rtdata;

import com.lanbenia.idiom.data.game.gp.dbidata.Candidate;

public class UiCandidate {
    public static final int TYPE_UNUSED = 0;
    public static final int TYPE_USED = 1;


    private int type = TYPE_UNUSED; //是否被使用了
    private Candidate candidate;

    public UiCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public String getWord() {
        return candidate.getSingleWord().getWord();
    }

    public int getType() {
        return type;
    }

    public boolean isUsed() {
        return type == TYPE_USED;
    }

    public void setUsed(boolean isUsed) {
        this.type = isUsed ? TYPE_USED : TYPE_UNUSED;
    }

    @Override
    public String toString() {
        return "UiCandidate{" +
                "type=" + type +
                ", candidate=" + candidate +
                '}';
    }
}
