package com.s.notify

/** Replaces the message kept in a store with newly encoded bytes. */
object StoreWriter {
    fun write(store: MessageStore, bytes: ByteArray) {
        store.file.writeBytes(bytes)
    }
}
