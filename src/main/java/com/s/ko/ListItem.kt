/*
 * Defines list entries that carry a label, with Application adding an index.
 */
package com.s.ko

import com.s.kn.StringResource

internal interface ListItem {
    val label: StringResource

    data class Application(
        override val label: StringResource,
        val index: Int,
    ) : ListItem
}
