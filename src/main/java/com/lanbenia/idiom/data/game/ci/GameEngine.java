/*
 * Runs the idiom-elimination game. run() builds the level and UI data, the screen registers its
 * two adapters, and touches on word cubes build up a UserAnswer that is checked against the
 * level's right idioms. A correct answer marks its cubes solved and prepends a finish cube; a
 * wrong one clears the selection and warns the listener. The canShowAnswer flag doubles as a lock,
 * so touches and cancels are refused while a hint plays out on a background task.
 */
package com.lanbenia.idiom.data.game.ci;

import com.blankj.utilcode.util.LogUtils;
import com.lanbenia.idiom.InitApp;
import com.lanbenia.idiom.data.game.IGameEngine;
import com.lanbenia.idiom.data.game.ci.dbidata.Idiom;
import com.lanbenia.idiom.data.game.ci.dbidata.LevelData;
import com.lanbenia.idiom.data.game.ci.dbidata.RightIdiom;
import com.lanbenia.idiom.data.game.ci.rtdata.UiData;
import com.lanbenia.idiom.data.game.ci.rtdata.UiFinishCube;
import com.lanbenia.idiom.data.game.ci.rtdata.UiGameCube;
import com.lanbenia.idiom.data.game.ci.rtdata.UserAnswer;
import com.lanbenia.idiom.ui.game.adapter.ci.FinishCubeAdapter;
import com.lanbenia.idiom.ui.game.adapter.ci.GameCubeAdapter;
import com.lanbenia.idiom.utils.NonBlockTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/*
 * 游戏引擎管理一切游戏采用的数据，游戏比较复杂
 * 故做以下设计
 * 游戏数据： 关卡数据 {@link LevelData}  从数据库中读出来
 *
 * 游戏动态数据 包括游戏UI数据和游戏过程中的用户操作数据
 */
public class GameEngine implements IGameEngine {
    private static final String TAG = "GameEngine";

    /*
     * 这些值应该是只读的，我们不应该改变
     */
    public static final int TYPE_PLACEHOLDER = 0; //占位卡片
    public static final int TYPE_SINGLE_WORD = 1; //单个文字卡片
    public static final int GAME_CUBE_WIDTH = 8; //字卡最大宽度
    public static final int GAME_CUBE_MAX_HEIGHT = 8; //字卡最大高度
    public static final int FINISH_CUBE_WIDTH = 4; //已完成字卡最大宽度

    /*
     * 关卡ID
     */
    private int level;
    /*
     * 游戏侦听器
     */
    private GameListener gameListener;
    /*
     * 游戏UI数据模型（与UI无关）
     */
    private UiData uiData;
    /*
     * 游戏卡片UI数据适配器模型
     * 存储于该文件中，目的是为了验证用户操作的正确性和反馈在UI上
     */
    private GameCubeAdapter gameCubeAdapter;
    /*
     * 消除卡片UI数据适配器模型
     * 存储于该文件中，目的是为了验证用户操作的正确性和反馈在UI上
     */
    private FinishCubeAdapter finishCubeAdapter;
    /*
     * 可以显示正确答案
     */
    private boolean canShowAnswer = true;

    private GameEngine(UiData uiData) {
        this.uiData = uiData;
    }

    public List<UiGameCube> getUiGameCubeData() {
        return uiData.getUiGameCubeList();
    }

    public List<UiFinishCube> getUiFinishCubeData() {
        return uiData.getUiFinishCubeList();
    }


    /**
     * 运行游戏
     */
    public static GameEngine run(int level, GameListener listener) {
        // LevelData is built from the level number and wrapped by UiData, which supplies the cube
        // lists and the current answer used by every later call.
        LevelData levelData = new LevelData(level);
        UiData uiData = new UiData(levelData);
        GameEngine engine = new GameEngine(uiData);
        engine.level = level;
        engine.gameListener = listener;
        return engine;
    }

    @Override
    public void destroy() {
        // Clearing the adapters makes isReady false, so later touches and cancels return at once.
        gameListener = null;
        gameCubeAdapter = null;
        finishCubeAdapter = null;
    }

    /**
     * 注册适配器
     */
    public void registerAdapter(GameCubeAdapter adapter) {
        this.gameCubeAdapter = adapter;
    }

    /**
     * 注册适配器
     */
    public void registerAdapter(FinishCubeAdapter adapter) {
        this.finishCubeAdapter = adapter;
    }

