package com.jalraro.command;

import com.jalraro.data.Bytes;
import com.jalraro.data.DataValue;

/** A tag node whose value the commands and flows read and write as {@link Bytes}. */
public class Session extends EmvTemplate {

    protected Bytes fields;

    public Session(CommandInfo info, DataValue value) {
        this(info, value, null);
    }

    public Session(CommandInfo info, DataValue value, CommandNode parent) {
        super(info, DataValue.of(value), parent);
        fields = (Bytes) deviceState;
    }

    @Override
    public Bytes getValue() {
        return fields;
    }
}
