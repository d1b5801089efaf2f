package com.s.listener;

import com.s.lifecycle.Initializable;

/**
 * A listener held by ListenerRegistry, set up by init() when it is registered.
 */
public interface Listener extends Initializable {
}
