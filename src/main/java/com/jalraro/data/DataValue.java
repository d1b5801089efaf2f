package com.jalraro.data;

import com.s.ds.ByteCodec;

import java.util.Arrays;

/**
 * The value bytes of a tag. The code knows this one value under four names (DataValue, ByteData,
 * ByteField, Bytes); each name is a subclass with the factories its callers use, and every factory
 * makes a {@link Bytes}, so one value can be handed on under any of its names. Bits are numbered
 * as in EMV: bit 8 is the high bit of a byte, bit 1 the low bit.
 */
public class DataValue implements Releasable {

    protected byte[] bytes;

    protected DataValue(byte[] bytes) {
        this.bytes = bytes != null ? bytes : new byte[0];
    }

    /** A zero-filled value of the given length: the default value of a tag of that length. */
    public static DataValue ofCode(int length) {
        return Bytes.ofLength(length);
    }

    public static DataValue ofFlag(boolean on) {
        return Bytes.fromByte((byte) (on ? 1 : 0));
    }

    /** The big-endian bytes of a number (a tag number, a count), without leading zero bytes. */
    public static DataValue ofValue(int value) {
        return Bytes.fromInt(value);
    }

    /** The value as seen under any of its names. */
    public static Bytes of(DataValue value) {
        return value == null || value instanceof Bytes ? (Bytes) value : Bytes.wrap(value.bytes);
    }

    /** Hidden dispatcher: the member it reaches by number is hidden and not decoded. */
    public static Object invoke(int token, int id, int token2, int id2, int token3, Object[] args, int token4) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    /** Hidden dispatcher: the member it reaches by number is hidden and not decoded. */
    public static Object dispatch(int token, int id, int token2, int id2, int token3, Object[] args, int token4) {
        throw new UnsupportedOperationException("hidden member: not decoded");
    }

    public int length() {
        return bytes.length;
    }

    /** The bytes read as one signed big-endian number. */
    public long value() {
        long result = bytes.length > 0 && bytes[0] < 0 ? -1 : 0;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    public int toInt() {
        return (int) value();
    }

    public boolean isOn() {
        return bytes.length > 0 && bytes[0] != 0;
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    public byte[] toByteArray() {
        return toBytes();
    }

    public byte[] getBytes() {
        return toBytes();
    }

    public String toHexString() {
        return ByteCodec.toHexString(bytes);
    }

    public String label() {
        return toHexString();
    }

    public void setByte(int index, byte value) {
        bytes[index] = value;
    }

    public void setBytes(int offset, byte[] value) {
        System.arraycopy(value, 0, bytes, offset, value.length);
    }

    public void setBytes(int offset, DataValue value) {
        setBytes(offset, value.bytes);
    }

    public boolean getFlag(int index, int bit) {
        return (bytes[index] & (1 << (bit - 1))) != 0;
    }

    public void setFlag(int index, int bit, boolean on) {
        bytes[index] = (byte) (on ? bytes[index] | (1 << (bit - 1)) : bytes[index] & ~(1 << (bit - 1)));
    }

    public boolean hasBit(int index, int bit) {
        return getFlag(index, bit);
    }

    public void setBit(int index, int bit, boolean on) {
        setFlag(index, bit, on);
    }

    /** Appends the given value to this one. */
    public void record(DataValue value) {
        appendBytes(value.bytes);
    }

    public DataValue appendBytes(byte[] more) {
        byte[] joined = Arrays.copyOf(bytes, bytes.length + more.length);
        System.arraycopy(more, 0, joined, bytes.length, more.length);
        bytes = joined;
        return this;
    }

    /** Wipes the bytes. */
    @Override
    public void release() {
        Arrays.fill(bytes, (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataValue && Arrays.equals(bytes, ((DataValue) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