    /**
     * Looks up the right idiom covering the cube's grid position; an empty string means no idiom
     * covers that cell.
     */
    public String getRightIdiom(UiGameCube uiGameCube) {
        RightIdiom rightIdiom = uiData.getRightIdiom(uiGameCube.getX(), uiGameCube.getY());
        if (rightIdiom == null) {
            return "";
        }
        return rightIdiom.toString();
    }

    /**
     * 点击游戏方块
     */
    public void touchGameCube(UiGameCube touchCube) {
        // Both adapters must be registered first, since every UI refresh below notifies them.
        if (!isReady()) {
            LogUtils.dTag(TAG, "游戏还没准备好");
            return;
        }

        // While a hint is running canShowAnswer is false, so manual input is refused until the
        // hint's answer has been checked.
        if (!canControlGame()) {
            LogUtils.dTag(TAG, "显示答案中...");
            gameListener.warning("显示答案中...");
            return;
        }

        //选中已从字卡中删除的文字，不处理
        if (touchCube.isCurrentIdiomRight()) {
            return;
        }

        UserAnswer userAnswer = uiData.getUserAnswer();
        //再次选中，取消选中（删除字卡）
        if (touchCube.isUserTouched()) {
            touchCube.updateUserTouched(false);
            userAnswer.getAnswer().remove(touchCube);
        } else { //选择字卡
            // UserAnswer decides whether this cube may join the current answer. A refused touch
            // changes nothing and skips the refresh.
            if (!userAnswer.canAnswer(touchCube)) {
                return;
            }

            userAnswer.add(touchCube);
            touchCube.updateUserTouched(true);
            checkUserAnswer(userAnswer);
        }

        //刷新ui显示
        updateGameUi(userAnswer, touchCube);

        if (isGameVictory()) {
            if (gameListener != null) {
                gameListener.victory();
            }
        }
    }

