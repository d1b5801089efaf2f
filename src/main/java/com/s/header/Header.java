package com.s.header;

import com.s.dt.Resettable;

import java.util.ArrayList;
import java.util.List;

/**
 * A message header: its entries, its data bytes and optional extra bytes.
 */
public class Header implements Resettable {
    public final List<byte[]> entries = new ArrayList<>();
    public byte[] data = new byte[0];
    public byte[] extraData;

    @Override
    public void clear() {
        entries.clear();
        data = new byte[0];
        extraData = null;
    }
}
