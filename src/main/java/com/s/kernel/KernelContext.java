/*
 * Holds the objects that one kernel and its handlers share on top of what TerminalBase keeps: the
 * card reader, the settings, the string decoder and the session.
 */
package com.s.kernel;

import com.s.ez.CardReader;
import com.s.ez.Session;
import com.s.mediator.StringDecoder;
import com.zaldanix.state.TerminalBase;
import com.jalraro.elements.ElementGetters;
import com.s.state.EmvSettings;

public final class KernelContext extends TerminalBase {

    public final CardReader reader;
    /**
     * settings and decoder are package-private, so only classes in this package, such as
     * EmvKernel, can read them; the handlers in com.s.transaction use only reader and session.
     */
    EmvSettings
            settings;
    StringDecoder decoder;
    public Session session;

    public KernelContext(ElementGetters elementGetters,
                     EmvSettings EmvSettingsProvider,
                     StringDecoder decoder,
                     Session Session,
                     CardReader reader) {
        super(elementGetters);

        this.settings = EmvSettingsProvider;
        this.decoder = decoder;
        this.session = Session;
        this.reader = reader;
    }
}
