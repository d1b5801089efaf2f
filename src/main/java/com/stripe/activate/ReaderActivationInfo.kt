/*
 * Describes how a reader is activated; NotEmbedded fixes the embedded, offline-token and remote
 * POS values and lets only the connection type and the expanded-location flag vary.
 */
package com.stripe.activate

import com.stripe.proto.api.rest.ConnectionType
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb

interface ReaderActivationInfo {
    val connectionType: ConnectionType?
    val shouldActivateWithExpandedLocation: Boolean
    val generateOfflineSessionTokenOnActivate: Boolean
    val isEmbedded: Boolean
    val remotePosSdkVersionInfo: VersionInfoPb?
    val remotePosSecondarySdkVersionInfo: VersionInfoPb?
    val remotePosDeviceInfo: DeviceInfo?

    data class NotEmbedded(
        override val connectionType: ConnectionType? = null,
        override val shouldActivateWithExpandedLocation: Boolean = true
    ) : ReaderActivationInfo {
        private val connectionToken: String = ""

        // Properties declared in the body are left out of the data class's equals, hashCode and
        // copy, so two NotEmbedded values compare equal whenever their two constructor values
        // match.
        override val isEmbedded: Boolean = false
        override val generateOfflineSessionTokenOnActivate: Boolean = false

        override val remotePosSdkVersionInfo: VersionInfoPb? = null

        override val remotePosSecondarySdkVersionInfo: VersionInfoPb? = null

        override val remotePosDeviceInfo: DeviceInfo? = null
    }
}
