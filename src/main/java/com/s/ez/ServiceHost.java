package com.s.ez;

/**
 * Фасад для запуска операций в SDK
 *
 */
public interface ServiceHost {

    /**
     * Получить доступ к процессору SDK
     *
     * @return - процессор для управления SDK
     */
    Processor getProcessor();
}
