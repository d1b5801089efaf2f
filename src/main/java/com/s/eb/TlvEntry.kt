package com.s.eb

import com.s.tlv.TlvParser
import com.s.ds.ByteCodec
import com.s.dt.Resettable as Clearable

/**
 * Класс представляет один тег в структуре данных TLV (Tag-Length-Value).
 *
 * @property tlvTag Объект, представляющий TLV-тег с идентификатором и длиной.
 * @property value Значение тега в виде массива байт.
 */
class TlvEntry @JvmOverloads constructor(
    val tlvTag: TlvTag, // тега TLV
    var value: ByteArray? = null // Значение тега в виде массива байт, по умолчанию null
) : Clearable {
    /**
     * Метод очистки данных объекта TlvEntry.
     * Вызывает метод [TlvParser.clearBytes] для очистки данных массива байт.
     */
    override fun clear() {
        // Wipes the bytes in place, so any other holder of this same array sees the wiped content
        // too.
        value?.let { data -> // Проверяем, если значение не null
            TlvParser.clearBytes(data) // Вызываем метод очистки для удаления данных
        }
    }

    /**
     * Two entries are equal only when their tags are equal and their values are the same array, or
     * both are null.
     */
    override fun equals(other: Any?): Boolean {
        // Проверяем, является ли объект самим собой
        if (this === other) return true
        // Проверяем, является ли сравниваемый объект экземпляром класса TlvEntry
        if (other !is TlvEntry) return false

        // Сравниваем поля объектов (массивы сравниваются по ссылке)
        return this.tlvTag == other.tlvTag && this.value == other.value
    }

    override fun hashCode(): Int {
        var result = tlvTag.hashCode()
        // A null value adds 0. Otherwise the hash is taken from the array contents.
        result = 31 * result + (value?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null value shows as the text "null" after the tag.
        return "${tlvTag}${value?.let { ByteCodec.toHexString(it) }}"
    }
}
