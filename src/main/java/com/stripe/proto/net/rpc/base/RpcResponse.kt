package com.stripe.proto.net.rpc.base

/**
 * An RPC response a transport returns. Proto model: no field of it is read here.
 */
class RpcResponse
