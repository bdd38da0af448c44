/*
 * Decodes per-channel schedule entries from the raw byte arrays the view returns from
 * getmChSwTime(n) into Channel objects, one object per time slot. The three public methods differ
 * only in how many channels they read: five, three or one, always starting at channel index 0.
 * Each slot is four bytes per channel: hour, minutes, then a 16-bit flow value sent high byte
 * first. Only channel 1 decides whether a slot is kept.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.Channel;
import com.example.jiebao.common.utils.buffer.ReadBuffer;
import com.example.jiebao.modules.device.control.activity.TitrantPumpTimeSettingActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpTimeSettingActivityContract;

import java.util.ArrayList;
import java.util.List;

public class TitrantPumpTimeSettingActivityPresenter extends BaseActivityPresenter<TitrantPumpTimeSettingActivity> implements TitrantPumpTimeSettingActivityContract.Presenter {

    /**
     * Number of slots read from every channel array; each method makes exactly this many passes,
     * so an array must hold at least 24 × 4 = 96 bytes.
     */
    private static final int TIME_1_NUM = 24;

    public TitrantPumpTimeSettingActivityPresenter(TitrantPumpTimeSettingActivity v) {
        super(v);
    }

    /**
     * Reads channels 0 to 4 in parallel and packs slot i of all five into one Channel, using the
     * setters with no suffix for channel 1 and suffixes 2 to 5 for the rest.
     */
    @Override
    public List<Channel> getData() {
        ReadBuffer channel1Buffer;
        ReadBuffer channel2Buffer;
        ReadBuffer channel3Buffer;
        ReadBuffer channel4Buffer;
        ReadBuffer channel5Buffer;
        // Every buffer starts at offset 0, so each channel array is read from its first byte.
        byte ch1RawData[] = getView().getmChSwTime(0);
        channel1Buffer = new ReadBuffer(ch1RawData, 0);

        byte ch2RawData[] = getView().getmChSwTime(1);
        channel2Buffer = new ReadBuffer(ch2RawData, 0);

        byte ch3RawData[] = getView().getmChSwTime(2);
        channel3Buffer = new ReadBuffer(ch3RawData, 0);

        byte ch4RawData[] = getView().getmChSwTime(3);
        channel4Buffer = new ReadBuffer(ch4RawData, 0);

        byte ch5RawData[] = getView().getmChSwTime(4);
        channel5Buffer = new ReadBuffer(ch5RawData, 0);

        byte ch1Hour;
        byte ch1Minutes;
        int ch1Flow;
        byte ch2Hour;
        byte ch2Minutes;
        int ch2Flow;

        byte ch3Hour;
        byte ch3Minutes;
        int ch3Flow;

        byte ch4Hour;
        byte ch4Minutes;
        int ch4Flow;

        byte ch5Hour;
        byte ch5Minutes;
        int ch5Flow;

        List<Channel> channelList = new ArrayList<>();

        // Each pass reads the next four bytes of every channel buffer, in channel order, before
        // any decision is made about the slot.
        for (int i = 0; i < TIME_1_NUM; i++) {
            ch1Hour = channel1Buffer.readByte();
            ch1Minutes = channel1Buffer.readByte();
            short channel1HiByte = channel1Buffer.readByte();
            // The high byte is held in a short, so a negative byte is sign-extended; the 0xFF00
            // mask removes the extension and the 0x00FF mask does the same for the low byte. Bytes
            // 0x01, 0x2C give 300, and 0x80, 0x00 give 32768, so flow ranges from 0 to 65535.
            ch1Flow = (channel1HiByte << 8) & 0xFF00 | (channel1Buffer.readByte() & 0x00FF);

            ch2Hour = channel2Buffer.readByte();
            ch2Minutes = channel2Buffer.readByte();
            short channel2HiByte = channel2Buffer.readByte();
            ch2Flow = (channel2HiByte << 8) & 0xFF00 | (channel2Buffer.readByte() & 0x00FF);

            ch3Hour = channel3Buffer.readByte();
            ch3Minutes = channel3Buffer.readByte();
            short channel3HiByte = channel3Buffer.readByte();
            ch3Flow = (channel3HiByte << 8) & 0xFF00 | (channel3Buffer.readByte() & 0x00FF);

            ch4Hour = channel4Buffer.readByte();
            ch4Minutes = channel4Buffer.readByte();
            short channel4HiByte = channel4Buffer.readByte();
            ch4Flow = (channel4HiByte << 8) & 0xFF00 | (channel4Buffer.readByte() & 0x00FF);

            ch5Hour = channel5Buffer.readByte();
            ch5Minutes = channel5Buffer.readByte();
            short channel5HiByte = channel5Buffer.readByte();
            ch5Flow = (channel5HiByte << 8) & 0xFF00 | (channel5Buffer.readByte() & 0x00FF);

            // The test comes after all five channels have been read for this slot, so every buffer
            // has already moved past it and the next pass stays aligned across channels. Only
            // channel 1 is checked: if its hour or minutes byte is 0xFF, the whole slot is
            // dropped, even when other channels hold values there.
            if ((ch1Hour == (byte) 0xFF) || (ch1Minutes == (byte) 0xFF)) {
                continue;
            }

            // Hour and minutes are stored as signed bytes as read, with no masking, unlike flow.
            Channel channelTemp = new Channel();
            channelTemp.setHour(ch1Hour);
            channelTemp.setMinutes(ch1Minutes);
            channelTemp.setFlow(ch1Flow);

            channelTemp.setHour2(ch2Hour);
            channelTemp.setMinutes2(ch2Minutes);
            channelTemp.setFlow2(ch2Flow);

            channelTemp.setHour3(ch3Hour);
            channelTemp.setMinutes3(ch3Minutes);
            channelTemp.setFlow3(ch3Flow);

            channelTemp.setHour4(ch4Hour);
            channelTemp.setMinutes4(ch4Minutes);
            channelTemp.setFlow4(ch4Flow);

            channelTemp.setHour5(ch5Hour);
            channelTemp.setMinutes5(ch5Minutes);
            channelTemp.setFlow5(ch5Flow);
            channelList.add(channelTemp);
        }
        // Holds at most 24 entries in slot order, with fewer when slots are skipped, and is empty
        // if channel 1 is 0xFF in every slot.
        return channelList;
    }

    /**
     * Same decoding as getData, limited to channels 0 to 2; the setters for channels 4 and 5 are
     * never called.
     */
    @Override
    public List<Channel> getDataForThree() {
        ReadBuffer channel1Buffer;
        ReadBuffer channel2Buffer;
        ReadBuffer channel3Buffer;

        byte ch1RawData[] = getView().getmChSwTime(0);
        channel1Buffer = new ReadBuffer(ch1RawData, 0);

        byte ch2RawData[] = getView().getmChSwTime(1);
        channel2Buffer = new ReadBuffer(ch2RawData, 0);

        byte ch3RawData[] = getView().getmChSwTime(2);
        channel3Buffer = new ReadBuffer(ch3RawData, 0);

        byte ch1Hour;
        byte ch1Minutes;
        int ch1Flow;
        byte ch2Hour;
        byte ch2Minutes;
        int ch2Flow;

        byte ch3Hour;
        byte ch3Minutes;
        int ch3Flow;
        List<Channel> channelList = new ArrayList<>();

        for (int i = 0; i < TIME_1_NUM; i++) {
            ch1Hour = channel1Buffer.readByte();
            ch1Minutes = channel1Buffer.readByte();
            short channel1HiByte = channel1Buffer.readByte();
            ch1Flow = (channel1HiByte << 8) & 0xFF00 | (channel1Buffer.readByte() & 0x00FF);

            ch2Hour = channel2Buffer.readByte();
            ch2Minutes = channel2Buffer.readByte();
            short channel2HiByte = channel2Buffer.readByte();
            ch2Flow = (channel2HiByte << 8) & 0xFF00 | (channel2Buffer.readByte() & 0x00FF);

            ch3Hour = channel3Buffer.readByte();
            ch3Minutes = channel3Buffer.readByte();
            short channel3HiByte = channel3Buffer.readByte();
            ch3Flow = (channel3HiByte << 8) & 0xFF00 | (channel3Buffer.readByte() & 0x00FF);

            // As in getData, a 0xFF hour or minutes byte on channel 1 drops the slot for all three
            // channels, after their buffers have been read.
            if ((ch1Hour == (byte) 0xFF) || (ch1Minutes == (byte) 0xFF)) {
                continue;
            }

            Channel channelTemp = new Channel();
            channelTemp.setHour(ch1Hour);
            channelTemp.setMinutes(ch1Minutes);
            channelTemp.setFlow(ch1Flow);

            channelTemp.setHour2(ch2Hour);
            channelTemp.setMinutes2(ch2Minutes);
            channelTemp.setFlow2(ch2Flow);

            channelTemp.setHour3(ch3Hour);
            channelTemp.setMinutes3(ch3Minutes);
            channelTemp.setFlow3(ch3Flow);
            channelList.add(channelTemp);
        }
        return channelList;
    }

    /**
     * Single-channel form: reads only channel 0, and each Channel has just its unsuffixed hour,
     * minutes and flow set.
     */
    @Override
    public List<Channel> getDataForOne() {

        ReadBuffer channel1Buffer;

        byte ch1RawData[] = getView().getmChSwTime(0);
        channel1Buffer = new ReadBuffer(ch1RawData, 0);

        byte ch1Hour;
        byte ch1Minutes;
        int ch1Flow;

        List<Channel> channelList = new ArrayList<>();

        for (int i = 0; i < TIME_1_NUM; i++) {
            ch1Hour = channel1Buffer.readByte();
            ch1Minutes = channel1Buffer.readByte();
            short channel1HiByte = channel1Buffer.readByte();
            ch1Flow = (channel1HiByte << 8) & 0xFF00 | (channel1Buffer.readByte() & 0x00FF);

            // Here the only buffer is channel 1's, so skipping a slot just moves on to its next
            // four bytes.
            if ((ch1Hour == (byte) 0xFF) || (ch1Minutes == (byte) 0xFF)) {
                continue;
            }

            Channel channelTemp = new Channel();
            channelTemp.setHour(ch1Hour);
            channelTemp.setMinutes(ch1Minutes);
            channelTemp.setFlow(ch1Flow);

            channelList.add(channelTemp);
        }
        return channelList;
    }
}
