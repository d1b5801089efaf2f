/*
 * Each object holds the Android state attribute array it matches. A negated attribute id matches
 * when that state is absent, and Empty's empty array matches any state.
 */
package com.galvevik.ui

sealed class DrawableState(val states: IntArray) {
    object Enabled : DrawableState(intArrayOf(android.R.attr.state_enabled))
    object Disabled : DrawableState(intArrayOf(-android.R.attr.state_enabled))
    object Checked : DrawableState(intArrayOf(android.R.attr.state_checked))
    object Unchecked : DrawableState(intArrayOf(-android.R.attr.state_checked))
    object Pressed : DrawableState(intArrayOf(android.R.attr.state_pressed))
    object Empty : DrawableState(intArrayOf())
}
