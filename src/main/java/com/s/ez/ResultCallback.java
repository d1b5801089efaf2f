package com.s.ez;

import com.jalraro.command.UserInterfaceRequest;

/**
 * Callback interface for operation results delivery
 */
public interface ResultCallback {
    /**
     * Receives each operation result as a user interface request.
     */
    void onResult(UserInterfaceRequest response);
}
