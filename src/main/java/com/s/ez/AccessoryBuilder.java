package com.s.ez;

import com.s.fa.TransactionType;

/**
 * Параметры операции.
 *
 */
public interface AccessoryBuilder {

    /**
     * Установить код типа операции
     * @param typeOfTransaction - код типа операции
     */
    AccessoryBuilder withType(TransactionType typeOfTransaction);

    /**
     * Установка произвольного тега
     * @param tag - тег
     * @param data - данные
     */
    AccessoryBuilder withTagged(int tag,byte[] data);

    /**
     * Установить данные
     * @param data - данные
     */
    AccessoryBuilder withData(byte[] data);

    /**
     * Собрать запрос
     */
    Request build();

    /**
     * Установить сигнатуру
     * @param signature - данные для сигнатуры
     */
    AccessoryBuilder withSignature(byte[] signature);
}
