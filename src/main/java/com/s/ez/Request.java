package com.s.ez;

import com.s.impl.DefaultAccessoryBuilder;
import com.s.gv.SdkHolder;
import com.jalraro.command.CommandRegistry;

/**
 * Интерфейс запроса
 *
 */
public interface Request {

    /**
     * Создание построителя параметров операции
     * @return новый {@link AccessoryBuilder}
     *
     * @throws RuntimeException - если реестр команд SDK не задан
     */
    static AccessoryBuilder builder() {
        // The builder depends on the shared SDK command registry.
        CommandRegistry registry = SdkHolder.INSTANCE.commandRegistry;
        // A null registry makes this throw RuntimeException instead of returning null.
        if (registry != null) {
            return new DefaultAccessoryBuilder(registry);
        }
        throw new RuntimeException("Failed to build TransactionParametersBuilder");
    }
}
