/*
 * Shows the is game's candidate characters and sends each tapped one to the engine's answer. Two
 * delegates split candidates by type: unused ones print their character, and used ones keep an
 * empty cell apart from the debug hint. The type is read on each bind, so a candidate that is
 * bound again after its type changes switches layouts. The constructor builds the delegates in the
 * super call, registers with the engine and then sets the listener.
 */
package com.lanbenia.idiom.ui.game.adapter.is;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.idiom.R;
import com.lanbenia.idiom.data.game.GameConfig;
import com.lanbenia.idiom.data.game.is.GameEngine;
import com.lanbenia.idiom.data.game.is.rtdata.UiCandidate;
import com.lanbenia.idiom.utils.recyclerview.CommonAdapter;
import com.lanbenia.idiom.utils.recyclerview.ItemViewDelegate;
import com.lanbenia.idiom.utils.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Candidate characters for the is game. An unused one shows its character. A used one shows no
 * character except the debug hint.
 */
public class CandidateAdapter extends CommonAdapter<UiCandidate> {

    private List<UiCandidate> dataSet;
    private GameEngine gameEngine;

    public CandidateAdapter(Context context, GameEngine gameEngine) {
        // These delegates are created before the constructor body runs, so they read nothing from
        // the adapter's fields and work only from the candidate they are given.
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
                        if(GameConfig.DEBUG_UI_TIPS){
                            TextView hint = holder.getView(R.id.hint);
                            hint.setText(uiCandidate.getWord());
                            hint.setVisibility(View.VISIBLE);
                        }
                        TextView wordView = holder.getView(R.id.word);
                        // Reset on every bind, because a reused unused-layout holder still holds
                        // the last candidate's character.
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
                        // A candidate with any other type value matches neither delegate.
                        return uiCandidate.getType() == UiCandidate.TYPE_USED;
                    }

                    // The word view is not cleared here because holders are pooled per view type,
                    // so this layout never receives text from the unused delegate.
                    @Override
                    public void convert(ViewHolder holder, UiCandidate uiCandidate, int position) {
                        // In the used layout the debug hint is the only place the character
                        // appears.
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
                UiCandidate uiCandidate = dataSet.get(position);
               // Used candidates reach answer() as well. This listener checks neither the type nor
               // a repeat tap, and it looks the candidate up in dataSet by position.
               gameEngine.answer(uiCandidate);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
