/*
 * Lets one RecyclerView show several kinds of items. The delegates list decides everything:
 * getItemViewType returns the index of the first delegate that accepts the item,
 * onCreateViewHolder inflates that delegate's layout and wires taps, and onBindViewHolder hands
 * the item back to the same delegate's convert. Delegates therefore have to be in the list before
 * the first layout pass.
 */
package com.lanbenia.idiom.utils.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list whose items are drawn by ItemViewDelegates: each item takes the first
 * delegate that accepts it, and a tap on an item goes to the OnItemClickListener.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface CommonSupport<T> {
        List<ItemViewDelegate<T>> getItemViewDelegateList();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * A delegate's index here is its view type, so delegates are only appended; reordering would
     * change the meaning of types RecyclerView already holds.
     */
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> datas, CommonSupport<T> support) {
        this(context, datas);
        // Delegates from the support object are appended in its list order, which sets their
        // priority.
        delegates.addAll(support.getItemViewDelegateList());
    }

    protected CommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    protected void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Earlier delegates win: with delegates [A, B], an item A rejects and B accepts gets type
        // 1, one both accept gets type 0.
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate accepts cannot be drawn, so this fails instead of guessing a
        // layout.
        throw new IllegalArgumentException("No ItemViewDelegate for item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // The listener is read at tap time, so one set after the views exist still works; the
        // position is also read then, so it follows inserts and removals, though it can be
        // RecyclerView.NO_POSITION (-1) for a row on its way out.
        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        // The long press is consumed only when a listener is set and it returns true.
        itemView.setOnLongClickListener(v -> onItemClickListener != null
                && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemViewType on the holder is the delegate index chosen in getItemViewType above, so
        // bind uses the same delegate that picked the layout.
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // mDatas is the list given to the constructor, so the count follows changes made to it,
        // once the adapter is notified.
        return mDatas.size();
    }
}
