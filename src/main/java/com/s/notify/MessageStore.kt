package com.s.notify

import android.net.Uri
import java.io.File

/**
 * Keeps the latest encoded message in a file; target() is the content URI under which a provider
 * serves it, which observers watch.
 */
class MessageStore(val file: File, private val target: Target) {
    fun target(): Target = target

    class Target(private val uri: Uri) {
        fun uri(): Uri = uri
    }
}
