package com.stripe.proto.model.common

/**
 * The SDK version an RPC request comes from. Proto model: the request context holds it and compares it whole; no field of it is read here.
 */
class VersionInfoPb
