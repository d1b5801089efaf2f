package com.s.padding

/**
 * TagPaddingStep's settings: the content size that counts as no content (startOffset, also where a
 * crop from the left starts) and the byte a right-aligned value is filled with on its left (mask).
 * The code gives no values: 0 for both.
 */
class PaddingConfig(val startOffset: Int = 0, val mask: Int = 0)
