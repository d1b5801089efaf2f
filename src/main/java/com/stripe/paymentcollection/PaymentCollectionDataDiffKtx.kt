package com.stripe.paymentcollection

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Fields whose non-null values are shown as *** in diff output.
 */
private val redactedKeySet = setOf(
    PaymentCollectionData::onlineAuthorizationData.name,
    PaymentCollectionData::onlineAuthorizationResponse.name,
    PaymentCollectionData::finalTlvResponse.name,
    PaymentCollectionData::oobOnlinePinBlock.name,
    PaymentCollectionData::surchargeNotice.name
)

/**
 * Finds the differences between two [PaymentCollectionData] objects,
 * returning a [Pair] of strings representing the different fields.
 *
 * Note: If a non-null value is contained in a redacted field, it will
 * be replaced with `***` in the string representation.
 */
internal fun PaymentCollectionData.findDiff(otherData: PaymentCollectionData?): Pair<String, String?> {
    // With nothing to compare, the whole object is returned and the second side is null.
    if (otherData == null) {
        return toString() to null
    }

    val firstValues = mutableListOf<String>()
    val secondValues = mutableListOf<String>()
    // If properties yields null, the full strings of both objects are returned instead of a diff.
    PaymentCollectionData::class.memberProperties?.forEach { property ->
        val firstValue = property.get(this)
        val secondValue = property.get(otherData)

        // Only differing fields are listed, in the same order on both sides.
        if (firstValue != secondValue) {
            firstValues.add(formatDifference(property, firstValue))
            secondValues.add(formatDifference(property, secondValue))
        }
    } ?: return toString() to otherData.toString()

    return formatDifferenceList(firstValues).orEmpty() to formatDifferenceList(secondValues)
}

private fun formatDifference(key: KProperty1<*, *>, value: Any?): String {
    // A null redacted value still prints as null, so a change between null and set stays visible.
    val formattedValue = if (value != null && key.name in redactedKeySet) "***" else value.toString()
    return "${key.name}=$formattedValue"
}

/**
 * Gives null when nothing differs, e.g. ["a=1", "b=2"] becomes "PaymentCollectionData(a=1, b=2)".
 */
private fun formatDifferenceList(differences: List<String>): String? =
    differences.takeIf { it.isNotEmpty() }?.let { diffs ->
        "${PaymentCollectionData::class.simpleName}(${diffs.joinToString(", ")})"
    }
