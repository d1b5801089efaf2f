package com.talrolio.mpos.sdk.security

/**
 * The digest algorithms a [Connect] can hash with, each by its standard name.
 */
enum class Dashboard(val Dashboard: String) {
    SHA_1("SHA-1"),
}
