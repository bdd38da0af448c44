/*
 * Shows the user's groups as a two-column grid inside a window shrunk to 90% of screen width and
 * 60% of height, with pull-to-refresh and add/exit buttons. The presenter owns the adapter and
 * reads groups from the GroupManager singleton. onResume and UpdateGroupListEvent rebuild the
 * adapter, while UpdateListEvent only redraws the current one. A tap toggles every device in that
 * group, and a long press opens the group's control screen. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.example.jiebao.modules.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateGroupListEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.activity.GroupControlActivity;
import com.example.jiebao.modules.group.adapter.GroupListRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupListFragmentContract;
import com.example.jiebao.modules.group.presenter.GroupListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends AbsBaseActivity<GroupListFragmentPresenter> implements GroupListFragmentContract.View, GroupListRecyclerViewAdapter.ItemOnclickListener, GroupListRecyclerViewAdapter.ItemOnLongclickListener {

    /**
     * These three views are assigned by GroupListFragment_ViewBinding from the layout ids refresh,
     * view_empty and can_content_view.
     */
    SmartRefreshLayout refreshLayout;
    View emptyView;
    /**
     * Public because GroupListFragmentPresenter.update() installs each new adapter on it directly.
     */
    public RecyclerViewEmpty recyclerView;

    @Override
    protected GroupListFragmentPresenter createPresenter() {
        return new GroupListFragmentPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public static GroupListFragment newInstance() {
        return new GroupListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_list;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the window from the display, e.g. a 1080x1920 screen gives a 972x1152 window after
        // truncation to int.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
        getWindow().setAttributes(p);

        // Registered before the views are set up, so both @Subscribe handlers are live for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks GroupManager to refresh, then rebuilds the adapter from whatever list GroupManager
        // holds at this moment.
        GroupManager.getInstance().refreshGroupList();
        presenter.update();
    }

    private void initView() {
        initRecyclerView();
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GroupManager.getInstance().refreshGroupList();
                // Ends the pull-to-refresh spinner right after refreshGroupList() returns, without
                // waiting for any later result.
                refreshLayout.finishRefresh();
            }
        });

        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHideOrShowRV(true);
        // Hooks emptyView to the list for its empty state.
        recyclerView.setEmptyView(emptyView);
        // This first adapter is replaced by a new one each time presenter.update() runs.
        recyclerView.setAdapter(presenter.getAdapter());
    }

    private void initData() {

    }

    /**
     * Bound to both btn_add_group and btn_exit by the view binding; the button's id picks the
     * action.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_add_group: {
                Intent intent = new Intent(this, AddGroupStepOneActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_exit: {
                finish();
            }
        }
    }

    @Override
    public void itemOnclickListener(View itemView, int position) {
        // The position indexes GroupManager's live list through presenter.getData(), so it must
        // line up with the list the adapter was built from.
        presenter.controlGroup(presenter.getData().get(position));
    }

    @Override
    public void itemOnLongclickListener(View itemView, int position) {
        // Passes only the group's id, so the control screen has to look the group up itself.
        GroupControlActivity.open(this, presenter.getData().get(position).id);
    }

    /**
     * The two handlers share a name, and EventBus picks between them by event type; both run on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateGroupListEvent event) {
        presenter.update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        // Redraws the existing adapter without rebuilding it, unlike the UpdateGroupListEvent
        // handler above.
        presenter.getAdapter().notifyDataSetChanged();
    }
}
