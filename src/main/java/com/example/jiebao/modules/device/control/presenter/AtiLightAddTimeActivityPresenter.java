/*
 * Copies six 24-entry channel arrays (white, wathet, blue, green, red, purple) between the view
 * and SharedPreferences, where each is stored as a JSON string. It also packs them into 24
 * six-byte timer frames. initLocal loads every array through getArray and then asks the view to
 * refresh. saveToLocal writes each array back through saveArray. saveTimer builds the frames with
 * getClockData and sends them either to a group over HTTP or to the view's single-light
 * controller. The preference names used by the save and load methods must match for a saved array
 * to come back.
 */
package com.example.jiebao.modules.device.control.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.ati_light_timer.AtiLightAddTimeActivity;
import com.example.jiebao.modules.device.control.contract.AtiLightAddTimeActivityContract;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

import org.json.JSONArray;

public class AtiLightAddTimeActivityPresenter extends BaseActivityPresenter<AtiLightAddTimeActivity>
        implements AtiLightAddTimeActivityContract.Presenter {
    public AtiLightAddTimeActivityPresenter(AtiLightAddTimeActivity view) {
        super(view);
    }

    /**
     * Each channel gets its own preferences file, and the file name doubles as the key inside it,
     * so the six strings here must stay identical to those in initLocal.
     */
    public void saveToLocal() {
        saveArray(getContext(), "ati_timer_blue", getView().getBlueColorValue());
        saveArray(getContext(), "ati_timer_green", getView().getGreenColorValue());
        saveArray(getContext(), "ati_timer_purple", getView().getPurpleColorValue());
        saveArray(getContext(), "ati_timer_red", getView().getRedColorValue());
        saveArray(getContext(), "ati_timer_wathet", getView().getWathetColorValue());
        saveArray(getContext(), "ati_timer_white", getView().getWhiteColorValue());
    }

    /**
     * Each channel is read back with size 24, so a channel never saved arrives as 24 entries of
     * the default 50.
     */
    public void initLocal() {
        getView().setBlueColorValue(getArray(getContext(), "ati_timer_blue", 24));
        getView().setGreenColorValue(getArray(getContext(), "ati_timer_green", 24));
        getView().setPurpleColorValue(getArray(getContext(), "ati_timer_purple", 24));
        getView().setRedColorValue(getArray(getContext(), "ati_timer_red", 24));
        getView().setWathetColorValue(getArray(getContext(), "ati_timer_wathet", 24));
        getView().setWhiteColorValue(getArray(getContext(), "ati_timer_white", 24));

        // Runs only after all six setters, so the view refreshes from a complete set of channels
        // rather than a partly loaded one.
        getView().changeCurValue();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. For example, {10, 20} is stored as the string "[10,20]"
     * under the key spName. commit writes synchronously and its boolean result is ignored.
     */
    public static void saveArray(Context ctx, String spName, int[] colors) {
        SharedPreferences sp = ctx.getSharedPreferences(spName, 0);
        JSONArray mJsonArray = new JSONArray();
        for (int color : colors) {
            mJsonArray.put(color);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(spName, mJsonArray.toString());
        editor.commit();
    }

    /**
     * Every slot starts at 50 and stored values overwrite it from index 0. A missing key parses
     * the default "[]", leaving all slots at 50. A stored "[10,20]" with size 24 gives {10, 20,
     * 50, ..., 50}. If a stored value is not an int, or the stored array is longer than size, the
     * exception is caught. Entries copied before the failure are kept and the rest stay 50.
     */
    public static int[] getArray(Context ctx, String psName, int size) {
        int colors[] = new int[size];
        SharedPreferences sp = ctx.getSharedPreferences(psName, 0);
        Arrays.fill(colors, 50);
        try {
            JSONArray jsonArray = new JSONArray(sp.getString(psName, "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                colors[i] = jsonArray.getInt(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colors;
    }

    public void saveTimer() {
        // Frames are produced in the order index 23, then 0 through 22, so the first argument sent
        // carries the last slot of each array.
        byte[] timer1 = getClockData(23);
        byte[] timer2 = getClockData(0);
        byte[] timer3 = getClockData(1);
        byte[] timer4 = getClockData(2);
        byte[] timer5 = getClockData(3);
        byte[] timer6 = getClockData(4);
        byte[] timer7 = getClockData(5);
        byte[] timer8 = getClockData(6);
        byte[] timer9 = getClockData(7);
        byte[] timer10 = getClockData(8);
        byte[] timer11 = getClockData(9);
        byte[] timer12 = getClockData(10);
        byte[] timer13 = getClockData(11);
        byte[] timer14 = getClockData(12);
        byte[] timer15 = getClockData(13);
        byte[] timer16 = getClockData(14);
        byte[] timer17 = getClockData(15);
        byte[] timer18 = getClockData(16);
        byte[] timer19 = getClockData(17);
        byte[] timer20 = getClockData(18);
        byte[] timer21 = getClockData(19);
        byte[] timer22 = getClockData(20);
        byte[] timer23 = getClockData(21);
        byte[] timer24 = getClockData(22);
        // In group mode nothing is sent when the view has no group; the method returns without any
        // feedback.
        if (getView().isControlGroup()) {
            if (getView().getGroup() == null) {
                return;
            }
            // Both callbacks only log, so a failed group request leaves no trace in the view.
            HttpManage.getInstance().controlGroupLightTimer(getView().getGroup().id,
                    timer1, timer2, timer3, timer4, timer5, timer6, timer7, timer8,
                    timer9, timer10, timer11, timer12, timer13, timer14, timer15,
                    timer16, timer17, timer18, timer19, timer20, timer21, timer22,
                    timer23, timer24, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] heads, HttpManage.Error error) {

                    LogUtil.d("controlGroupLightTimer error");
                }

                @Override
                public void onSuccess(int code, String response) {
                    LogUtil.d("controlGroupLightTimer success->" +
                            response);
                }
            });
        } else {
            // Without group control, the same 24 frames in the same order go to the view's light
            // controller.
            getView().getControlLight().setTimer(timer1, timer2, timer3, timer4, timer5, timer6, timer7,
                    timer8, timer9, timer10, timer11, timer12, timer13, timer14, timer15, timer16,
                    timer17, timer18, timer19, timer20, timer21, timer22, timer23, timer24);
        }
    }

    /**
     * The byte order is white, wathet, blue, green, red, purple, which differs from the order used
     * in saveToLocal. Each int is cast to a byte, keeping its low 8 bits: 200 becomes -56 in Java
     * but still sends 0xC8. The index must be valid for every one of the six arrays.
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
