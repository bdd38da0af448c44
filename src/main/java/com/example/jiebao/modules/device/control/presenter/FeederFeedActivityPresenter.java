/*
 * Turns the twelve timer byte arrays of the view's feeder into a list of FeederFeed entries.
 * getData walks the slots in order, asks timerIsUse whether each one is set, and copies the hour,
 * minutes and feed bytes of each set slot into a new entry. Each entry records its slot position.
 * The view must supply a feeder whose twelve arrays each hold at least four bytes.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.FeederFeed;
import com.example.jiebao.modules.device.control.activity.FeederFeedActivity;
import com.example.jiebao.modules.device.control.contract.FeederFeedActivityContract;

import java.util.ArrayList;
import java.util.List;

public class FeederFeedActivityPresenter extends BaseActivityPresenter<FeederFeedActivity>
        implements FeederFeedActivityContract.Presenter {
    public FeederFeedActivityPresenter(FeederFeedActivity view) {
        super(view);
    }

    /**
     * The result keeps slot order but is not dense: if only slots 2 and 5 are set, the list has
     * two entries with indexes 1 and 4. When every slot is unused the list is empty. Each slot is
     * read from the feeder once, at the start, so later changes to the feeder do not affect this
     * list.
     */
    public List<FeederFeed> getData() {
        List<FeederFeed> list = new ArrayList<>();
        byte[] Timer1 = getView().getFeeder().Timer1;
        byte[] Timer2 = getView().getFeeder().Timer2;
        byte[] Timer3 = getView().getFeeder().Timer3;
        byte[] Timer4 = getView().getFeeder().Timer4;
        byte[] Timer5 = getView().getFeeder().Timer5;
        byte[] Timer6 = getView().getFeeder().Timer6;
        byte[] Timer7 = getView().getFeeder().Timer7;
        byte[] Timer8 = getView().getFeeder().Timer8;
        byte[] Timer9 = getView().getFeeder().Timer9;
        byte[] Timer10 = getView().getFeeder().Timer10;
        byte[] Timer11 = getView().getFeeder().Timer11;
        byte[] Timer12 = getView().getFeeder().Timer12;
        // A slot holding {8, 30, 0, 5} passes the check and becomes hour 8, minutes 30, feed 5
        // with index 0.
        if (timerIsUse(Timer1)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer1[0]);
            feeder.setMinutes(Timer1[1]);
            // Byte 3 is copied as the feed value. Byte 2 is never copied and only takes part in
            // the unused check.
            feeder.setFeed(Timer1[3]);
            // The index is the zero-based slot position (Timer1 gives 0), so it identifies the
            // original slot even after unused slots are skipped.
            feeder.setIndex(0);
            list.add(feeder);
        }
        if (timerIsUse(Timer2)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer2[0]);
            feeder.setMinutes(Timer2[1]);
            feeder.setFeed(Timer2[3]);
            feeder.setIndex(1);
            list.add(feeder);
        }
        if (timerIsUse(Timer3)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer3[0]);
            feeder.setMinutes(Timer3[1]);
            feeder.setFeed(Timer3[3]);
            feeder.setIndex(2);
            list.add(feeder);
        }
        if (timerIsUse(Timer4)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer4[0]);
            feeder.setMinutes(Timer4[1]);
            feeder.setFeed(Timer4[3]);
            feeder.setIndex(3);
            list.add(feeder);
        }
        if (timerIsUse(Timer5)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer5[0]);
            feeder.setMinutes(Timer5[1]);
            feeder.setFeed(Timer5[3]);
            feeder.setIndex(4);
            list.add(feeder);
        }
        if (timerIsUse(Timer6)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer6[0]);
            feeder.setMinutes(Timer6[1]);
            feeder.setFeed(Timer6[3]);
            feeder.setIndex(5);
            list.add(feeder);
        }

        if (timerIsUse(Timer7)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer7[0]);
            feeder.setMinutes(Timer7[1]);
            feeder.setFeed(Timer7[3]);
            feeder.setIndex(6);
            list.add(feeder);
        }

        if (timerIsUse(Timer8)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer8[0]);
            feeder.setMinutes(Timer8[1]);
            feeder.setFeed(Timer8[3]);
            feeder.setIndex(7);
            list.add(feeder);
        }

        if (timerIsUse(Timer9)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer9[0]);
            feeder.setMinutes(Timer9[1]);
            feeder.setFeed(Timer9[3]);
            feeder.setIndex(8);
            list.add(feeder);
        }

        if (timerIsUse(Timer10)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer10[0]);
            feeder.setMinutes(Timer10[1]);
            feeder.setFeed(Timer10[3]);
            feeder.setIndex(9);
            list.add(feeder);
        }

        if (timerIsUse(Timer11)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer11[0]);
            feeder.setMinutes(Timer11[1]);
            feeder.setFeed(Timer11[3]);
            feeder.setIndex(10);
            list.add(feeder);
        }

        // Timer12 is the last slot and gets index 11, so indexes always range from 0 to 11.
        if (timerIsUse(Timer12)) {
            FeederFeed feeder = new FeederFeed();
            feeder.setHour(Timer12[0]);
            feeder.setMinutes(Timer12[1]);
            feeder.setFeed(Timer12[3]);
            feeder.setIndex(11);
            list.add(feeder);
        }
        // A new list is built on each call, so callers may change it without touching the feeder's
        // arrays.
        return list;
    }

    // A timer slot whose first four bytes are all 0xEE is unused.
    public boolean timerIsUse(byte[] Timer) {
        // 0xEE read as a signed Java byte is -18. A slot counts as used if any of its first four
        // bytes differs from -18: {-18, -18, -18, 0} is used, and only four -18s mark it unused.
        // An array shorter than four bytes throws ArrayIndexOutOfBoundsException.
        return Timer[0] != -18 || Timer[1] != -18 || Timer[2] != -18 || Timer[3] != -18;
    }
}
