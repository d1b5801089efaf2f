/*
 * Gives each command a logger tagged with the concrete subclass's simple name, since getClass is
 * evaluated per instance.
 */
package com.s.fd;

import com.s.base.Command;
import com.s.logging.SdkLogger;

public abstract class BaseCommand implements Command {
    protected SdkLogger tracker = SdkLogger.create("ContactlessReaderSdk::core",
            getClass().getSimpleName(), "3.0.4");
}
