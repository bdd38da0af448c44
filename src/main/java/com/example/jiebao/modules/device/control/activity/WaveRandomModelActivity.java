/*
 * Shows the wave pump's random mode as a line chart filled with twelve random points. A settings
 * button switches the pump to model 2. The pump is looked up in DeviceManager from the MAC address
 * extra that open(Context, String) supplies.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.FlowBitLineView;
import com.example.jiebao.modules.device.control.contract.WaveRandomModelActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaveRandomModelActivityPresenter;

public class WaveRandomModelActivity extends AbsBaseActivity<WaveRandomModelActivityPresenter> implements WaveRandomModelActivityContract.View {

	BackTitleBar topToolbar;
	FlowBitLineView flowBitLineView;
	Button buttonSetting;

	String macAddress;
	private WavePump wavePump;
	/**
	 * Twelve chart points, each filled in init() with a value from 0 to 99.
	 */
	int[] data = new int[12];

	private void initDevice() {
		Intent intent = getIntent();
		macAddress = intent.getStringExtra("DeviceMacAddress");
		wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
	}

	public static void open(Context context, String deviceMacAddress) {
		Intent intent = new Intent(context, WaveRandomModelActivity.class);
		intent.putExtra("DeviceMacAddress", deviceMacAddress);
		context.startActivity(intent);
	}

	/**
	 * Starts the screen with no DeviceMacAddress extra, so initDevice() reads a null address.
	 */
	public static void open(Context context) {
		Intent intent = new Intent(context, WaveRandomModelActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init() only touches the toolbar and chart, so it does not depend on wavePump, which
		// initDevice() sets afterwards.
		init();
		initDevice();
	}

	private void init() {
		// The BackTitleBar becomes the action bar, with the home arrow and default title both
		// turned off.
		setSupportActionBar(topToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		for (int j = 0; j < 12; j++) {
			// Math.random() returns [0, 1), and the cast truncates, e.g. 0.437 × 100 = 43.7 → 43,
			// so every value falls in 0 to 99.
			data[j] = (int) (Math.random() * 100);
		}
		flowBitLineView.setData(data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wave_random_model;
	}

	@Override
	protected WaveRandomModelActivityPresenter createPresenter() {
		return new WaveRandomModelActivityPresenter(this);
	}

	@Override
	protected boolean isDarkMode() {
		return false;
	}

	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.btn_setting: {
				// Model 2 is set on the wavePump object held by this screen, which initDevice()
				// loaded from DeviceManager.
				wavePump.setModel(2);
			}
		}
	}
}
