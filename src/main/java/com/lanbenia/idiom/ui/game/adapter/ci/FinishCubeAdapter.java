/*
 * Shows the ci engine's finished cubes in a single-layout list, one idiom per row, and turns a tap
 * on a row into a cancelAnswer call for that cube. The constructor hands the engine's list to the
 * base adapter, registers itself with the engine and then wires the click listener.
 */
package com.lanbenia.idiom.ui.game.adapter.ci;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.ci.GameEngine;
import com.lanbenia.idiom.data.game.ci.rtdata.UiFinishCube;
import com.lanbenia.idiom.utils.recyclerview.BaseCommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.CommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.ViewHolder;

import java.util.List;

public class FinishCubeAdapter extends BaseCommonAdapter<UiFinishCube> {

    /**
     * Looked up by the tapped position, so it must match the list given to super in order and
     * size; otherwise a tap cancels the wrong cube or get throws.
     */
    private List<UiFinishCube> dataSet;
    private GameEngine gameEngine;


    public FinishCubeAdapter(Context context, GameEngine gameEngine) {
        super(context, R.layout.recycler_item_finish_cube, gameEngine.getUiFinishCubeData());
        gameEngine.registerAdapter(this);
        this.dataSet = gameEngine.getUiFinishCubeData();
        this.gameEngine = gameEngine;
        initListener();
    }

    @Override
    protected void convert(ViewHolder holder, UiFinishCube uiFinishCube, int position) {
        TextView word = holder.getView(R.id.word);
        word.setText(uiFinishCube.getIdiom());
    }


    private void initListener(){
        setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                UiFinishCube uiFinishCube = dataSet.get(position);
                gameEngine.cancelAnswer(uiFinishCube);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
