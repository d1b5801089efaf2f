package com.s.data

import com.s.dm.ByteInfo
import com.s.ds.ByteCodec
import com.s.ds.toHexByteArray

abstract class ByteInfoContainer(list: List<ByteInfo> = emptyList(), length: Int = list.size,) : ByteData {

    //region Variables
    protected val byteInfoList: ArrayList<ByteInfo> = ArrayList(length)
    //endregion

    //region Getters
    val isEmpty = list.isEmpty()
    //endregion

    constructor(bytes: ByteArray?, length: Int = 0) :
            this(bytes?.map { ByteInfo(it) } ?: emptyList(), length)

    constructor(string: String) :
            this(string.toHexByteArray())

    //region Object
    override fun equals(other: Any?) = other is ByteInfoContainer && other.toByteArray().contentEquals(toByteArray())
    override fun hashCode() = ByteCodec.toLong(toByteArray()).toInt()
    //endregion

    init {
        // Pad with empty entries up to the requested length
        val padding = length - list.size
        byteInfoList.addAll(list)
        if (padding > 0)
            byteInfoList.addAll(Array(padding) { ByteInfo() })
    }

    //region Reset
    fun reset() {
        byteInfoList.forEach { byteInfo -> byteInfo.reset() }
    }
    //endregion

    //region Converters
    override fun toByteArray() = byteInfoList.map { it.toByteArray().first() }.toByteArray()
    //endregion

    //region String
    override fun toString() = toHexString()
    //endregion
}
