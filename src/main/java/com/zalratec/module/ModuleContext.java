package com.zalratec.module;

import com.app.session.ReaderSession;
import com.jalraro.elements.ElementGetters;

/**
 * What the handlers of one engine module share; subclasses add the module's own parts.
 */
public class ModuleContext implements ReaderSession {

    public final ElementGetters elements;

    public ModuleContext(final ElementGetters elements) {
        this.elements = elements;
    }
}
