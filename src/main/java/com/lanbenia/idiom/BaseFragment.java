package com.lanbenia.idiom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of every fragment: keeps its context and the BaseActivity that hosts it.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected BaseActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (BaseActivity) context;
    }
}
