/*
 * Presenter for TitrantPumpControlActivity that creates one TitrantPumpRecyclerViewAdapter from
 * the base presenter's context when it is constructed and hands that same instance out through
 * getAdapter.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.adapter.TitrantPumpRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.TitrantPumpControlActivityContract;

import java.util.ArrayList;
import java.util.List;

public class TitrantPumpControlActivityPresenter extends BaseActivityPresenter<TitrantPumpControlActivity> implements TitrantPumpControlActivityContract.Presenter {
    List<String> list=new ArrayList<>();
    private TitrantPumpRecyclerViewAdapter adapter;


    public TitrantPumpControlActivityPresenter(TitrantPumpControlActivity context) {
        super(context);
        // The adapter is built in the constructor, so getAdapter never returns null and every
        // caller shares this one instance.
        this.adapter=new TitrantPumpRecyclerViewAdapter(getContext());

    }

    @Override
    public void addPaas() {

    }
    public TitrantPumpRecyclerViewAdapter getAdapter() {
        return adapter;
    }
}
