package com.stripe.proto.net.rpc.base

/**
 * An RPC request as it comes over AIDL. Proto model: its fields are read only through hidden names (RpcRequestReader).
 */
class RpcRequest
