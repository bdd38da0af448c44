/*
 * Stores and sends a 24-slot, six-channel light timer. The view's six per-channel arrays are saved
 * to and restored from SharedPreferences as JSON arrays. saveTimer packs each hour slot into six
 * bytes and sends all 24 slot packets, either to a light group over HTTP or to the single
 * controlled light. initLocal fills the view from storage and then asks it to refresh its current
 * value.
 */
package com.example.jiebao.modules.device.control.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.local_light_timer.LocalLightAddTimeActivity;
import com.example.jiebao.modules.device.control.contract.LocalLightAddTimeActivityContract;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

import org.json.JSONArray;

public class LocalLightAddTimeActivityPresenter extends BaseActivityPresenter<LocalLightAddTimeActivity> implements LocalLightAddTimeActivityContract.Presenter {

    public LocalLightAddTimeActivityPresenter(LocalLightAddTimeActivity view) {
        super(view);
    }

    /**
     * Each channel gets its own preferences file, named by the same key that labels the entry
     * inside it.
     */
    public void saveToLocal() {
        saveArray(getContext(), "local_timer_blue", getView().getBlueColorValue());
        saveArray(getContext(), "local_timer_green", getView().getGreenColorValue());
        saveArray(getContext(), "local_timer_purple", getView().getPurpleColorValue());
        saveArray(getContext(), "local_timer_red", getView().getRedColorValue());
        saveArray(getContext(), "local_timer_wathet", getView().getWathetColorValue());
        saveArray(getContext(), "local_timer_white", getView().getWhiteColorValue());
    }

    public void initLocal() {
        getView().setBlueColorValue(getArray(getContext(), "local_timer_blue", 24));
        getView().setGreenColorValue(getArray(getContext(), "local_timer_green", 24));
        getView().setPurpleColorValue(getArray(getContext(), "local_timer_purple", 24));
        getView().setRedColorValue(getArray(getContext(), "local_timer_red", 24));
        getView().setWathetColorValue(getArray(getContext(), "local_timer_wathet", 24));
        getView().setWhiteColorValue(getArray(getContext(), "local_timer_white", 24));
        getView().changeCurValue();
    }

    /**
     * Writes the array as a JSON string such as [50,80,0] under key, in the preferences file also
     * named key. commit writes synchronously; its boolean result is ignored.
     */
    public static void saveArray(Context context, String key, int value[]) {
        SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < value.length; i++) {
            mJsonArray.put(value[i]);
        }
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(key, mJsonArray.toString());
        editor.commit();
    }

    /**
     * Always returns an array of exactly pageNum entries. Every slot starts at 50, and stored
     * values overwrite them from index 0.
     */
    public static int[] getArray(Context context, String key, int pageNum) {
        SharedPreferences spf = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        int[] iArray = new int[pageNum];
        Arrays.fill(iArray, 50);
        // A missing entry reads as [], which leaves every slot at 50.
        String mJsonStr = spf.getString(key, "[]");
        try {
            JSONArray jsonArray = new JSONArray(mJsonStr);
            // A stored array shorter than pageNum leaves the remaining slots at 50. A longer one
            // throws once i reaches pageNum, and the catch keeps the values already copied.
            for (int i = 0; i < jsonArray.length(); i++) {
                int tmp = jsonArray.getInt(i);
                iArray[i] = tmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iArray;
    }


    /**
     * Packet order is rotated by one slot: menu_1 carries slot 23, and menu_k carries slot k-2 for
     * k from 2 to 24. E.g. menu_2 is slot 0 and menu_24 is slot 22.
     */
    public void saveTimer() {
        byte[] menu_1 = getClockData(23);
        byte[] menu_2 = getClockData(0);
        byte[] menu_3 = getClockData(1);
        byte[] menu_4 = getClockData(2);
        byte[] menu_5 = getClockData(3);
        byte[] menu_6 = getClockData(4);
        byte[] menu_7 = getClockData(5);
        byte[] menu_8 = getClockData(6);
        byte[] menu_9 = getClockData(7);
        byte[] menu_10 = getClockData(8);
        byte[] menu_11 = getClockData(9);
        byte[] menu_12 = getClockData(10);
        byte[] menu_13 = getClockData(11);
        byte[] menu_14 = getClockData(12);
        byte[] menu_15 = getClockData(13);
        byte[] menu_16 = getClockData(14);
        byte[] menu_17 = getClockData(15);
        byte[] menu_18 = getClockData(16);
        byte[] menu_19 = getClockData(17);
        byte[] menu_20 = getClockData(18);
        byte[] menu_21 = getClockData(19);
        byte[] menu_22 = getClockData(20);
        byte[] menu_23 = getClockData(21);
        byte[] menu_24 = getClockData(22);
        if (getView().isControlGroup()) {
            // With no group the method returns here, after building the packets, and nothing is
            // sent.
            if (getView().getGroup() == null) {
                return;
            }
            // The result is only logged; this path shows no loading indicator or toast.
            HttpManage.getInstance().controlGroupLightTimer(getView().getGroup().id, menu_1, menu_2, menu_3, menu_4, menu_5, menu_6, menu_7, menu_8, menu_9, menu_10, menu_11, menu_12, menu_13, menu_14, menu_15, menu_16, menu_17, menu_18, menu_19, menu_20, menu_21, menu_22, menu_23, menu_24, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error e) {
                    LogUtil.d("controlGroupLightTimer error");
                }

                @Override
                public void onSuccess(int statusCode, String result) {
                    LogUtil.d("controlGroupLightTimer success->" + result);
                }
            });
        } else {
            // Single light: the same 24 packets, in the same rotated order, are handed directly to
            // the light object.
            getView().getControlLight().setTimer(menu_1, menu_2, menu_3, menu_4, menu_5, menu_6, menu_7, menu_8, menu_9, menu_10, menu_11, menu_12, menu_13, menu_14, menu_15, menu_16, menu_17, menu_18, menu_19, menu_20, menu_21, menu_22, menu_23, menu_24);
        }
    }

    /**
     * Six bytes for one slot, in channel order white, wathet, blue, green, red, purple. The cast
     * keeps the low 8 bits, so values 0 to 255 survive as bit patterns (200 becomes byte -56),
     * while 256 becomes 0.
     */
    public byte[] getClockData(int index) {
        return new byte[]{
                (byte) getView().getWhiteColorValue()[index],
                (byte) getView().getWathetColorValue()[index],
                (byte) getView().getBlueColorValue()[index],
                (byte) getView().getGreenColorValue()[index],
                (byte) getView().getRedColorValue()[index],
                (byte) getView().getPurpleColorValue()[index]
        };
    }


}
