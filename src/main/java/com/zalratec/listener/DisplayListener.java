package com.zalratec.listener;

import com.jalraro.command.UserInterfaceRequest;

/**
 * The caller's listener: gets each message the display module is asked to show.
 */
public interface DisplayListener {

    void onResult(UserInterfaceRequest request);
}
