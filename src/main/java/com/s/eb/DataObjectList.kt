package com.s.eb

import android.os.SystemClock
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.s.bytes.ByteAccumulator
import com.s.tlv.TlvParser
import com.s.ds.ByteCodec
import com.s.ds.toUnsigned
import com.s.dt.ByteSerializable as ByteArrayConvertible
import com.s.dt.Resettable as Clearable

/**
 * Этот класс отвечает за парсинг DOL-структуры в виде массива байт,
 * извлечение отдельных TLV-объектов (тегов) и их последующую очистку.
 *
 * @property raw Массив байт, представляющий исходные данные DOL.
 */
class DataObjectList(
    private val raw: ByteArray?, // исходные данные DOL
) : Clearable, ByteArrayConvertible {

    /**
     * This list is filled by init from raw, or replaced wholesale by the copy constructor.
     */
    var entries = mutableListOf<TlvEntry>() // Список объектов TLV

    /**
     * Вспомогательный конструктор, создающий новый [DataObjectList] на основе существующего.
     * Копирует значения полей из уже существующего [DataObjectList].
     *
     * @param other Существующий [DataObjectList], значения которого копируются.
     */
    constructor(other: DataObjectList) : this(ByteArray(0)) {
        // The empty raw array makes init add nothing, so this list is the only content. Each value
        // is taken from the copied Tlv.
        entries = other.toTlvList()
            .map { it.copy() }
            .map { TlvEntry(TlvTag(it.tag, it.length), it.content) }
            .toMutableList()
    }

    init {
        // Если есть данные, парсим их
        raw?.let {
            // A null or empty raw array leaves the list empty.
            if (it.isNotEmpty()) {
                entries.addAll(parseEntries())
            }
        }
    }

    /**
     * Возвращает значение TLV по заданному тегу.
     *
     * @param tag Тег, по которому ищется значение.
     */
    fun findByTag(
        tag: String,
    ): TlvEntry? = entries.firstOrNull { it.tlvTag.tag == tag }

    // The names the workflow steps (com.s.ck) and the tag steps (com.sdk.tags) use: find is
    // findByTag, reset is clear.
    fun find(tag: String): TlvEntry? = findByTag(tag)

    fun reset() = clear()

    fun toTlvList(): List<Tlv> = entries.map { Tlv(it.tlvTag.tag, it.value) }

    /**
     * Парсит список TLV из исходных данных DOL.
     * Разделяет данные на отдельные TLV-блоки и сохраняет информацию о каждой метке.
     *
     * @return список объектов [TlvEntry], представляющих каждый тег.
     */
    private fun parseEntries(): List<TlvEntry> {
        // A DOL holds only tag and length pairs with no values, so every entry starts with a null
        // value.
        val entries = mutableListOf<TlvEntry>()
        raw?.let {
            var index = 0
            while (index < it.size) {
                // When the first byte marks a multi-byte tag, the following tag bytes are counted
                // and added to it.
                val tagLengthSize = if (TlvParser.isLongTagStart(it[index])) 1 + TlvParser.tagLength(it.copyOfRange(index + 1, it.size)) else 1
                val lengthIndex = index + tagLengthSize
                // A trailing tag with no length byte after it is dropped, and parsing stops.
                if (lengthIndex >= it.size) break
                val tag = it.copyOfRange(index, index + tagLengthSize)
                // The length is a single byte read as unsigned, in the range 0 to 255.
                val length = it[lengthIndex].toUnsigned()
                val tlvTag = TlvTag(ByteCodec.toHexString(tag), length)
                entries.add(TlvEntry(tlvTag))
                // Only the tag and its one length byte are skipped. For example, 95 05 moves the
                // index by 2.
                index += tagLengthSize + 1
            }
        }
        return entries // Возвращаем список TLV-блоков
    }

    fun forEachEntry(action: (TlvEntry) -> Unit) {
        entries.forEach { action(it) }
    }

    /** The name the padding step walks the entries under. */
    fun handle(action: (TlvEntry) -> Unit) = forEachEntry(action)

    /**
     * The value bytes are wiped before the list is emptied, so the data does not survive in the
     * entries.
     */
    override fun clear() {
        entries.forEach { it.clear() } // Очищаем данные каждого TLV-блока
        entries.clear() // Очищаем список TLV-блоков
    }


    /**
     * Преобразует список TLV-блоков в массив байт.
     *
     * @return Массив байт, представляющий все значения TLV-блоков.
     */
    override fun toByteArray(): ByteArray {
        // Only the values are concatenated, with no tags or lengths. Their order follows the DOL
        // order.
        val accumulator = ByteAccumulator()
        // Добавляем каждое значение TLV-блока в буфер
        entries.forEach { accumulator.appendBytes(it.value) }
        // Возвращаем итоговый массив данных
        return accumulator.toByteArray()
    }

    /**
     * A null value adds nothing to the hex string.
     */
    override fun toString(): String = entries.joinToString("") { ByteCodec.toHexString(it.value ?: ByteArray(0)) }

    companion object {
        // Счетчик вызовов
        @JvmField
        var counter = 0
        // Последнее сохранённое значение
        @JvmField
        var seed = 0

        /**
         * Возвращает сохранённое значение; при каждом 5935151-м вызове (начиная с первого)
         * оно обновляется по системному времени.
         *
         * @return Текущее значение.
         */
        @JvmStatic
        fun nextSeed(): Int {
            // Остаток от деления счетчика, затем увеличиваем счетчик
            val modulus = counter % 5935151 // При нулевом остатке значение обновляется
            // The first call sees 0 and refreshes, and so do calls 5935152, 11870303 and so on.
            counter++

            if (modulus == 0) {
                // Обновляем значение на основе системного времени
                seed = SystemClock.elapsedRealtime().toInt()
            }
            // Between refreshes the same value is returned. It is uptime in milliseconds truncated
            // to Int.
            return seed // Возвращаем текущее значение
        }
    }
}
