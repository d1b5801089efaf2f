package com.sdk.parser

/** Turns the value bytes of one data object into its model. */
interface Parser<T> {
    fun parse(bytes: ByteArray): T
}
