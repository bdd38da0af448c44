/*
 * Reads bytes one at a time from an array, starting at a given offset.
 */
package com.example.jiebao.common.utils.buffer;

/**
 * 按顺序读字节数组，每读一次位置后移。读过末尾会抛 ArrayIndexOutOfBoundsException。
 */
public class ReadBuffer {

    private byte[] data;

    private int position;

    public ReadBuffer(byte[] data, int offset) {
        this.data = data;
        this.position = offset;
    }

    public byte readByte() {
        // Returns the byte at the current position, then advances by one.
        return data[position++];
    }
}
