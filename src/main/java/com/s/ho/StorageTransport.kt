package com.s.ho

/**
 * The transport a storage provider moves its data with; the files here use none of its members.
 */
interface StorageTransport
