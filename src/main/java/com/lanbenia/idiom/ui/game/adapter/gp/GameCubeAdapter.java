/*
 * Draws the gp game's answer grid with one layout and forwards each tapped cell to the engine's
 * touchGameCube. Each bind maps the cube's answer and touch flags to its text and background and
 * does not change any state itself.
 */
package com.lanbenia.idiom.ui.game.adapter.gp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.gp.GameEngine;
import com.lanbenia.idiom.data.game.gp.rtdata.UiGameCube;
import com.lanbenia.idiom.utils.recyclerview.BaseCommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.CommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.ViewHolder;

import java.util.List;

public class GameCubeAdapter extends BaseCommonAdapter<UiGameCube> {

    /**
     * Indexed by the tapped position, so it must match the list given to super in order and size.
     */
    private List<UiGameCube> dataSet;
    private GameEngine gameEngine;
    private Context context;

    public GameCubeAdapter(Context context, GameEngine gameEngine) {
        super(context, R.layout.recycler_item_gp_game_cube, gameEngine.getUiGameCubeData());
        gameEngine.registerAdapter(this);
        this.dataSet = gameEngine.getUiGameCubeData();
        this.gameEngine = gameEngine;
        this.context = context;
        initListener();
    }

    @Override
    protected void convert(ViewHolder holder, UiGameCube uiGameCube, int position) {
        if(GameConfig.DEBUG_UI_TIPS){
            TextView hint = holder.getView(R.id.hint);
            hint.setText(uiGameCube.getWord());
            hint.setVisibility(View.VISIBLE);
        }
        // The word is cleared rather than skipped for an unanswered cube, because a reused holder
        // would otherwise keep the previous cube's character.
        TextView word = holder.getView(R.id.word);
        if(uiGameCube.isAnswer()){
            word.setText(uiGameCube.getAnswerWord());
        }else {
            word.setText("");
        }
        View cube = holder.getView(R.id.cube);
        // The current touch wins over a right idiom: a selected cube in a right idiom shows
        // cai_select, and a cube with neither flag shows cai_kong.
        if(uiGameCube.isUserCurrTouch()){
            cube.setBackgroundResource(R.drawable.cai_select);
        }else if(uiGameCube.isCurrentIdiomRight()){
            cube.setBackgroundResource(R.drawable.is_right);
        }else {
            cube.setBackgroundResource(R.drawable.cai_kong);
        }
    }

    private void initListener(){
        setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every cell is forwarded whatever its state; the listener does not check the cube
                // first.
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
