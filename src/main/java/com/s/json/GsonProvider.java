/*
 * Supplies one Gson configured for the payment types. A static builder is set up once with HTML
 * escaping turned off, the project's type adapters and pretty printing. registerTypeAdapter adds
 * to that shared builder, and getGson creates the Gson from it on first use and caches it. Any
 * adapter registered after the first getGson call therefore never reaches the returned instance.
 */
package com.s.json;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.s.dm.ByteInfo;
import com.s.dv.AmountTypeAdapter;
import com.s.dv.CardholderMethodAdapter;
import com.s.dv.TerminalCapabilitiesTypeAdapter;
import com.s.dv.TerminalTransactionQualifiersTypeAdapter;
import com.s.dv.TsiTypeAdapter;
import com.s.dv.TvrTypeAdapter;
import com.s.flags.TerminalFlags;
import com.s.money.Money;
import com.s.status.TransactionStatusInformation;
import com.talrolio.mpos.sdk.cardreader.config.TerminalCapabilitiesQualifiers;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

public final class GsonProvider {

    @NotNull
    public final static GsonProvider instance = new GsonProvider();

    /**
     * The builder is shared by every caller through the single instance, so registrations from any
     * caller apply to all of them.
     */
    private final static GsonBuilder gsonBuilder;

    /**
     * Stays null until the first getGson call and is never cleared after that.
     */
    private static Gson cachedGson;

    static {
        // The raw TypeAdapter casts let these adapters be registered for their target classes.
        gsonBuilder = new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(ByteInfo.class, (TypeAdapter)new ByteInfoAdapter())
                .registerTypeAdapter(Tlv.class, (TypeAdapter)new TlvAdapter())
                .registerTypeAdapter(byte[].class, (TypeAdapter)new ByteArrayAdapter())
                .registerTypeAdapter(Money.class, new AmountTypeAdapter())
                .registerTypeAdapter(CardholderVerificationMethod.class, new CardholderMethodAdapter())
                .registerTypeAdapter(TerminalCapabilitiesQualifiers.class, new TerminalCapabilitiesTypeAdapter())
                .registerTypeAdapter(TerminalTransactionQualifiers.class, new TerminalTransactionQualifiersTypeAdapter())
                .registerTypeAdapter(TransactionStatusInformation.class, new TsiTypeAdapter())
                .registerTypeAdapter(TerminalFlags.class, new TvrTypeAdapter())
                .setPrettyPrinting();
    }

    /**
     * Affects only a Gson built after this call.
     */
    public final <T> void registerTypeAdapter(@NotNull Type type, @NotNull TypeAdapter<T> typeAdapter) {
        gsonBuilder.registerTypeAdapter(type, (TypeAdapter<T>) typeAdapter);
    }

    private GsonProvider() {
    }

 @NotNull
    public final Gson getGson() {
        Gson gson = cachedGson;
        if (gson != null) {
            if (gson == null) {
                return gson;
            }
        } else {
            // The first call builds from the builder's current state, and later calls return this
            // cached object.
            gson = gsonBuilder.create();
            cachedGson = gson;
        }
        return gson;
    }
}
