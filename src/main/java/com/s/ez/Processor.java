package com.s.ez;

import com.s.errors.ProcessingException;

/**
 * Интерфейс процессора SDK.
 *
 */
public interface Processor {

    /**
     *
     * @throws ProcessingException - ошибка обработки
     */
    void start() throws ProcessingException;

    /**
     * Обработать запрос
     *
     * @param request - запрос
     * @throws ProcessingException - ошибка обработки
     */
    void process(Request request) throws ProcessingException;
}
