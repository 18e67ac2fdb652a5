/*
 * Lays out the ci game grid from the engine's cube list, picks one of two layouts by each cube's
 * type, and forwards every tap to the engine's touchGameCube. The delegates read per-cube flags
 * that are set elsewhere (right idiom, show answer, touched) and only turn them into visibility
 * and backgrounds. The constructor builds the delegates, registers with the engine, then stores
 * its fields and attaches the listener.
 */
package com.lanbenia.idiom.ui.game.adapter.ci;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.ci.GameEngine;
import com.lanbenia.idiom.data.game.ci.rtdata.UiGameCube;
import com.lanbenia.idiom.utils.recyclerview.CommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.ItemViewDelegate;
import com.lanbenia.idiom.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Cube grid for the ci game. A placeholder draws empty and a single word draws its character. An
 * item of any other type matches no delegate.
 */
public class GameCubeAdapter extends CommonAdapter<UiGameCube> {

    private List<UiGameCube> dataSet;
    private GameEngine gameEngine;
    private Context context;

    public GameCubeAdapter(Context context, GameEngine gameEngine) {
        // The delegates are built inside the super call, before any field is set, so the
        // single-word delegate reaches the engine through the captured constructor parameter, not
        // the gameEngine field.
        super(context, gameEngine.getUiGameCubeData(), new CommonSupport<UiGameCube>() {
            @Override
            public List<ItemViewDelegate<UiGameCube>> getItemViewDelegateList() {
                List<ItemViewDelegate<UiGameCube>> delegateList = new ArrayList<>();
                // 占位item
                delegateList.add(new ItemViewDelegate<UiGameCube>() {
                    @Override
                    public boolean isForViewType(UiGameCube uiGameCube, int position) {
                        return uiGameCube.getType() == GameEngine.TYPE_PLACEHOLDER;
                    }

                    // Placeholder cells bind nothing; their layout carries all they show.
                    @Override
                    public void convert(ViewHolder holder, UiGameCube uiGameCube, int position) {

                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_game_cube_placeholder_ci;
                    }
                });
                // 单个字item
                delegateList.add(new ItemViewDelegate<UiGameCube>() {
                    @Override
                    public boolean isForViewType(UiGameCube uiGameCube, int position) {
                        return uiGameCube.getType() == GameEngine.TYPE_SINGLE_WORD;
                    }

                    @Override
                    public void convert(ViewHolder holder, UiGameCube uiGameCube, int position) {
                        // With the debug flag on, the hint shows the idiom the engine reports as
                        // right for this cube.
                        if(GameConfig.DEBUG_UI_TIPS){
                            TextView hint = holder.getView(R.id.hint);
                            hint.setText(gameEngine.getRightIdiom(uiGameCube));
                            hint.setVisibility(View.VISIBLE);
                        }
                        TextView word = holder.getView(R.id.word);
                        word.setText(uiGameCube.getWord());
                        View cube = holder.getView(R.id.cube);
                        // A cube whose idiom is already right is hidden but keeps its space in the
                        // grid, since INVISIBLE, unlike GONE, still takes part in layout; the word
                        // is set either way.
                        if (uiGameCube.isCurrentIdiomRight()) {
                            cube.setVisibility(View.INVISIBLE);
                        } else {
                            cube.setVisibility(View.VISIBLE);
                        }
                        // Show-answer and touched cubes get the same background, so the order of
                        // the checks does not change the result, and only a cube with neither flag
                        // gets xxns. For example, an untouched cube with show-answer off gives
                        // xxns, and a touched one gives xxs.
                        if (uiGameCube.isShowAnswer()) {
                            cube.setBackgroundResource(R.drawable.xxs);
                        } else if (uiGameCube.isUserTouched()) {
                            cube.setBackgroundResource(R.drawable.xxs);
                        } else {
                            cube.setBackgroundResource(R.drawable.xxns);
                        }
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_game_cube_single_word;
                    }
                });
                return delegateList;
            }
        });
        gameEngine.registerAdapter(this);
        this.dataSet = gameEngine.getUiGameCubeData();
        this.gameEngine = gameEngine;
        this.context = context;
        initListener();
    }

    private void initListener(){
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dataSet directly, and placeholders are forwarded as well,
                // since this listener does not check the type.
                UiGameCube uiGameCube = dataSet.get(position);
                gameEngine.touchGameCube(uiGameCube);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
