package com.example.jiebao.modules.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;

/**
 * Steps the group and share tests share: the main screen opened as after login (it points the
 * app's HTTP API at the cloud), groups made on the cloud through the app's own HTTP client, and
 * rows of the app's lists.
 */
public final class GroupFlow {

    public static final String WAVE = "63632f4902094055ab3fd994c0d612fa";
    public static final String WATER = "00276aa006684c05805c297f60058c3d";
    public static final String LIGHT = "efc08baa6b0a4de38d4bc9bce04ad350";

    private GroupFlow() {
    }

    /**
     * The main screen as after login. It asks the SDK for the cloud's API address, which the app's
     * handler then keeps; its share check goes out before that answer, so the address is first
     * asked for the same way (as by an earlier main screen of the same run).
     */
    public static MainActivity openMain() {
        GizWifiSDK.sharedInstance().getCurrentCloudService();
        AppTestSupport.waitFor("the API host", () -> GizBench.cloudApi().equals(HttpManage.host));
        MainActivity main = AppTestSupport.start(MainActivity.class);
        AppTestSupport.waitFor("the API host", () -> GizBench.cloudApi().equals(HttpManage.host));
        return main;
    }

    /** A group made on the cloud with these members, then loaded by the app's GroupManager. */
    public static Group createGroup(String name, String productKey, String... dids) {
        final AtomicReference<Group> made = new AtomicReference<>();
        HttpManage.getInstance().addGroup(name, productKey, new HttpManage.ResultCallback<Group>() {
            @Override
            public void onSuccess(int code, Group group) {
                made.set(group);
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                throw new AssertionError(error.getMsg());
            }
        });
        AppTestSupport.waitFor("group " + name, () -> made.get() != null);
        if (dids.length > 0) {
            final AtomicReference<String> added = new AtomicReference<>();
            HttpManage.getInstance().addDeviceToGroup(made.get().id, new ArrayList<>(Arrays.asList(dids)),
                    new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onSuccess(int code, String response) {
                            added.set(response);
                        }

                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            throw new AssertionError(error.getMsg());
                        }
                    });
            AppTestSupport.waitFor("members of " + name, () -> added.get() != null);
        }
        return reload(made.get().id, dids.length);
    }

    /** Reloads the groups as the app does and waits until this one has that many members. */
    public static Group reload(final String groupId, final int members) {
        final Group before = GroupManager.getInstance().getGroup(groupId);
        GroupManager.getInstance().refreshGroupList();
        AppTestSupport.waitFor("group " + groupId + " with " + members + " members", () -> {
            Group group = GroupManager.getInstance().getGroup(groupId);
            return group != null && group != before && group.getGroupDeviceList() != null
                    && group.getGroupDeviceList().size() == members;
        });
        return GroupManager.getInstance().getGroup(groupId);
    }

    /** The dids of a group's members as the app holds them. */
    public static List<String> dids(Group group) {
        List<String> dids = new ArrayList<>();
        for (GroupDevice device : group.getGroupDeviceList()) {
            dids.add(device.did);
        }
        return dids;
    }

    /** The row at this adapter position, laid out. */
    public static View row(final RecyclerView list, final int position) {
        AppTestSupport.waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** The did of the bound device whose name (prefix + last 6 MAC characters) a row shows. */
    public static String didOfRow(View row) {
        String name = ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString();
        for (Device device : DeviceManager.getInstance().getAllDevices()) {
            if (name.endsWith(device.getGizWifiDevice().getMacAddress().substring(6))) {
                return device.getGizWifiDevice().getDid();
            }
        }
        throw new AssertionError("no device named " + name);
    }

    public static void click(View view) {
        view.performClick();
        AppTestSupport.settle(150);
    }
}
