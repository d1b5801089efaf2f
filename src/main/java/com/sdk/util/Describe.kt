package com.sdk.util

/** The text form of card data holders: the class name only, so no card data reaches a log. */
fun describe(any: Any): String = any.javaClass.simpleName
