/*
 * Drives one level: run builds the board and candidate data, and both adapters must be registered
 * before answer, touchGameCube, tips or answer() do anything. Each move writes or clears a cube's
 * answer and moves the single touched cube to the next unanswered answer cube. It marks candidates
 * used and re-checks the horizontal and vertical four-cube lines through the changed cube. Then it
 * refreshes both adapters and calls victory once every answer cube holds its correct word. Cubes
 * are found by list index, with the board laid out row by row, GAME_CUBE_WIDTH per row.
 */
package com.lanbenia.idiom.data.game.is;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.data.game.IGameEngine;
import com.lanbenia.idiom.data.game.is.dbidata.LevelData;
import com.lanbenia.idiom.data.game.is.rtdata.UiCandidate;
import com.lanbenia.idiom.data.game.is.rtdata.UiData;
import com.lanbenia.idiom.data.game.is.rtdata.UiGameCube;
import com.lanbenia.idiom.data.game.is.rtdata.UserAnswer;
import com.lanbenia.idiom.ui.game.adapter.is.CandidateAdapter;
import com.lanbenia.idiom.ui.game.adapter.is.GameCubeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GameEngine implements IGameEngine {

    private static final String TAG = "GameEngine";

    /**
     * Cube kinds: only TYPE_ANSWER cubes take answers, and TYPE_PLACEHOLDER cubes end a line scan
     * and are never redrawn.
     */
    public static final int TYPE_PLACEHOLDER = 0; //占位
    public static final int TYPE_QUESTION = 1; //问号
    public static final int TYPE_ANSWER = 2; //答案方块

    public static final int TYPE_UNUSED = 0; //未使用
    public static final int TYPE_USED = 1; //已被用来作答了

    /**
     * GAME_CUBE_WIDTH is also the list stride between vertically adjacent cubes, so one row down
     * is index + 10.
     */
    public static final int GAME_CUBE_WIDTH = 10;
    public static final int GAME_CUBE_HEIGHT = 10;

    public static final int CANDIDATE_WIDTH = 8;

    private int level;
    private IGameEngine.GameListener gameListener;

    private UiData uiData; //基础数据结构
    private CandidateAdapter candidateAdapter; //绑定了UI
    private GameCubeAdapter gameCubeAdapter; //绑定了UI

    /**
     * With both adapters gone, isReady fails, so every later move returns without touching the
     * board.
     */
    @Override
    public void destroy() {
        this.gameListener = null;
        this.candidateAdapter = null;
        this.gameCubeAdapter = null;
    }

    /**
     * The only way to build an engine, since the constructor is private; the result does nothing
     * until both registerAdapter overloads have been called.
     */
    public static GameEngine run(int level, GameListener gameListener) {
        LevelData levelData = new LevelData(level);
        UiData uiData = new UiData(levelData);

        GameEngine gameEngine = new GameEngine(uiData);
        gameEngine.level = level;
        gameEngine.gameListener = gameListener;

        return gameEngine;
    }

    public List<UiCandidate> getUiCandidateData() {
        return uiData.getUiCandidateList();
    }

    public List<UiGameCube> getUiGameCubeData() {
        return uiData.getUiGameCubeList();
    }

    public void registerAdapter(CandidateAdapter candidateAdapter) {
        this.candidateAdapter = candidateAdapter;
    }

    public void registerAdapter(GameCubeAdapter gameCubeAdapter) {
        this.gameCubeAdapter = gameCubeAdapter;
    }

    /**
     * The candidate goes to the touched unanswered answer cube if there is one, otherwise to the
     * first unanswered answer cube in list order; a used candidate is refused, and a full board
     * only logs an error.
     */
    public void answer(UiCandidate uiCandidate) {
        if (!isReady()) {
            LogUtils.dTag(TAG, "游戏还没准备好");
            return;
        }

        if (uiCandidate.isUsed()) {
            LogUtils.dTag(TAG, "此候选词已被用来作答：" + uiCandidate.getWord());
            return;
        }

        UiGameCube uiGameCube = getNextWaitAnswerGameCube();
        if (uiGameCube == null) {
            LogUtils.eTag(TAG, "游戏错误，当前无可作答方块", uiCandidate, level);
            return;
        }

        // The answer is stored before the next cube is looked up, so the cube just filled is
        // skipped; when none is left, updateUserCurrTouch(null) clears the touch on every cube.
        uiGameCube.updateUserAnswer(new UserAnswer(uiCandidate));
        UiGameCube nextWaitAnswerGameCube = getNextWaitAnswerGameCube();
        updateUserCurrTouch(nextWaitAnswerGameCube);
        uiCandidate.setUsed(true);

        // Only the lines through the filled cube are re-checked, but each cube on them is
        // recomputed from its own lines.
        checkUserAnswer(uiGameCube);
        updateGameUi();
        if (isGameVictory()) {
            if (gameListener != null) {
                gameListener.victory();
            }
        }
    }

    /**
     * Tapping an answered answer cube takes its answer back, and in every case the single touch
     * moves to that cube; placeholder and question cubes are ignored.
     */
    public void touchGameCube(UiGameCube touchCube) {
        if (!isReady()) {
            LogUtils.dTag(TAG, "游戏还没准备好");
            return;
        }

        if (touchCube.getType() == TYPE_PLACEHOLDER || touchCube.getType() == TYPE_QUESTION) {
            //如果点击的是占位方块或问号方块，则无效
            return;
        }

        // 点击答案方块
        if (touchCube.isAnswer()) {
            // 此方块已有回答，则取消作答
            touchCube.revertAnswer();
        }
        // 有且仅有一个方块是当前可点击方块
        updateUserCurrTouch(touchCube);
        // After a revert, cubes that shared the now incomplete line get their right flag
        // recomputed.
        checkUserAnswer(touchCube);
        updateGameUi();
        if (isGameVictory()) {
            gameListener.victory();
        }
    }

    /**
     * Both hint actions need a touched cube; once the last answer cube is filled the touch is
     * cleared everywhere, so both return false.
     */
    public boolean canTips() {
        UiGameCube uiGameCube = getUserCurrTouchCube();
        return uiGameCube != null;
    }

    public boolean canShowAnswer() {
        UiGameCube uiGameCube = getUserCurrTouchCube();
        return uiGameCube != null;
    }

    /**
     * Fills the touched cube with a candidate whose word equals that cube's correct word.
     */
    public void tips() {
        // basic check
        if (!isReady()) {
            return;
        }
        UiGameCube uiGameCube = getUserCurrTouchCube();
        if (uiGameCube == null) {
            return;
        }
        String questionWord = uiGameCube.getWord();
        if (TextUtils.isEmpty(questionWord)) {
            return;
        }

        // step-1 find target UiCandidate
        List<UiCandidate> uiCandidateList = queryUiCandidateWithWord(questionWord);
        if (uiCandidateList.isEmpty()) {
            return;
        }
        UiCandidate targetUiCandidate = null;
        for (UiCandidate uiCandidate : uiCandidateList) {
            // 跳过已被使用的候选词
            if (uiCandidate.isUsed()) {
                continue;
            }
            targetUiCandidate = uiCandidate;
        }
        // 没找到未被使用候选词的，则取第一个，并把占用它的方块取消掉
        if (targetUiCandidate == null) {
            targetUiCandidate = uiCandidateList.get(0);
            UiGameCube usedGameCube = queryUiGameCubeWithUiCandidate(targetUiCandidate);
            if (usedGameCube != null) {
                usedGameCube.revertAnswer();
                checkUserAnswer(usedGameCube);
            }
        }

        // step-2 update game ui
        uiGameCube.updateUserAnswer(new UserAnswer(targetUiCandidate));
        UiGameCube nextWaitAnswerGameCube = getNextWaitAnswerGameCube();
        updateUserCurrTouch(nextWaitAnswerGameCube);
        targetUiCandidate.setUsed(true);

        // step-3 check & update game ui
        checkUserAnswer(uiGameCube);
        updateGameUi();
        if (isGameVictory()) {
            if (gameListener != null) {
                gameListener.victory();
            }
        }
    }


    /**
     * 从当前选中的方块展示出所有成语
     */
    public List<List<UiGameCube>> answer() {
        // Returns null, not an empty list, when not ready or nothing is touched; otherwise it
        // returns up to two four-cube lines, horizontal first.
        if (!isReady()) {
            return null;
        }
        UiGameCube uiGameCube = getUserCurrTouchCube();
        if (uiGameCube == null) {
            return null;
        }
        List<List<UiGameCube>> originResult = getIdiomListWithUiGameCube(uiGameCube);

        List<List<UiGameCube>> finalResult = new ArrayList<>();
        for (List<UiGameCube> uiGameCubeList : originResult) {
            // Each line lists the cube itself, then cubes outward to the left or up, then to the
            // right or down, so it is re-sorted into reading order. Along one row x²+y² grows with
            // x, e.g. x=5,4,6,7 at y=2 give 29,20,40,53 and sort to 4,5,6,7. The lists are built
            // fresh per call, so sorting in place touches no board state.
            Collections.sort(uiGameCubeList, new Comparator<UiGameCube>() {
                @Override
                public int compare(UiGameCube o1, UiGameCube o2) {
                    long d1 = o1.getX() * o1.getX() + o1.getY() * o1.getY(); //根据勾股定理，斜边的平方=a2+b2
                    long d2 = o2.getX() * o2.getX() + o2.getY() * o2.getY();
                    //升序排列，排列后第一个就是离原点最近的方块
                    return Long.compare(d1, d2);
                }
            });
            finalResult.add(uiGameCubeList);
        }
        return finalResult;
    }

    private GameEngine(UiData uiData) {
        this.uiData = uiData;
    }

    /**
     * answer, touchGameCube, tips and answer() all return early unless this holds, so nothing runs
     * before both adapters are registered or after destroy.
     */
    private boolean isReady() {
        return candidateAdapter != null && gameCubeAdapter != null;
    }

    // 按照位置，返回下一个等待回答方块
    private UiGameCube getNextWaitAnswerGameCube() {
        // The touched cube wins as soon as it is reached; otherwise the first unanswered answer
        // cube in list order is kept, and null means every answer cube holds an answer.
        UiGameCube nextWaitAnswerGameCube = null;
        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube uiGameCube : uiGameCubeList) {
            // 过滤非答案方块
            if (uiGameCube.getType() != TYPE_ANSWER) {
                continue;
            }

            // 过滤已有答案方块
            if (uiGameCube.isAnswer()) {
                continue;
            }

            // 用户当前正在点击的方块
            if (uiGameCube.isUserCurrTouch()) {
                nextWaitAnswerGameCube = uiGameCube;
                break;
            }

            // 从上到下从左到右第一个可作答方块
            if (nextWaitAnswerGameCube == null) {
                nextWaitAnswerGameCube = uiGameCube;
            }
        }

        return nextWaitAnswerGameCube;
    }

    /**
     * updateUserCurrTouch keeps at most one flag set, so the first match is the only one; null
     * when none is touched.
     */
    private UiGameCube getUserCurrTouchCube() {
        UiGameCube currTouchUiGameCube = null;
        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube uiGameCube : uiGameCubeList) {
            if (uiGameCube.isUserCurrTouch()) {
                currTouchUiGameCube = uiGameCube;
                break;
            }
        }
        return currTouchUiGameCube;
    }

    /**
     * Matches by word, so duplicate words yield several entries in candidate order; no match gives
     * an empty list, never null.
     */
    private List<UiCandidate> queryUiCandidateWithWord(String word) {
        List<UiCandidate> uiCandidateList = new ArrayList<>();
        List<UiCandidate> all = uiData.getUiCandidateList();
        for (UiCandidate uiCandidate : all) {
            if (Objects.equals(uiCandidate.getWord(), word)) {
                uiCandidateList.add(uiCandidate);
            }
        }
        return uiCandidateList;
    }

    /**
     * Compares by reference, because distinct candidates can carry equal words; an unused
     * candidate returns null without scanning.
     */
    private UiGameCube queryUiGameCubeWithUiCandidate(UiCandidate targetUiCandidate) {
        if (!targetUiCandidate.isUsed()) {
            return null;
        }

        UiGameCube matchUiGameCube = null;
        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube uiGameCube : uiGameCubeList) {
            UserAnswer userAnswer = uiGameCube.getUserAnswer();
            if (userAnswer == null) {
                continue;
            }
            UiCandidate myUiCandidate = userAnswer.getUiCandidate();
            if (myUiCandidate == targetUiCandidate) {
                matchUiGameCube = uiGameCube;
                break;
            }
        }
        return matchUiGameCube;
    }

    /**
     * A cube on a right line is set true. A cube on a wrong line is set true only if one of its
     * own lines, such as the crossing one, is right, so a cube shared by a wrong row and a right
     * column stays true.
     */
    private void checkUserAnswer(UiGameCube uiGameCube) {
        //横向和竖向的成语数据
        List<List<UiGameCube>> idiomList = getIdiomListWithUiGameCube(uiGameCube);

        // 记录已匹配成功的方块
        Map<UiGameCube, Boolean> isAnswerLocationRightMap = new HashMap<>();
        for (List<UiGameCube> list : idiomList) {
            boolean isRight = checkIdiomRight(list);
            // 遍历这两个方向上的所有字
            for (UiGameCube cube : list) {
                // 此次循环开始时已经匹配成功，则不用后续判断了
                Boolean isGameCubeInList = isAnswerLocationRightMap.get(cube);
                if (isGameCubeInList != null && isGameCubeInList) {
                    continue;
                }
                if (isRight) {
                    cube.updateCurrentIdiomRight(true);
                    isAnswerLocationRightMap.put(cube, true);
                } else {
                    //需要校验当前字的横竖向成语方块数据，只要有一个方向正确即为true
                    List<List<UiGameCube>> idiomListWithCube = getIdiomListWithUiGameCube(cube);
                    boolean currentFlag = false;
                    for (List<UiGameCube> idiomListWithTempUiGameCube : idiomListWithCube) {
                        if (checkIdiomRight(idiomListWithTempUiGameCube)) {
                            currentFlag = true;
                            break;
                        }
                    }
                    if (currentFlag) {
                        cube.updateCurrentIdiomRight(true);
                    } else {
                        cube.updateCurrentIdiomRight(false);
                    }
                }
            }
        }
    }

    //返回当前方块在横向和竖向上由4个方块组成的成语方块数据
    private List<List<UiGameCube>> getIdiomListWithUiGameCube(UiGameCube uiGameCube) {
        // A line counts only if the run of non-placeholder cubes through the cube has exactly four
        // cubes. E.g. the cube at index 23 (x=3, y=2) with placeholders at 21 and 25 collects 23,
        // 22 and 24, three cubes, so no horizontal line is returned.
        List<List<UiGameCube>> resultUiGameCubeList = new ArrayList<>();
        //横竖向的成语数据
        List<UiGameCube> idiomList;
        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        // Neighbours are reached by offsets from this index: ±1 per column, ±GAME_CUBE_WIDTH per
        // row.
        int uiGameCubeListIndex = uiGameCubeList.indexOf(uiGameCube); //获取当前方框真实的索引
        int uiGameCubeX = uiGameCube.getX();
        int uiGameCubeY = uiGameCube.getY();

        //横向的数据
        idiomList = new ArrayList<>();
        idiomList.add(uiGameCube); //默认把自己加进去
        int i = 0;
        //取左边的成语方块数据，偏移是负值
        while (i < uiGameCubeX) {
            i = i + 1;
            int offset = -i; //取变量的负值就成为偏移量了
            int targetIndex = uiGameCubeListIndex + offset;
            if (targetIndex >= uiGameCubeList.size()) {
                continue;
            }
            UiGameCube temp = uiGameCubeList.get(targetIndex);
            if (temp.getType() == TYPE_PLACEHOLDER) {
                break;
            }
            idiomList.add(temp);
        }
        //取右边的成语方块数据，偏移是正值，到本行最后一列为止
        int j = 0;
        while (j < GAME_CUBE_WIDTH - 1 - uiGameCubeX) {
            j = j + 1;
            int offset = j;
            int targetIndex = uiGameCubeListIndex + offset;
            if (targetIndex >= uiGameCubeList.size()) {
                continue;
            }

            UiGameCube temp = uiGameCubeList.get(targetIndex);
            if (temp.getType() == TYPE_PLACEHOLDER) {
                break;
            }
            idiomList.add(temp);
        }
        if (idiomList.size() == 4) {
            resultUiGameCubeList.add(idiomList);
        } else {
            LogUtils.dTag(TAG, "左右方向上找不到合适的成语方块", uiGameCube, resultUiGameCubeList, level);
        }

        //竖向的成语方块数据
        idiomList = new ArrayList<>();
        idiomList.add(uiGameCube);

        //取上面的成语方块数据，偏移是负值
        i = 0;
        while (i < uiGameCubeY) {
            i = i + 1;
            // One row up is GAME_CUBE_WIDTH positions back in the list.
            int offset = -(i * GAME_CUBE_WIDTH);
            int targetIndex = uiGameCubeListIndex + offset;
            if (targetIndex >= uiGameCubeList.size()) {
                continue;
            }
            UiGameCube temp = uiGameCubeList.get(targetIndex);
            if (temp.getType() == TYPE_PLACEHOLDER) {
                break;
            }
            idiomList.add(temp);
        }
        //取下面的成语方块数据，偏移是正值
        j = 0;
        while (j < GAME_CUBE_HEIGHT - uiGameCubeY) {
            j = j + 1;
            int offset = j * GAME_CUBE_WIDTH;
            int targetIndex = uiGameCubeListIndex + offset;
            // Near the bottom, row offsets can pass the list end; those indices are skipped
            // instead of read.
            if (targetIndex >= uiGameCubeList.size()) {
                continue;
            }
            UiGameCube temp = uiGameCubeList.get(targetIndex);
            if (temp.getType() == TYPE_PLACEHOLDER) {
                break;
            }
            idiomList.add(temp);
        }
        if (idiomList.size() == 4) {
            resultUiGameCubeList.add(idiomList);
        } else {
            LogUtils.dTag(TAG, "上下方向上找不到合适的成语方块", uiGameCube, resultUiGameCubeList, level);
        }

        return resultUiGameCubeList;
    }

    /**
     * Question and placeholder cubes are ignored, so a line is right when every answer cube on it
     * is answered right; a line without answer cubes counts as right.
     */
    private boolean checkIdiomRight(List<UiGameCube> uiGameCubeList) {
        boolean isGameCubeListRight = true;
        for (UiGameCube uiGameCube : uiGameCubeList) {
            // 过滤非答案方块
            if (uiGameCube.getType() != TYPE_ANSWER) {
                continue;
            }
            if (!uiGameCube.isAnsweredRight()) {
                isGameCubeListRight = false;
                break;
            }
        }
        return isGameCubeListRight;
    }

    /**
     * Keeps at most one touched cube: null clears every flag, the cube already touched is left
     * alone, and any other cube takes the flag after all are cleared.
     */
    private void updateUserCurrTouch(UiGameCube targetUiGameCube) {
        if (targetUiGameCube == null) {
            List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
            for (UiGameCube uiGameCube : uiGameCubeList) {
                uiGameCube.updateUserCurrTouch(false);
            }
            return;
        }

        if (targetUiGameCube.isUserCurrTouch()) {
            // 重复点击当前已经点击的方块
            return;
        }

        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube uiGameCube : uiGameCubeList) {
            uiGameCube.updateUserCurrTouch(false);
        }
        targetUiGameCube.updateUserCurrTouch(true);
    }

    /**
     * Placeholders never change and are skipped. Every other cube is notified by its list index,
     * which must match its adapter position, and the candidate adapter is fully refreshed.
     */
    private void updateGameUi() {
        if (!isReady()) {
            return;
        }
        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (int i = 0; i < uiGameCubeList.size(); i++) {
            UiGameCube uiGameCube = uiGameCubeList.get(i);
            if (uiGameCube.getType() == TYPE_PLACEHOLDER) {
                continue;
            }

            gameCubeAdapter.notifyItemChanged(i);
        }

        candidateAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the whole board, not only the changed lines; true only when every answer cube is
     * answered right, and also for a board with no answer cubes.
     */
    private boolean isGameVictory() {
        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        for (UiGameCube uiGameCube : uiGameCubeList) {
            // 过滤非答案方块
            if (uiGameCube.getType() != TYPE_ANSWER) {
                continue;
            }
            if (!uiGameCube.isAnsweredRight()) {
                return false;
            }
        }
        return true;
    }

}
