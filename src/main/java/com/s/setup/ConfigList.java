package com.s.setup;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration steps in the order they are to run.
 */
public final class ConfigList implements ConfigStep {

    public final List<ConfigStep> entries = new ArrayList<>();
}
