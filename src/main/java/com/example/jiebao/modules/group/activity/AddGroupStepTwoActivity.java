/*
 * Second step of creating a group. It reads the product key from the "TYPE" extra and lists
 * devices of that product that are not in a group yet. The user names the group and picks devices.
 * Add checks both inputs and then asks the presenter to create the group. The presenter can read
 * the name, product key and selection through getGroupName, getProductKey and getSelect.
 */
package com.example.jiebao.modules.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.modules.group.adapter.AddGroupStepTwoRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.AddGroupStepTwoActivityContract;
import com.example.jiebao.modules.group.presenter.AddGroupStepTwoActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddGroupStepTwoActivity extends AbsBaseActivity<AddGroupStepTwoActivityPresenter> implements AddGroupStepTwoActivityContract.View {
    RecyclerView recyclerView;
    EditText et_group_name;
    AddGroupStepTwoRecyclerViewAdapter adapter;

    /**
     * Product key from the "TYPE" extra; it decides which devices are listed and is what
     * getProductKey returns.
     */
    private String type;

    public static void open(Context context, String type) {
        Intent intent = new Intent(context, AddGroupStepTwoActivity.class);
        intent.putExtra("TYPE", type);
        // Starts the screen through IntentUtil instead of calling context.startActivity directly.
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_step_two;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();//获取WindowManager.LayoutParams对象
        float dim = 0.9f;
        DisplayMetrics dm =getResources().getDisplayMetrics();
        int h = dm.heightPixels;
        // The window is 90% of the screen height, so a 2000 px screen gives 1800 px.
        lp.height=(int) (h*dim);//设置高度
        getWindow().setAttributes(lp);//设置生效
        // Outside taps do not dismiss the window.
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // Must be read before getData runs below, since getData filters devices by this key.
        type = getIntent().getStringExtra("TYPE");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddGroupStepTwoRecyclerViewAdapter(this, getData());
        recyclerView.setAdapter(adapter);
        // The adapter was given its data in the constructor, so this redraws the list with it.
        adapter.notifyDataSetChanged();
        adapter.setItemOnclickListener(itemOnclickListener);
    }

    AddGroupStepTwoRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new AddGroupStepTwoRecyclerViewAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View v, int position) {

        }
    };

    // Devices of the chosen product that do not belong to a group yet
    private List<Device> getData() {
        // A fresh list, so each call builds its result from scratch.
        List<Device> cache = new ArrayList<>();
        List<Device> result = DeviceManager.getInstance().getDeviceFromProductKey(type);
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getJoinGroup() == null)
                cache.add(result.get(i));
        }

        return cache;
    }

    @Override
    protected AddGroupStepTwoActivityPresenter createPresenter() {
        return new AddGroupStepTwoActivityPresenter(this);
    }

    public void onClick(View view) {
        if(view.getId() == R.id.btn_add){
            // The name check comes first, so with no name and no selection only the name prompt
            // appears.
            if (TextUtils.isEmpty(et_group_name.getText().toString().trim())) {
                ToastUtil.getInstance().shortToast(getString(R.string.text_input_group_name));
                return;
            }
            // At least one device must be picked before a group is created.
            if (adapter.getSelect().size() == 0) {
                ToastUtil.getInstance().shortToast(getString(R.string.text_add_group_device_tips));
                return;
            }

            // Reached only when both checks pass, so the presenter gets a non-empty name and
            // selection.
            presenter.addGroup();
        }
    }

    public List<String> getSelect() {
        return adapter.getSelect();
    }

    @Override
    public String getGroupName() {
        // Trimmed the same way as in the check in onClick, so the presenter gets the name as
        // validated.
        return et_group_name.getText().toString().trim();
    }

    @Override
    public String getProductKey() {
        return type;
    }
}
