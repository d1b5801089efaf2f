package com.s.ez;

import com.s.gv.ProfileConfigurator;

/**
 * Фабрика создания конфигуратора
 *
 */
public interface ReaderFactory {

    /**
     * Создание нового конфигуратора
     */
    static ReaderConfig create() {
        // Every call returns a new configurator, so nothing is shared between calls.
        return new ProfileConfigurator();
    }
}
