/*
 * Defines four kinds of composite key for monitor log events, each a subclass whose fields are
 * private and are reached only through equals, hashCode and toString. Two keys are equal only when
 * they are the same subclass and every field matches. hashCode combines the same fields, so equal
 * keys always hash alike and the keys behave as value keys in hash-based collections.
 */
package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode

/**
 * Describes a composite key with specific fields.
 */
internal sealed class MonitorLogEventKey {

    /**
     * Keyed by logging framework, protobuf type and size on disk.
     */
    class SizeOnDiskKey(
        private val loggingFramework: LoggingFramework,
        private val protobufType: ProtobufType,
        private val sizeOnDisk: SizeOnDisk
    ) : MonitorLogEventKey() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The type check comes first, so a key of another subclass is never equal, even when
            // its field values match.
            if (other !is SizeOnDiskKey) return false

            if (loggingFramework != other.loggingFramework) return false
            if (protobufType != other.protobufType) return false
            if (sizeOnDisk != other.sizeOnDisk) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loggingFramework.hashCode()
            // Folds with a multiplier of 31 in field order, the same fields that equals compares.
            // For fields hashing to a, b and c, the result is (31*a + b)*31 + c.
            result = 31 * result + protobufType.hashCode()
            result = 31 * result + sizeOnDisk.hashCode()
            return result
        }

        override fun toString(): String {
            return "SizeOnDiskKey(loggingFramework=$loggingFramework, protobufType=$protobufType, sizeOnDisk=$sizeOnDisk)"
        }
    }

    class UploadKey(
        private val loggingFramework: LoggingFramework,
        private val protobufType: ProtobufType,
        private val outcome: Outcome,
        private val statusCode: StatusCode?
    ) : MonitorLogEventKey() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UploadKey) return false

            if (loggingFramework != other.loggingFramework) return false
            if (protobufType != other.protobufType) return false
            if (outcome != other.outcome) return false
            if (statusCode != other.statusCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loggingFramework.hashCode()
            result = 31 * result + protobufType.hashCode()
            result = 31 * result + outcome.hashCode()
            // A null statusCode contributes 0, so two keys with null status codes and otherwise
            // equal fields compare and hash alike.
            result = 31 * result + (statusCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UploadKey(loggingFramework=$loggingFramework, protobufType=$protobufType, outcome=$outcome, statusCode=$statusCode)"
        }
    }

    /**
     * Holds the drop reason in place of outcome and status, so drops with different reasons stay
     * distinct keys.
     */
    class DropKey(
        private val loggingFramework: LoggingFramework,
        private val protobufType: ProtobufType,
        private val dropReason: DropReason
    ) : MonitorLogEventKey() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DropKey) return false

            if (loggingFramework != other.loggingFramework) return false
            if (protobufType != other.protobufType) return false
            if (dropReason != other.dropReason) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loggingFramework.hashCode()
            result = 31 * result + protobufType.hashCode()
            result = 31 * result + dropReason.hashCode()
            return result
        }

        override fun toString(): String {
            return "DropKey(loggingFramework=$loggingFramework, protobufType=$protobufType, dropReason=$dropReason)"
        }
    }

    /**
     * Has no protobufType, so entries with the same framework and size map to one key whatever the
     * message type.
     */
    class DatabaseFileSizeKey(
        private val loggingFramework: LoggingFramework,
        private val sizeOnDisk: SizeOnDisk
    ) : MonitorLogEventKey() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DatabaseFileSizeKey) return false

            if (loggingFramework != other.loggingFramework) return false
            if (sizeOnDisk != other.sizeOnDisk) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loggingFramework.hashCode()
            // Example: with field hash codes 2 and 5, the result is 31*2 + 5 = 67.
            result = 31 * result + sizeOnDisk.hashCode()
            return result
        }

        override fun toString(): String {
            return "DatabaseFileSizeKey(loggingFramework=$loggingFramework, sizeOnDisk=$sizeOnDisk)"
        }
    }
}
