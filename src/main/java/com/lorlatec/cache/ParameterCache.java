package com.lorlatec.cache;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The processing parameters kept between transactions, for one key: an empty cache takes the key
 * of the first match; a locked cache is neither stored to nor cleared by the kernel.
 */
public final class ParameterCache {
    @Nullable
    private CacheKey key;
    @NotNull
    private final List<Tlv> parameters = new ArrayList<>();
    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean matches(@NotNull CacheKey key) {
        if (this.key == null) this.key = key;
        return this.key.equals(key);
    }

    public void store(@NotNull List<Tlv> parameters) {
        this.parameters.clear();
        this.parameters.addAll(parameters);
    }

    public void clear() {
        key = null;
        parameters.clear();
    }

    @NotNull
    public List<Tlv> parameters() {
        return parameters;
    }
}
