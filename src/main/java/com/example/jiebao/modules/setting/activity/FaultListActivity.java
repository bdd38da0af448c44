/*
 * Builds a one-screen list of current device faults. On creation the activity walks every device
 * from DeviceManager and derives a display name from the alias, or from a prefix plus a MAC
 * suffix. For each online or controlled device whose product key it recognizes, it casts the
 * device to its model class and turns the first raised fault flag into a FaultInfo. The entries go
 * into a list shared with FaultListRecyclerViewAdapter, which is then notified. The screen then
 * shows either the RecyclerView or the empty-state layout, depending on whether any fault was
 * found, and nothing here re-runs the scan after onCreate.
 */
package com.example.jiebao.modules.setting.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.FaultInfo;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.setting.adapter.FaultListRecyclerViewAdapter;
import com.example.jiebao.modules.setting.contract.FaultListActivityContract;
import com.example.jiebao.modules.setting.presenter.FaultListActivityPresenter;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;

/**
 * Acts as the View side of FaultListActivityContract, but the fault data is read straight from
 * DeviceManager; nothing in this class calls the presenter after createPresenter builds it.
 */
public class FaultListActivity extends AbsBaseActivity<FaultListActivityPresenter> implements FaultListActivityContract.View{

    /**
     * Holds one row per fault; it is made visible only when getList has added at least one entry
     * and is set to GONE otherwise.
     */
    @BindView(R.id.recyclerview_fault_list)
    RecyclerView recyclerView;
    /**
     * Empty-state layout, the inverse of recyclerView: VISIBLE when the fault list has no entries,
     * GONE otherwise.
     */
    @BindView(R.id.empty_fault_list)
    LinearLayout emptyList;

    /**
     * Created in init over list; getList calls notifyDataSetChanged on it after refilling list, so
     * it must exist before getList runs.
     */
    FaultListRecyclerViewAdapter adapter;

    /**
     * The list instance passed to the adapter's constructor; getList clears and refills this same
     * object rather than assigning a new one, and it is not reassigned anywhere in this class.
     */
    private List<FaultInfo> list=new ArrayList<>();
    /**
     * Date part of each fault's timestamp as zero-padded year-month-day, formatted in the default
     * locale and time zone because none is passed.
     */
    private final DateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Time part of the same timestamp in 24-hour form, so 3:07:09 in the afternoon becomes
     * 15:07:09.
     */
    private final DateFormat format2=new SimpleDateFormat("HH:mm:ss");


    /**
     * init uses the bound view fields, so it is called after super.onCreate rather than before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The layout must contain recyclerview_fault_list and empty_fault_list, because the binding
     * class looks up both as required views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fault_list;
    }

    /**
     * Returns false for this screen; what the flag changes is decided by AbsBaseActivity.
     */
    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * The presenter receives this activity as its contract view.
     */
    @Override
    protected FaultListActivityPresenter createPresenter() {
        return new FaultListActivityPresenter(this);
    }

    /**
     * Order matters: the layout manager and adapter are attached before getList fills the list and
     * calls notifyDataSetChanged, so the first scan is displayed as soon as it completes.
     */
    private void init(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new FaultListRecyclerViewAdapter(this,list);
        recyclerView.setAdapter(adapter);
        getList();
    }

