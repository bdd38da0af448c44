package com.example.jiebao.common.utils.buffer;

/**
 * 固定容量的顺序写字节缓冲，array() 返回整个缓冲（没写到的字节为 0）。写满后再写会抛
 * ArrayIndexOutOfBoundsException。
 */
public class WriteBuffer {

    private byte[] data;

    private int position;

    public WriteBuffer(int capacity) {
        this.data = new byte[capacity];
    }

    /**
     * 只保留低 8 位，例如 255 存为 (byte) 0xFF
     */
    public void writeByte(int b) {
        data[position++] = (byte) b;
    }

    public byte[] array() {
        return data;
    }
}
