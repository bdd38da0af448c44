/*
 * Lazily created singleton that caches groups by id and refreshes them over HTTP. init must run
 * first, because it creates the map that the add, update and remove methods check for and that the
 * getters read. refreshGroupList replaces the cache with the queried groups, then starts one
 * detail request per group. Each detail response fills that group's device list in place and posts
 * UpdateGroupListEvent and UpdateListEvent again, so subscribers hear once for the list and again
 * for each completed detail.
 */
package com.example.jiebao.common.manage;

import android.content.Context;

import com.example.jiebao.common.event.UpdateGroupListEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.http.HttpManage;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.EventBus;

public class GroupManager {

    private static final String TAG = "GroupManager";

    private WeakReference<Context> mContext;

    /**
     * Keyed by group id and null until init; the add, update, remove and clear methods then do
     * nothing, while the getters need it.
     */
    private ConcurrentMap<String, Group> mGroups;

    private static class LazyHolder {
        private static final GroupManager INSTANCE = new GroupManager();
    }

    /**
     * 静态内部类单例获得实例
     */
    public static GroupManager getInstance() {
        return LazyHolder.INSTANCE;
    }


    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
        this.mGroups = new ConcurrentHashMap<>();
    }

    /**
     * 获取context
     */
    public Context getContext() {
        if (this.mContext == null || this.mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return this.mContext.get();
    }

    /**
     * Stores under the supplied key, which may differ from group.getId(); the other add and update
     * methods key by getId().
     */
    public void addGroup(String groupId, Group group) {
        if (this.mGroups != null) {
            mGroups.put(groupId, group);
        }
    }

    public void addGroup(Group group) {
        if (this.mGroups != null) {
            mGroups.put(group.getId(), group);
        }
    }

    /**
     * Same put as addGroup(Group): it replaces any group with the same id, or inserts it when
     * absent.
     */
    public void updateGroup(Group group) {
        if (this.mGroups != null) {
            mGroups.put(group.getId(), group);
        }
    }

    /**
     * Removing an id that is not cached changes nothing.
     */
    public void removeGroup(String groupId) {
        if (this.mGroups != null) {
            mGroups.remove(groupId);
        }
    }

    public void removeGroup(Group group) {
        if (this.mGroups != null) {
            mGroups.remove(group.getId());
        }
    }


    public void clear() {
        if (this.mGroups != null) {
            mGroups.clear();
        }
    }


    public List<Group> getAllGroups() {
        return new ArrayList<>(mGroups.values());
    }

    public int getSize() {
        return mGroups.size();
    }

    public Group getGroup(String groupId) {
        return mGroups.get(groupId);
    }

    /**
     * On error nothing changes, so the earlier cache stays. On success the cache is cleared before
     * the groups are re-added, so a group the server no longer returns disappears.
     */
    public void refreshGroupList() {

        HttpManage.getInstance().queryGroup(new HttpManage.ResultCallback<List<Group>>() {
            @Override
            public void onSuccess(int code, List<Group> groups) {
                GroupManager.this.clear();

                for (Group group :
                        groups) {
                    // Only starts the detail request; its callback later changes this same Group
                    // object, after addGroup below has already cached it.
                    getGroupDetile(group);
                    addGroup(group);
                }
                // Posted before any detail request has answered, so group device lists may still
                // be unfilled at this point.
                EventBus.getDefault().post(new UpdateGroupListEvent());
                EventBus.getDefault().post(new UpdateListEvent());
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {

            }
        });
    }

    /**
     * A null group is ignored. A null response list leaves the group's devices as they were and
     * posts nothing, and the error callback also changes nothing.
     */
    public void getGroupDetile(Group group) {
        if (group != null) {
            HttpManage.getInstance().queryGroupDetile(group.id, new HttpManage.ResultCallback<List<GroupDevice>>() {
                @Override
                public void onSuccess(int code, List<GroupDevice> groupDevices) {
                    if (groupDevices != null) {
                        // Changes the Group object held in the cache, so getGroup callers see the
                        // devices without the group being put again.
                        group.setGroupDeviceList(groupDevices);
                        EventBus.getDefault().post(new UpdateGroupListEvent());
                        EventBus.getDefault().post(new UpdateListEvent());
                    }

                }

                @Override
                public void onError(Header[] headers, HttpManage.Error error) {

                }
            });
        }

    }
}
