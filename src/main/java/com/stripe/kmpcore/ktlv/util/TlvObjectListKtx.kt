package com.stripe.kmpcore.ktlv.util

import com.stripe.kmpcore.ktlv.wire.Tag
import com.stripe.kmpcore.ktlv.wire.TlvObjectList

/**
 * Returns a string representation of a [TlvObjectList] in its hexadecimal form, except with any sensitive data replaced
 * with a blocked version.
 *
 * @param sensitiveTags Tags which contain sensitive data and should have their values replaced with blocks.
 * @param redactionChar The character to use to represent blocked data.
 * @return A hex string representation of this TLV object list
 */
public fun TlvObjectList.toStringRedacted(sensitiveTags: List<Tag>, redactionChar: Char = '█'): String {
    val builder = StringBuilder()
    this.dataObjects.forEach { dataObject ->
        val length = dataObject.value.size * 2
        // Tags are compared after uppercasing the sensitive tag's string against the object's tag
        // string; a match hides the whole value, nested objects included.
        if (sensitiveTags.isNotEmpty() && sensitiveTags.any { it.toString().uppercase() == dataObject.tag.toString() }) {
            // The value's hex is two characters per byte, so dropping that many characters leaves
            // only the tag and length.
            builder.append(dataObject.toString().dropLast(length))
            builder.append(redactionChar.toString().repeat(length))
        } else if (dataObject.isConstructed) {
            // A constructed object whose nested list comes back null is skipped entirely and adds
            // nothing to the output.
            dataObject.constructedObjectList()?.let { nestedDataObjects ->
                builder.append(dataObject.toString().dropLast(length))
                builder.append(nestedDataObjects.toStringRedacted(sensitiveTags, redactionChar))
            }
        } else {
            builder.append(dataObject)
        }
    }
    return builder.toString()
}
