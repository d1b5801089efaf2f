/*
 * Config store backed by a mutable string map, empty unless one is supplied.
 */
package com.s.config

class MapConfigStore (
	private val values: MutableMap<String, String> = mutableMapOf(),
) : ConfigStore
