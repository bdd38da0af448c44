/*
 * Shows device shares in one swipe-menu list with two sections: shares made to the user
 * (sharing_type 1) and the user's own shares (sharing_type 0). getListData fetches type 1 first,
 * and both of its callbacks then call getMyShareRecord to fetch type 0. That chaining keeps the
 * sections in this order. Each section is a header row (layout_type 0, with a title) followed by
 * body rows (layout_type 1) parsed from the response's "objects" array. A swipe delete on a body
 * row calls rejectShare or cancelShare on the presenter, depending on the sharing type, and
 * removes the row. The toolbar menu toggles the adapter's edit mode.
 */
package com.example.jiebao.modules.setting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.model.Share;
import com.example.jiebao.common.model.ShareDevice;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.setting.adapter.ShareListSwipeRecyclerViewAdapter;
import com.example.jiebao.modules.setting.contract.ShareListActivityContract;
import com.example.jiebao.modules.setting.presenter.ShareListActivityPresenter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListActivity extends AbsBaseActivity<ShareListActivityPresenter> implements ShareListActivityContract.View {
    BackTitleBar top_toolbar;
    SwipeMenuRecyclerView recyclerView;
    private ShareListSwipeRecyclerViewAdapter adapter;
    private List<String> mValues = new ArrayList<>();
    /**
     * These are the rows displayed, and this same list is given to the adapter in init. Fetches
     * and removals change it in place and then call adapter.notifyDataSetChanged.
     */
    private List<Share> shareList = new ArrayList<>();
    /**
     * Staging list for the "my share" section: the header plus its parsed rows, appended to
     * shareList as a block.
     */
    private List<Share> iShareList = new ArrayList<>();
    /**
     * Staging list for the "shared to me" section, built the same way.
     */
    private List<Share> otherShareList = new ArrayList<>();
    /**
     * Edit mode flag. The edit_share menu item toggles it, and each change is pushed to the
     * adapter.
     */
    private boolean editStatue = false;

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each tap flips edit mode and swaps the icon between the two mipmaps. smoothCloseMenu
        // shuts any swipe menu that is open, so no row stays open across the mode change.
        if (id == R.id.edit_share) {
            if (editStatue) {
                editStatue = false;
                item.setIcon(R.mipmap.bianji);
            } else {
                editStatue = true;
                item.setIcon(R.mipmap.queding1);
            }
            // adapter is created in init, which runs from onCreate, so it is set before any menu
            // item can be selected.
            adapter.setEditStatue(editStatue);
            recyclerView.smoothCloseMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // The toolbar becomes the action bar with its default title and home button hidden, and
        // BackTitleBar shows the share_list title itself.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        top_toolbar.setTitle(R.string.share_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the full refreshes and row removals below redraw at once, without
        // change animations.
        recyclerView.setItemAnimator(null);
        adapter = new ShareListSwipeRecyclerViewAdapter(this, shareList);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setEditStatue(editStatue);
        // The adapter's delete callback opens the swipe menu instead of deleting, so deletion
        // always goes through mMenuItemClickListener.
        adapter.setDeleteOnclickListener(deleteOnclickListener);
        adapter.setAcceptShareOnclickListener(new ShareListSwipeRecyclerViewAdapter.AcceptShareOnclickListener() {
            @Override
            public void onIfAccept(Share share) {
                // Only rows with sharing_type 1, shares made to the user, open the accept or
                // reject dialog. Taps on own shares do nothing here.
                if (share.getSharing_type() == 1) {
                    showDialog(share.getObjects().getPhone(), share.getObjects().getId());
                }

            }
        });

        // Called last, because the fetch callbacks use adapter.notifyDataSetChanged and the
        // adapter has to exist first.
        getListData();
    }

    @Override
    protected ShareListActivityPresenter createPresenter() {
        return new ShareListActivityPresenter(this);

    }

    @Override
    public void getListData() {
        // All three lists are cleared first so that a repeat call rebuilds the list instead of
        // appending duplicates. Example: if type 1 returns A and B and type 0 returns C, shareList
        // ends as [share_to_me header, A, B, my_share header, C], which is five rows.
        otherShareList.clear();
        shareList.clear();
        iShareList.clear();
        Share otherShareHeader = new Share();
        List<Share> otherBodyList = new ArrayList<Share>();
        otherShareHeader.setSharing_type(1);
        otherShareHeader.setLayout_type(0);
        otherShareHeader.setTitle(getResources().getString(R.string.share_to_me));
        // Argument 1 asks for shares made to the user, matching the sharing_type set on this
        // section's rows.
        HttpManage.getInstance().getSharingList(1, new HttpManage.ResultCallback<String>() {

            @Override
            public void onError(Header[] headers, HttpManage.Error e) {
                LogUtil.d(e.getMsg());
                // Even after a failed first request the own-shares section is still fetched, so
                // the list then shows only that section.
                getMyShareRecord();
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The header is added only after the loop finishes. A JSONException therefore
                    // leaves out this whole section, header included, even if some rows had
                    // already parsed.
                    JSONArray ts = new JSONArray(jsonObject.getString("objects"));
                    for (int index = 0; index < ts.length(); index++) {
                        ShareDevice.Objects objects = new Gson().fromJson(ts.get(index).toString(), ShareDevice.Objects.class);
                        Share share = new Share();
                        share.setObjects(objects);
                        share.setLayout_type(1);
                        share.setSharing_type(1);
                        otherBodyList.add(share);
                    }
                    otherShareList.add(otherShareHeader);
                    otherShareList.addAll(otherBodyList);
                    shareList.addAll(otherShareList);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success and after a parse failure alike. The second request starts
                // only once the first has finished, so its rows come after the first section.
                getMyShareRecord();
            }
        });
    }

    private void getMyShareRecord() {
        Share iShareHeader = new Share();
        List<Share> iShareBodyList = new ArrayList<Share>();
        iShareHeader.setSharing_type(0);
        iShareHeader.setLayout_type(0);
        iShareHeader.setTitle(getResources().getString(R.string.my_share));
        // Argument 0 asks for the user's own shares. On error the failure is only logged, and any
        // first section already shown stays as it is.
        HttpManage.getInstance().getSharingList(0, new HttpManage.ResultCallback<String>() {

            @Override
            public void onError(Header[] headers, HttpManage.Error e) {
                LogUtil.d(e.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray ts = new JSONArray(jsonObject.getString("objects"));
                    for (int index = 0; index < ts.length(); index++) {
                        ShareDevice.Objects objects = new Gson().fromJson(ts.get(index).toString(), ShareDevice.Objects.class);
                        Share share = new Share();
                        share.setObjects(objects);
                        share.setLayout_type(1);
                        share.setSharing_type(0);
                        iShareBodyList.add(share);
                    }
                    iShareList.add(iShareHeader);
                    iShareList.addAll(iShareBodyList);
                    // Appended after whatever the first request added, giving the second section.
                    shareList.addAll(iShareList);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The message is text_account, then the sharer's phone, then text_share_device_for_you. Of the
     * two listeners, the first calls rejectShare and the second calls acceptShare, both with the
     * share object's id.
     */
    private void showDialog(String s, final int id) {
        AppDialog.doubleTextDoubleButton(this, getString(R.string.prompt_title),
                getString(R.string.text_account) + s + getString(R.string.text_share_device_for_you),
                getString(R.string.cancel), getString(R.string.text_accept_share),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.rejectShare(id);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.acceptShare(id);
                    }
                }).show();

    }


    /**
     * Opens the right swipe menu of the tapped row; the actual delete happens when that menu's
     * item is clicked.
     */
    ShareListSwipeRecyclerViewAdapter.DeleteOnclickListener deleteOnclickListener = new ShareListSwipeRecyclerViewAdapter.DeleteOnclickListener() {

        @Override
        public void deleteOnclickListener(View view, int position) {
            recyclerView.smoothOpenRightMenu(position);

        }


    };
    /**
     * Every row gets the same right-side menu, regardless of viewType: one delete item, dp_100
     * wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
            // 2. 各种文字和图标属性设置。
            SwipeMenuItem leftItem = new SwipeMenuItem(ShareListActivity.this).setBackground(R.color.color_f39800)
                    .setText(getString(R.string.text_delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


            // 3. 添加到菜单：
            rightMenu.addMenuItem(leftItem);

        }
    };


    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Acts only on right-menu clicks for rows that have objects. Header rows never get
            // setObjects in this class, so swiping them removes nothing.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && shareList.get(adapterPosition).getObjects() != null) {
                // Rows shared to the user (type 1) are rejected; the user's own shares (type 0)
                // are cancelled. Both calls use the share object's id.
                if (shareList.get
                        (adapterPosition).getSharing_type() == 1) {
                    presenter.rejectShare(shareList.get(adapterPosition).getObjects().getId());
                } else {
                    presenter.cancelShare(shareList.get(adapterPosition).getObjects().getId());
                }

                // The row is removed locally right after the presenter call, without waiting for
                // its result. A section header stays even when its last row is gone. Example:
                // removing position 1 from [H1, A, B, H0, C] leaves [H1, B, H0, C].
                shareList.remove(adapterPosition);
                adapter.notifyDataSetChanged();

            }

        }
    };
}
