/*
 * Builds outgoing crypto request Messages. Each method fills a MessageBuilder with the matching id
 * from the shared CryptoRequestIds as its type, the module address as its target, the caller's
 * Address as its source, and a payload that wraps the arguments. Builders exist for random number,
 * SHA-1, CA key check, decrypt, issuer revocation and CA public key requests.
 */
package com.zalratec.crypto;

import com.zalratec.contract.CryptoRequests;
import com.zalratec.factory.RequestFactoryBase;
import com.s.addressing.Address;
import com.s.messaging.Message;
import com.s.messaging.MessageBuilder;
import com.s.fd.DataLengthCommand;
import com.s.fd.TripleDataCommand;
import com.s.fd.IntCommand;
import com.s.fd.PairCommand;


public final class CryptoRequestFactory extends RequestFactoryBase implements CryptoRequests {

    private CryptoRequestIds requestIds;
    /**
     * The same Address is handed to super and used as the target of every message built here.
     */
    private Address cryptoSdkClass;

    public CryptoRequestFactory(final CryptoRequestIds requestIds, final Address cryptoSdkClass) {
        super(cryptoSdkClass);

        this.requestIds = requestIds;
        this.cryptoSdkClass = cryptoSdkClass;
    }

    /**
     * The payload is an IntCommand of the requested length.
     */
    @Override
    public Message createRandomRequest(final Address command, final int length) {
        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.randomNumberRequest;
        requestBuilder.target = cryptoSdkClass;
        // length is wrapped as given, with no range check here.
        requestBuilder.payload = new IntCommand(length);
        requestBuilder.source = command;
        return requestBuilder.build();
    }

    /**
     * The payload covers length bytes of data from offset.
     */
    @Override
    public Message createSha1Request(final Address sha1RequestCmd, final byte[] data, final int offset, final int length) {
        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.sha1Request;
        requestBuilder.target = cryptoSdkClass;
        // data, offset and length go to DataLengthCommand unchanged; this method checks no bounds.
        requestBuilder.payload = new DataLengthCommand(data, offset, length);
        requestBuilder.source = sha1RequestCmd;
        return requestBuilder.build();
    }

    @Override
    public Message createCaKeyCheckRequest(final Address command, final byte[] rid, final byte[] caPublicKeyIndex) {
        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.caKeyPresentRequest;
        requestBuilder.target = cryptoSdkClass;
        // CA key check and CA public key requests carry the same PairCommand of rid and index, so
        // only the type Address tells them apart.
        requestBuilder.payload = new PairCommand(rid, caPublicKeyIndex);
        requestBuilder.source = command;
        return requestBuilder.build();
    }

    @Override
    public Message createDecryptRequest(
            final Address command,
            final byte[] data,
            final byte[] rid,
            final byte[] caPublicKeyIndex) {

        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.decryptRequest;
        requestBuilder.target = cryptoSdkClass;
        // The payload order is data, rid, index. The issuer check uses the same TripleDataCommand
        // type with rid, index and serial, so a receiver must read the slots according to the
        // request type.
        requestBuilder.payload = new TripleDataCommand(data, rid, caPublicKeyIndex);
        requestBuilder.source = command;
        return requestBuilder.build();
    }

    @Override
    public Message createIssuerCheckRequest(final Address command, final byte[] rid, final byte[] caPublicKeyIndex,
                                            final byte[] certSerialNumber) {
        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.issuerRevokedRequest;
        requestBuilder.target = cryptoSdkClass;
        // Unlike decrypt, the first slot here holds rid, not data.
        requestBuilder.payload = new TripleDataCommand(rid, caPublicKeyIndex, certSerialNumber);
        requestBuilder.source = command;
        return requestBuilder.build();
    }

    @Override
    public Message createCaPublicKeyRequest(final Address command, final byte[] rid, final byte[] caPublicKeyIndex) {
        final MessageBuilder requestBuilder = new MessageBuilder();
        requestBuilder.type = this.requestIds.caPublicKeyRequest;
        requestBuilder.target = cryptoSdkClass;
        requestBuilder.payload = new PairCommand(rid, caPublicKeyIndex);
        requestBuilder.source = command;
        return requestBuilder.build();
    }
}
