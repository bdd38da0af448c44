/*
 * Base fragment presenter that holds its fragment and hands out the host Activity as its context.
 */
package com.example.jiebao.base.presenter;

import android.content.Context;

import com.example.jiebao.base.fragment.AbsBaseFragment;

/**
 * Fragment presenter 的基类。getContext 返回宿主 Activity。
 */
public class BaseFragmentPresenter<V extends AbsBaseFragment> {

    private V view;

    public BaseFragmentPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        // getActivity() is null while the fragment is not attached, so this may return null.
        return view.getActivity();
    }
}
