/*
 * Lists the gp game's candidate characters in two layouts, one for unused and one for used
 * candidates, and passes each tapped candidate to the engine's answer. The layout depends only on
 * the item's type, read on each bind, so a candidate whose type changes is drawn with the other
 * layout on its next bind. The constructor builds the delegates, registers with the engine and
 * attaches the click listener.
 */
package com.lanbenia.idiom.ui.game.adapter.gp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.gp.GameEngine;
import com.lanbenia.idiom.data.game.gp.rtdata.UiCandidate;
import com.lanbenia.idiom.utils.recyclerview.CommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.ItemViewDelegate;
import com.lanbenia.idiom.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Candidate characters for the gp game. An unused candidate shows its character. A used one's
 * layout shows no character outside debug mode.
 */
public class CandidateAdapter extends CommonAdapter<UiCandidate> {

    private List<UiCandidate> dataSet;
    private GameEngine gameEngine;

    public CandidateAdapter(Context context, GameEngine gameEngine) {
        // The delegate list is built during the super call, before the dataSet and gameEngine
        // fields exist, so the delegates work only from the item passed to them.
        super(context, gameEngine.getUiCandidateData(), new CommonSupport<UiCandidate>() {
            @Override
            public List<ItemViewDelegate<UiCandidate>> getItemViewDelegateList() {
                List<ItemViewDelegate<UiCandidate>> delegateList = new ArrayList<>();
                // 未被使用过的Item
                delegateList.add(new ItemViewDelegate<UiCandidate>() {
                    @Override
                    public boolean isForViewType(UiCandidate uiCandidate, int position) {
                        return uiCandidate.getType() == UiCandidate.TYPE_UNUSED;
                    }

                    @Override
                    public void convert(ViewHolder holder, UiCandidate uiCandidate, int position) {
                        // With the debug flag on, the hint repeats the candidate's own character.
                        if(GameConfig.DEBUG_UI_TIPS){
                            TextView hint = holder.getView(R.id.hint);
                            hint.setText(uiCandidate.getWord());
                            hint.setVisibility(View.VISIBLE);
                        }
                        TextView wordView = holder.getView(R.id.word);
                        // Set on every bind because holders of this layout are reused across
                        // candidates; skipping it would leave another candidate's character.
                        wordView.setText(uiCandidate.getWord());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_candidate_unused;
                    }
                });
                // 已经被使用过的item
                delegateList.add(new ItemViewDelegate<UiCandidate>() {
                    @Override
                    public boolean isForViewType(UiCandidate uiCandidate, int position) {
                        // A candidate whose type matches neither constant matches no delegate.
                        return uiCandidate.getType() == UiCandidate.TYPE_USED;
                    }

                    // The word view is left alone here because RecyclerView reuses holders only
                    // within a view type, so text set by the unused delegate never appears in this
                    // layout.
                    @Override
                    public void convert(ViewHolder holder, UiCandidate uiCandidate, int position) {
                        if(GameConfig.DEBUG_UI_TIPS){
                            TextView hint = holder.getView(R.id.hint);
                            hint.setText(uiCandidate.getWord());
                            hint.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_candidate_used;
                    }
                });
                return delegateList;
            }
        });
        gameEngine.registerAdapter(this);
        this.dataSet = gameEngine.getUiCandidateData();
        this.gameEngine = gameEngine;
        initListener();
    }

    private void initListener(){
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Used candidates are forwarded to answer() too. Nothing here blocks a
                // second tap.
                UiCandidate uiCandidate = dataSet.get(position);
               // The engine receives the candidate object looked up from dataSet by position, so
               // dataSet must match the super list in order.
               gameEngine.answer(uiCandidate);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
