package com.s.eb

import com.s.ds.intToHex

/**
 * Класс представляет собой описание метки TLV
 *
 * @property tag Идентификатор тега TLV (в виде строки).
 * @property length Длина значения, содержащегося в данном теге.
 * @property isConstructed Флаг, указывающий, является ли тег конструктивным (составным) —
 * то есть содержит другие TLV-теги, а не простое значение.
 */
class TlvTag(
    val tag: String, // Идентификатор тега
    val length: Int  // Длина значения тега
) {
    /**
     * Признак того, что данный тег является конструктивным (составным), основываясь на списке известных
     * тегов `TAGS_TO_PROCESS_INNER_CONTENT`.
     *
     * Определяет, может ли этот тег содержать вложенные TLV-данные или это простое значение.
     */
    /** Set when the entry's value is given already, so the padding step leaves it (nothing sets it yet). */
    var provided = false

    val isConstructed: Boolean = TagLists.TAGS_TO_PROCESS_INNER_CONTENT.contains(tag)

    /**
     * Equality uses only the tag identifier and the length, so two tags are equal whenever both
     * match.
     */
    override fun equals(other: Any?): Boolean {
        // Проверяем, что объект сравнивается с самим собой
        if (this === other) return true
        // Проверяем, что другой объект тоже является TlvTag
        if (other !is TlvTag) return false
        // Сравниваем теги и их длину
        return this.tag == other.tag && this.length == other.length
    }

    override fun hashCode(): Int {
        // Built from the same two fields as equals, so equal tags always get equal hash codes.
        var result = tag.hashCode()
        result = 31 * result + length
        return result
    }

    /**
     * The output is the tag identifier followed by the hex form of the length, with no separator
     * between them.
     */
    override fun toString(): String {
        // Строковое представление класса для вывода тега и его длины
        return "$tag${length.intToHex()}"
    }
}