    /**
     * Rebuilds the fault list in two passes per device. The first pass picks a display name from
     * the product key. The second pass runs only if the device is online or controlled: it casts
     * the device to the class that key implies and checks its fault flags. Each device adds at
     * most one FaultInfo, and a device with an unrecognized key adds none. Finally the adapter is
     * notified and either the list or the empty view is shown.
     */
    private void getList(){
        // Clearing first keeps a repeated call from appending duplicates to the rows already held.
        list.clear();
        // With no devices the loop is skipped, list stays empty and the empty-state view is shown.
        List<Device> devices= DeviceManager.getInstance().getAllDevices();
        for(Device device : devices){
            // Stays null for a product key matched by none of the branches below; such a key also
            // has no fault branch, so a null name never reaches a FaultInfo.
            String name=null;
            // The MAC address, used only for its last six characters when the alias is empty; each
            // suffix expression below needs at least six characters here, or substring throws.
            String alianString=device.getGizWifiDevice().getMacAddress();
            // Without an alias, the name is a type prefix plus the last six characters of the MAC.
            // The two LED keys have identical branches here and below, so their order is arbitrary.
            if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                // TextUtils.isEmpty treats both a null alias and a zero-length alias as missing.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    // Worked example: for a 17-character MAC the suffix is substring(11, 17), that
                    // is, characters 11 through 16.
                    name="LED_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="LED_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                // Named with the ATI_ prefix, but in the fault pass this key is cast to
                // SixRoadLight and checked for the same four flags as the LED keys.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="ATI_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
                // AQE_ devices are handled as WavePump in the fault pass.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="AQE_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                // AQR_ is used both here and for the six keys below; all seven keys share
                // TitrantPump fault handling and the same name format.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="AQR_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")
                    ||device.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                    ||device.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")
                    ||device.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")
                    ||device.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")
                    ||device.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                // Any of the six keys above lands here; matching is exact and case-sensitive
                // through String.equals.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="AQR_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
                // S_ devices get a name, but the fault pass has no branch for this key, so they
                // never contribute a FaultInfo even when online.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="S_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")) {
                // AQD_ and the OP_ key below are both read as WaterPump in the fault pass.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="AQD_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="OP_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                // F_ devices are read as Feeder in the fault pass.
                if(TextUtils.isEmpty(device.getGizWifiDevice().getAlias())){
                    name="F_"+alianString.substring(alianString.length()-6,alianString.length());
                }else{
                    name=device.getGizWifiDevice().getAlias();
                }
            }

            // Only GizDeviceOnline and GizDeviceControlled pass; any other GizWifiDeviceNetStatus
            // skips the fault checks for this device, so its flags are not listed whatever they
            // hold.
            if(device.getGizWifiDevice().getNetStatus()== GizWifiDeviceNetStatus.GizDeviceOnline||device.getGizWifiDevice().getNetStatus()==GizWifiDeviceNetStatus.GizDeviceControlled){
                // The product keys in this chain are all distinct, so at most one branch runs per
                // device.
                if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                    // Assumes DeviceManager holds devices with this key as SixRoadLight instances;
                    // any other Device subclass here would throw ClassCastException.
                    SixRoadLight sixRoadLightDevice=(SixRoadLight)device;
                    // In this else-if chain, only the first true flag in the order fan, UART,
                    // over-temperature, over-current is reported; a light with both isFaultUart
                    // and isOverTemp set yields a single UART entry.
                    if(sixRoadLightDevice.isFaultFan){
                        // Every entry carries the fault text, display name, MAC, product key, and
                        // a date and time taken when the list is built, not when the device raised
                        // the fault.
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_fan);
                        // Either the alias or the prefix-plus-suffix form computed in the first
                        // pass.
                        faultInfo.deviceName=name;
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isFaultUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isOverTemp){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_light_over_temp);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isOverCurrentTime){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_light_over_current);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                    // Same handling as the first key: the same cast and the same four flags,
                    // checked in the same order with the same strings.
                    SixRoadLight sixRoadLightDevice=(SixRoadLight)device;
                    if(sixRoadLightDevice.isFaultFan){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_fan);
                        faultInfo.deviceName=name;
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isFaultUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isOverTemp){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_light_over_temp);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isOverCurrentTime){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_light_over_current);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }

                }else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                    SixRoadLight sixRoadLightDevice=(SixRoadLight)device;
                    // The same four SixRoadLight flags and messages as the LED branches above.
                    if(sixRoadLightDevice.isFaultFan){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_fan);
                        faultInfo.deviceName=name;
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isFaultUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isOverTemp){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_light_over_temp);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(sixRoadLightDevice.isOverCurrentTime){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_light_over_current);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("63632f4902094055ab3fd994c0d612fa")) {
                    // WavePump faults are checked in the order over-current, over-voltage,
                    // over-temperature, under-voltage, locked rotor, no live load, UART; a pump
                    // flagging isOverVoltage and isLockedrotor together appears once, as
                    // over-voltage.
                    WavePump pump=(WavePump)device;
                    if(pump.isOverCurrent){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_over_current);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isOverVoltage){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_overvoltage);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isOverTemp){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_overtemp);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isUndervoltage){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_undervoltage);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isLockedrotor){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_lockedrotor);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isNoLiveLoad){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_no_liveload);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                    // TitrantPump has two checks here, and isOpenCircuit wins over isFaultUart
                    // when both are set.
                    TitrantPump pump=(TitrantPump)device;
                    if(pump.isOpenCircuit){
                        FaultInfo faultInfo=new FaultInfo();
                        // The open-circuit message reuses the text_light_open_circuit string.
                        faultInfo.fault=getString(R.string.text_light_open_circuit);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isFaultUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("269acf3108d6470fbc7a002cbc79ee36")
                        ||device.getGizWifiDevice().getProductKey().equals("5ea465e736b149f7917ad178be2a12c2")
                        ||device.getGizWifiDevice().getProductKey().equals("2b47bc08eeff4175a98b420a706b9a59")
                        ||device.getGizWifiDevice().getProductKey().equals("f9e314ee8c39463ca5527b54505e6e22")
                        ||device.getGizWifiDevice().getProductKey().equals("87c15434fa4b4f18a83e79e8890f2843")
                        ||device.getGizWifiDevice().getProductKey().equals("0c50e51476964bc18bf8efd9a7b5fc87")) {
                    // Same TitrantPump handling as the single key above, applied to any of the six
                    // grouped keys.
                    TitrantPump pump=(TitrantPump)device;
                    if(pump.isOpenCircuit){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_light_open_circuit);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isFaultUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                }else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                    // The Feeder is held in a variable named pump; isOverCurrent is checked before
                    // isFaultUart.
                    Feeder pump=(Feeder)device;
                    if(pump.isOverCurrent){
                        FaultInfo faultInfo=new FaultInfo();
                        // Feeders use text_feeder_error_over_current, unlike the pump branches,
                        // which use text_device_error_over_current.
                        faultInfo.fault=getString(R.string.text_feeder_error_over_current);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isFaultUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                } else if(device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")){
                    // WaterPump is checked for the same seven flags, in the same order and with
                    // the same strings as WavePump, so the two pump types report identically.
                    WaterPump pump=(WaterPump)device;
                    if(pump.isOverCurrent){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_over_current);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isOverVoltage){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_overvoltage);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isOverTemp){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_overtemp);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isUndervoltage){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_undervoltage);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isLockedrotor){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_lockedrotor);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isNoLiveLoad){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_no_liveload);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                } else if(device.getGizWifiDevice().getProductKey().equals("00276aa006684c05805c297f60058c3d")){
                    // Second WaterPump key, identical to the branch above.
                    WaterPump pump=(WaterPump)device;
                    if(pump.isOverCurrent){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_over_current);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isOverVoltage){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_overvoltage);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isOverTemp){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_overtemp);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isUndervoltage){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_undervoltage);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isLockedrotor){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_lockedrotor);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isNoLiveLoad){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_no_liveload);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }else if(pump.isUart){
                        FaultInfo faultInfo=new FaultInfo();
                        faultInfo.fault=getString(R.string.text_device_error_uart);
                        faultInfo.deviceName=name;
                        faultInfo.devicePruductKey=device.getGizWifiDevice().getProductKey();
                        faultInfo.date=format.format(new Date());
                        faultInfo.time=format2.format(new Date());
                        faultInfo.mac=device.gizWifiDevice.getMacAddress();
                        list.add(faultInfo);
                    }
                }
            }
        }

        // A single full refresh after the loop covers both the clear and all additions.
        adapter.notifyDataSetChanged();

        // Exactly one of the two views is visible: the list when at least one fault was collected,
        // the empty layout when none was.
        if(list.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
        }
    }
}