    /**
     * 点击提示，答案自动被填充
     */
    public void showAnswer() {
        // The flag makes hints exclusive: a second request while one is running is ignored.
        if (!canShowAnswer) {
            return;
        }
        canShowAnswer = false;

        final List<UiGameCube> uiGameCubeList = getCanShowAnswer();
        LogUtils.dTag(TAG, uiGameCubeList);
        // When no fillable idiom is found, the flag is restored so play can continue.
        if (uiGameCubeList == null) {
            canShowAnswer = true;
            return;
        }

        //取消原来用户手动选中的字卡
        List<UiGameCube> oldUserAnswer = preAnswerNext(false);

        // The player's previous picks are cleared and redrawn, and the hint cubes are hidden and
        // redrawn before the background task reveals them one by one.
        for (UiGameCube uiGameCube : uiGameCubeList) {
            uiGameCube.updateShowAnswer(false);
        }
        updateGameUi(oldUserAnswer);

        updateGameUi(uiGameCubeList);
        // The task sleeps one second before revealing each cube and one more second before
        // answering, so a four-cube hint fills in after about five seconds. UI refreshes are
        // posted to the UI thread.
        NonBlockTask.start(new Runnable() {
            @Override
            public void run() {
                for (final UiGameCube e : uiGameCubeList) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        // ignore
                    }
                    e.updateShowAnswer(true);
                    InitApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSingleWord(e);
                        }
                    });
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedException) {
                    // ignore
                }
                InitApp.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is released only after autoAnswer, so input stays blocked until
                        // the hinted answer has been checked.
                        autoAnswer(uiGameCubeList);
                        canShowAnswer = true;
                    }
                });
            }
        }, true);
    }

    public boolean canShowAnswer() {
        return canShowAnswer;
    }

    /**
     * 点击消除牌取消回答（返回步骤）
     */
    public void cancelAnswer(UiFinishCube uiFinishCube) {
        if (!isReady()) {
            LogUtils.dTag(TAG, "游戏还没准备好");
            return;
        }

        if (!canControlGame()) {
            LogUtils.dTag(TAG, "显示答案中...");
            gameListener.warning("显示答案中...");
            return;
        }

        List<UiFinishCube> uiFinishCubeList = uiData.getUiFinishCubeList();
        // A finish cube that is no longer in the list is ignored, so cancelling it a second time
        // does nothing.
        if (!uiFinishCubeList.contains(uiFinishCube)) {
            return;
        }

        uiFinishCubeList.remove(uiFinishCube);
        UserAnswer userAnswer = uiFinishCube.getUserAnswer();

        // The finish cube kept the UserAnswer it was made from; that answer is asked to undo
        // itself, and its cubes are redrawn.
        userAnswer.cancelAnswer();

        updateGameUi(userAnswer);
    }

    /**
     * 检查用户回答
     */
    private void checkUserAnswer(UserAnswer userAnswer) {
        // Nothing happens until the answer is complete, so a partial selection simply waits for
        // more touches.
        if (userAnswer.isFinishAnswer()) {
            if (isAnswerRight(userAnswer)) {
                //预回答下一个成语
                preAnswerNext(true);

                //将回答完成的答案，放入完成cube
                UiFinishCube uiFinishCube = new UiFinishCube(userAnswer);
                // Index 0 puts the newest solved idiom first in the finish list.
                uiData.getUiFinishCubeList().add(0, uiFinishCube);
            } else {
                //清空用户选中字卡
                preAnswerNext(false);
                // A wrong answer is cleared as a whole, so the player starts that idiom over from
                // its first cube.
                gameListener.warning("回答错误，请按顺序选择正确的成语");
            }
        }
    }

    /**
     * Expects the current answer to be empty, since showAnswer cleared it. Cubes are added in the
     * order getCanShowAnswer arranged to spell the idiom, and that order matters because
     * isAnswerRight compares whole strings.
     */
    private void autoAnswer(List<UiGameCube> uiGameCubeList) {
        UserAnswer userAnswer = uiData.getUserAnswer();
        //将UiGameCube 按顺序添加到回答池
        for (UiGameCube e : uiGameCubeList) {
            userAnswer.add(e);
        }

        checkUserAnswer(userAnswer);

        updateGameUi(userAnswer);

        if (isGameVictory()) {
            if (gameListener != null) {
                gameListener.victory();
            }
        }
    }


    private boolean canControlGame() {
        return canShowAnswer;
    }

    /**
     * 根据当前用户回答刷新ui显示(只刷新最近显示的字卡)
     */
    private void updateGameUi(UserAnswer userAnswer, UiGameCube clickCube) {
        // Refreshes every cube in the answer, then the clicked cube if it is no longer in that
        // list (as after a deselect), and finally the whole finish list.
        if (!isReady()) {
            return;
        }

        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        List<UiGameCube> userAnswerList = userAnswer.getAnswer();

        //刷新选中的ui
        updateGameUi(userAnswerList);

        //更新取消触摸的ui
        if (clickCube != null && !userAnswerList.contains(clickCube)) {
            gameCubeAdapter.notifyItemChanged(uiGameCubeList.indexOf(clickCube));
        }

        finishCubeAdapter.notifyDataSetChanged();
    }

    private void updateGameUi(UserAnswer userAnswer) {
        updateGameUi(userAnswer, null);
    }

    private void updateGameUi(List<UiGameCube> cubeList) {
        for (UiGameCube e : cubeList) {
            updateGameUi(e);
        }
    }

    private void updateGameUi(UiGameCube cube) {
        if (!isReady()) {
            return;
        }

        List<UiGameCube> uiGameCubeList = uiData.getUiGameCubeList();
        gameCubeAdapter.notifyItemChanged(uiGameCubeList.indexOf(cube));
    }

    /**
     * 预回答游戏下一个成语
     */
    private List<UiGameCube> preAnswerNext(boolean answerRight) {
        // The answer's cube list is read before resetUserAnswer, so the caller still gets the
        // cubes to redraw. With answerRight true, each cube is marked solved and its hint flag is
        // cleared; with false, the cubes are only deselected.
        List<UiGameCube> list = uiData.getUserAnswer().getAnswer();
        //更新字卡ui显示
        for (UiGameCube e : list) {
            e.updateUserTouched(false);
            if (answerRight) {
                e.updateShowAnswer(false);
                e.updateCurrentIdiomRight(true);
            }
        }
        uiData.resetUserAnswer();
        return list;
    }

    /**
     * 检测用户回答是否正确
     */
    private boolean isAnswerRight(UserAnswer userAnswer) {
        // An idiom from any RightIdiom in the level counts, compared by exact string equality, so
        // the answer need not come from the cells where that idiom is stored.
        String userIdiom = userAnswer.getIdiom();
        Iterator<RightIdiom> iterator = uiData.getRightIdiomList().iterator();
        while (iterator.hasNext()) {
            List<Idiom> idiomList = iterator.next().getIdiomList();
            for (Idiom item : idiomList) {
                if (item.getIdiom().equals(userIdiom)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否准备好
     */
    private boolean isReady() {
        return finishCubeAdapter != null && gameCubeAdapter != null;
    }

    /**
     * Placeholder cubes are ignored, and the game is won once every word cube is solved. This also
     * holds for a grid with no word cubes.
     */
    private boolean isGameVictory() {
        for (UiGameCube e : uiData.getUiGameCubeList()) {
            if (e.getType() == TYPE_SINGLE_WORD && !e.isCurrentIdiomRight()) {
                return false;
            }
        }
        return true;
    }

    private void showSingleWord(UiGameCube cube) {
        updateGameUi(cube);
    }

    private List<UiGameCube> getCanShowAnswer() {
        // The anchor is the first cube the player has already picked, if there is one; otherwise
        // it is the first unsolved word cube in grid order.
        UiGameCube userTouch = null;
        List<UiGameCube> userAnswerList = uiData.getUserAnswer().getAnswer();
        for (UiGameCube cube : userAnswerList) {
            userTouch = cube;
            break;
        }

        List<UiGameCube> allCubeList = uiData.getUiGameCubeList();
        if (userTouch == null) {
            for (UiGameCube e : allCubeList) {
                if (e.getType() == TYPE_SINGLE_WORD && !e.isCurrentIdiomRight()) {
                    userTouch = e;
                    break;
                }
            }
        }

        // Reached only when nothing is picked and no word cube is left unsolved, so there is
        // nothing to hint.
        if (userTouch == null) {
            return null;
        }

        // Collects candidate idioms from every word cube bearing the anchor's character, since
        // that character can sit on several cubes belonging to different idioms. The same idiom
        // may be added more than once.
        List<Idiom> finRightIdiomList = new ArrayList<>();
        for (UiGameCube cube : allCubeList) {
            if (cube.getType() == TYPE_SINGLE_WORD && Objects.equals(cube.getWord(), userTouch.getWord())) {
                RightIdiom rightIdiom = uiData.getRightIdiom(cube.getX(), cube.getY());
                if (rightIdiom == null) {
                    continue;
                }
                finRightIdiomList.addAll(rightIdiom.getIdiomList());
            }
        }

        if (finRightIdiomList.isEmpty()) {
            return null;
        }

        for (Idiom idiom : finRightIdiomList) {
            String idiomStr = idiom.getIdiom();
            LogUtils.dTag(TAG, idiomStr);
            //将一个成语按单个文字拆分成列表
            List<String> wordList = new ArrayList<>();
            char[] idiomCharArray = idiomStr.toCharArray();
            for (char c : idiomCharArray) {
                wordList.add(String.valueOf(c));
            }
            // Scanning the grid in order, a cube is taken if its character is still needed, and
            // that character is then removed from the needed list. An idiom with a repeated
            // character, such as 一心一意, therefore claims two distinct 一 cubes.
            List<UiGameCube> findCube = new ArrayList<>();
            for (UiGameCube cube : allCubeList) {
                if (cube.getType() == TYPE_SINGLE_WORD && !cube.isCurrentIdiomRight()) {
                    String cubeWord = cube.getWord();
                    //是否包含
                    if (!wordList.contains(cubeWord)) {
                        continue;
                    }
                    findCube.add(cube);
                    wordList.remove(cubeWord);
                    //成语个数为4个
                    if (findCube.size() == 4) {
                        break;
                    }
                }
            }
            // Only a candidate yielding four cubes is used; otherwise the next candidate is tried.
            if (findCube.size() == 4) {
                List<UiGameCube> finalCubeList = new ArrayList<>();
                //整理顺序，顺序满足成语
                for (int i = 0; i < idiomStr.length(); i++) {
                    char c = idiomStr.charAt(i);
                    String cc = String.valueOf(c);
                    for (UiGameCube cube : findCube) {
                        if (Objects.equals(cc, cube.getWord())) {
                            finalCubeList.add(cube);
                            findCube.remove(cube);
                            break;
                        }
                    }
                }

                //确保点击的文字在答案中
                for (int i = 0; i < finalCubeList.size(); i++) {
                    UiGameCube temp = finalCubeList.get(i);
                    if (temp != userTouch && Objects.equals(temp.getWord(), userTouch.getWord()) && !finalCubeList.contains(userTouch)) {
                        finalCubeList.remove(temp);
                        finalCubeList.add(i, userTouch);
                        break;
                    }
                }

                return finalCubeList;
            }
        }
        // Null when no candidate could be completed from the unsolved cubes.
        return null;
    }
}
