/*
 * Turns CommonAdapter into a one-layout adapter: the constructor registers a single delegate that
 * accepts every item, inflates layoutId and forwards binding to the subclass convert. Because it
 * is the only delegate and accepts everything, getItemViewType always gives 0.
 */
package com.lanbenia.idiom.utils.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * A CommonAdapter whose items all share one layout.
 */
public abstract class BaseCommonAdapter<T> extends CommonAdapter<T> {

    public BaseCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepting every item makes this delegate match first at every position, so view
                // type is always 0.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BaseCommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
