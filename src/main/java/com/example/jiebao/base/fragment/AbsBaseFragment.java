/*
 * Base for fragments that use a presenter and ButterKnife. The presenter is made once in onCreate,
 * while views are bound in onCreateView and released in onDestroyView. A fragment's view can be
 * rebuilt, for example inside a pager, while its presenter lives on.
 */
package com.example.jiebao.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jiebao.base.presenter.BaseFragmentPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 的基类。onCreateView 加载 initLayoutID() 并用 ButterKnife 绑定，presenter 在
 * onCreate（已 attach，getContext 可用）时创建。
 */
public abstract class AbsBaseFragment<P extends BaseFragmentPresenter> extends Fragment {

    protected P presenter;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before onCreateView, so the presenter already exists when views are bound.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutID(), container, false);
        // Binding uses the inflated root, since the fragment itself has no window to search.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings here drops references to the destroyed views; a later
        // onCreateView binds again to new views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 页面布局
     */
    protected abstract int initLayoutID();

    /**
     * 创建本页面的 presenter
     */
    protected abstract P createPresenter();
}
