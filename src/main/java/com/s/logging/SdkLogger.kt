package com.s.logging

/** A logger for one class of the SDK, named by the SDK tag, the class name and the SDK version. */
class SdkLogger private constructor(val tag: String, val className: String, val version: String) {
    companion object {
        @JvmStatic
        fun create(tag: String, className: String, version: String) = SdkLogger(tag, className, version)
    }
}
