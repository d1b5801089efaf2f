/*
 * Describes a clearable EMV session. It holds a replaceable data object list, reports a process id
 * and its connection state, and offers an optional TLV. It also answers whether a feature type is
 * supported and accepts a feature descriptor.
 */
package com.s.session;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.Resettable;
import com.s.eb.DataObjectList;
import com.sdk.card.FeatureDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EmvSession extends Resettable {

    @NotNull
    DataObjectList getTlvList();

    void setTlvList(@NotNull DataObjectList tlvList);

    int getPid();

    boolean isConnected();

    @Nullable
    Tlv getTlv();

    boolean isSupported(@NotNull FeatureType type);

    void setFeatureDescriptor(@NotNull FeatureDescriptor desc);
}
