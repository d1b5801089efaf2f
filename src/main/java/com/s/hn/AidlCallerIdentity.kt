/*
 * Identifies an AIDL caller by nullable package name, process id and user id.
 */
package com.s.hn

data class AidlCallerIdentity(
  val packageName: String?,
  val pid: Int,
  val uid: Int
)
