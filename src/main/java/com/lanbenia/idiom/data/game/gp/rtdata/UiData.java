/*
 * Builds one level's runtime state from a LevelData. Each GameCube is wrapped in a UiGameCube and
 * each Candidate in a UiCandidate, keeping the source order, and the picture path and idiom are
 * taken as they are. The getters return the field lists themselves, so whoever changes a cube or
 * candidate through them changes the state every other holder sees.
 */
package com.lanbenia.idiom.data.game.gp.rtdata;

import com.lanbenia.idiom.data.game.gp.dbidata.Candidate;
import com.lanbenia.idiom.data.game.gp.dbidata.GameCube;
import com.lanbenia.idiom.data.game.gp.dbidata.Idiom;
import com.lanbenia.idiom.data.game.gp.dbidata.LevelData;

import java.util.ArrayList;
import java.util.List;

public class UiData {
    private List<UiGameCube> uiGameCubeList = new ArrayList<>(); //游戏方块数据
    private List<UiCandidate> uiCandidateList= new ArrayList<>(); //候选字数据
    private String pictureFilePath; //图片地址
    private Idiom idiom; //对应的成语

    public UiData(LevelData levelData) {
        List<GameCube> gameCubeList = levelData.getGameCubeList();
        boolean hasFirst = false;
        for (GameCube gameCube : gameCubeList) {
            UiGameCube uiGameCube = new UiGameCube(gameCube);

            // 把第一个方块设置为当前点击方块
            if (!hasFirst) {
                uiGameCube.updateUserCurrTouch(true);
                hasFirst = true;
            }
            uiGameCubeList.add(uiGameCube);
        }

        List<Candidate> candidateList = levelData.getCandidateList();
        for (Candidate candidate : candidateList) {
            UiCandidate uiCandidate = new UiCandidate(candidate);
            uiCandidateList.add(uiCandidate);
        }

        pictureFilePath = levelData.getPictureFilePath();
        idiom = levelData.getIdiom();
    }

    public List<UiCandidate> getUiCandidateList() {
        return uiCandidateList;
    }

    public List<UiGameCube> getUiGameCubeList() {
        return uiGameCubeList;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public Idiom getIdiom() {
        return idiom;
    }
}
