/*
 * Draws the is game's grid from the engine's cube list, using three layouts chosen by cube type,
 * and forwards every tap to touchGameCube. Question cells show a fixed character and turn black
 * when their idiom is right. Answer slots show the player's character once filled and highlight
 * the current touch. Each bind only reads the cube's flags, and the constructor registers with the
 * engine before it stores its fields and wires the listener.
 */
package com.lanbenia.idiom.ui.game.adapter.is;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.is.GameEngine;
import com.lanbenia.idiom.data.game.is.rtdata.UiGameCube;
import com.lanbenia.idiom.utils.recyclerview.CommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.ItemViewDelegate;
import com.lanbenia.idiom.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Cube grid for the is game with three item types: an empty placeholder, a question cell with its
 * fixed character, and an answer slot the player fills. Any other type matches no delegate.
 */
public class GameCubeAdapter extends CommonAdapter<UiGameCube> {

    /**
     * Read by the tapped position; if it differed from the list given to super in order or size, a
     * tap would reach the wrong cube.
     */
    private List<UiGameCube> dataSet;
    private GameEngine gameEngine;
    private Context context;

    public GameCubeAdapter(Context context, GameEngine gameEngine) {
        // The delegates are created inside the super call, before the fields below are assigned,
        // so the question delegate uses the captured constructor parameter context, not the field.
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

                    // Nothing to bind, because the placeholder layout is static.
                    @Override
                    public void convert(ViewHolder holder, UiGameCube uiGameCube, int position) {

                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_game_cube_placeholder_is;
                    }
                });
                // 问题item
                delegateList.add(new ItemViewDelegate<UiGameCube>() {
                    @Override
                    public boolean isForViewType(UiGameCube uiGameCube, int position) {
                        return uiGameCube.getType() == GameEngine.TYPE_QUESTION;
                    }

                    @Override
                    public void convert(ViewHolder holder, UiGameCube uiGameCube, int position) {
                        TextView word = holder.getView(R.id.word);
                        word.setText(uiGameCube.getWord());
                        View cube = holder.getView(R.id.cube);
                        // Background and text color are both set in each branch, because a reused
                        // question holder would otherwise keep the last cell's colors. A right
                        // idiom gives is_right with black text; anything else gives is_tk with the
                        // other color.
                        if (uiGameCube.isCurrentIdiomRight()) {
                            cube.setBackgroundResource(R.drawable.is_right);
                            word.setTextColor(context.getResources().getColor(R.color.black));
                        } else {
                            cube.setBackgroundResource(R.drawable.is_tk);
                            word.setTextColor(context.getResources().getColor(R.color.color_5D2E03));
                        }
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_game_cube_question;
                    }
                });
                // 正常item
                delegateList.add(new ItemViewDelegate<UiGameCube>() {
                    @Override
                    public boolean isForViewType(UiGameCube uiGameCube, int position) {
                        return uiGameCube.getType() == GameEngine.TYPE_ANSWER;
                    }

                    @Override
                    public void convert(ViewHolder holder, UiGameCube uiGameCube, int position) {
                        // With the debug flag on, the hint shows the cube's word even when the
                        // slot is empty, while the main text below shows the answer word only once
                        // isAnswer is true.
                        if(GameConfig.DEBUG_UI_TIPS){
                            TextView hint = holder.getView(R.id.hint);
                            hint.setText(uiGameCube.getWord());
                            hint.setVisibility(View.VISIBLE);
                        }
                        TextView word = holder.getView(R.id.word);
                        if(uiGameCube.isAnswer()){
                            word.setText(uiGameCube.getAnswerWord());
                        }else {
                            // Cleared rather than skipped, so a reused holder does not keep
                            // another slot's character.
                            word.setText("");
                        }
                        View cube = holder.getView(R.id.cube);
                        // The current touch has priority, so a touched slot in a right idiom still
                        // shows is_gb. A slot with neither flag shows is_tk, the same background
                        // as a question cell whose idiom is not right.
                        if(uiGameCube.isUserCurrTouch()){
                            cube.setBackgroundResource(R.drawable.is_gb);
                        }else if(uiGameCube.isCurrentIdiomRight()){
                            cube.setBackgroundResource(R.drawable.is_right);
                        }else {
                            cube.setBackgroundResource(R.drawable.is_tk);
                        }
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_game_cube;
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
                // Placeholders and question cells are forwarded too, since the listener does not
                // check the type.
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
