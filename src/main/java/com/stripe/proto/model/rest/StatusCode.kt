/*
 * Each constant's Wire value is the HTTP code itself, for example NOT_FOUND encodes as 404.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.WireEnum

/** HTTP status of a REST response. */
enum class StatusCode(override val value: Int) : WireEnum {
    STATUS_CODE_UNSPECIFIED(0),
    OK(200),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    NOT_FOUND(404),
    TOO_MANY_REQUESTS(429),
    INTERNAL_SERVER_ERROR(500),
}
