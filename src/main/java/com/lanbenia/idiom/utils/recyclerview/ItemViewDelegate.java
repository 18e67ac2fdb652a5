package com.lanbenia.idiom.utils.recyclerview;

/**
 * One kind of item in a CommonAdapter: which items it takes, its layout and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
