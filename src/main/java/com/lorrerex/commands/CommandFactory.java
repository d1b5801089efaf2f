package com.lorrerex.commands;

import com.lorrerex.emv.ApduCommand;
import com.lorrerex.gpoparsing.GpoResponseFactory;
import com.s.s.ProcessingOptionsCommand;
import com.s.status.SuccessStatusFilter;
import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ByteCommandData;
import com.talrolio.mpos.sdk.card.apdu.base.CommandData;

import org.jetbrains.annotations.NotNull;

/** Builds the channel's SELECT requests and GET PROCESSING OPTIONS commands. */
public final class CommandFactory {

    /** SELECT by name (P1 04) of the given file, asking for the whole FCI (Le 00). */
    @NotNull
    public <T> ApduRequest<T> createRequest(@NotNull CommandData<T> name) {
        return new ApduRequest<>(ApduCommand.SELECT.header(4, 0), name, 0);
    }

    /** A GPO command with the given header; the data goes out unchanged. */
    @NotNull
    public ProcessingOptionsCommand createCommand(@NotNull byte[] header, @NotNull byte[] data) {
        return new ProcessingOptionsCommand(new ApduRequest<>(header, new ByteCommandData(data), 0),
                new GpoResponseFactory(), new SuccessStatusFilter());
    }
}
