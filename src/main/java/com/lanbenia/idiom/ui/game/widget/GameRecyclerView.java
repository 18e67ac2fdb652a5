/*
 * Extends RecyclerView so that a grid layout animation receives a row and a column for each child.
 * With a GridLayoutManager and an adapter present, attachLayoutAnimationParameters fills
 * GridLayoutAnimationController parameters from the span count. In every other case it falls back
 * to RecyclerView's own handling.
 */
package com.lanbenia.idiom.ui.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GameRecyclerView extends RecyclerView {
    public GameRecyclerView(@NonNull Context context) {
        super(context);
    }

    public GameRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Lets grid layout animations run per row and column when a GridLayoutManager is used
    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager lm = this.getLayoutManager();
        Adapter adapter = this.getAdapter();
        if (adapter != null && lm instanceof GridLayoutManager) {
            // Any parameter object already on the child is reused through this cast, so it has to
            // be the grid kind; a fresh one is created only when none exists.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            GridLayoutManager glm = (GridLayoutManager) lm;

            int columns = glm.getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Rounded up, so a partial row counts as a row.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Positions are counted back from the last child, so the last child lands in the
            // bottom-right cell and a short row sits at the top, pushed right. Example: count 10
            // with 4 columns gives 3 rows; index 9 maps to row 2, column 3; index 1 to row 0,
            // column 3; index 0 to row 0, column 2; index 2 to row 1, column 0.
            int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
