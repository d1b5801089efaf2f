package com.zalratec.crypto;

import com.zalratec.contract.CryptoRequests;
import com.zalratec.factory.RequestFactoryBase;
import com.zalratec.ident.Identifier;
import com.zalratec.message.Request;
import com.zalratec.message.RequestBuilder;
import com.s.fd.DataLengthCommand;
import com.zalratec.payload.DecryptCommand;
import com.s.fd.IntCommand;
import com.zalratec.payload.IssuerCheckCommand;
import com.zalratec.payload.KeyIndexCommand;

/**
 * Builds crypto requests, each aimed at one id from CryptoRequestIds and scoped to the identifier
 * given at construction.
 */
public final class CryptoRequestFactory extends RequestFactoryBase implements CryptoRequests {

    private CryptoRequestIds requestIds;
    private Identifier cryptoSdkClass;

    /**
     * The identifier goes both to the base factory and to the scope field used by every request
     * built here.
     */
    public CryptoRequestFactory(final CryptoRequestIds requestIds, final Identifier cryptoSdkClass) {
        super(cryptoSdkClass);

        this.requestIds = requestIds;
        this.cryptoSdkClass = cryptoSdkClass;
    }

    /**
     * The payload is always an IntCommand of 4.
     */
    @Override
    public Request createRandomRequest(final Identifier command, final int length) {
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.randomNumberRequest;
        requestBuilder.scope = cryptoSdkClass;
        requestBuilder.payload = new IntCommand(4);
        requestBuilder.command = command;
        return requestBuilder.build();
    }

    /**
     * The payload always starts at index 0 of data and covers length bytes.
     */
    @Override
    public Request createSha1Request(final Identifier sha1RequestCmd, final byte[] data, final int offset, final int length) {
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.sha1Request;
        requestBuilder.scope = cryptoSdkClass;
        requestBuilder.payload = new DataLengthCommand(data, 0, length);
        requestBuilder.command = sha1RequestCmd;
        return requestBuilder.build();
    }

    /**
     * Shares the KeyIndexCommand payload with createCaPublicKeyRequest; only the target id tells
     * the two apart.
     */
    @Override
    public Request createCaKeyCheckRequest(final Identifier command, final byte[] rid, final byte[] caPublicKeyIndex) {
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.caKeyPresentRequest;
        requestBuilder.scope = cryptoSdkClass;
        requestBuilder.payload = new KeyIndexCommand(rid, caPublicKeyIndex);
        requestBuilder.command = command;
        return requestBuilder.build();
    }

    /**
     * The data and the key reference from rid and caPublicKeyIndex travel together in one
     * DecryptCommand payload.
     */
    @Override
    public Request createDecryptRequest(
            final Identifier command,
            final byte[] data,
            final byte[] rid,
            final byte[] caPublicKeyIndex) {

        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.decryptRequest;
        requestBuilder.scope = cryptoSdkClass;
        requestBuilder.payload = new DecryptCommand(data, rid, caPublicKeyIndex);
        requestBuilder.command = command;
        return requestBuilder.build();
    }

    /**
     * Adds the certificate serial number to the key reference, so the handler can check that one
     * issuer certificate.
     */
    @Override
    public Request createIssuerCheckRequest(final Identifier command, final byte[] rid, final byte[] caPublicKeyIndex,
                                            final byte[] certSerialNumber) {
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.issuerRevokedRequest;
        requestBuilder.scope = cryptoSdkClass;
        requestBuilder.payload = new IssuerCheckCommand(rid, caPublicKeyIndex, certSerialNumber);
        requestBuilder.command = command;
        return requestBuilder.build();
    }

    /**
     * Same payload as createCaKeyCheckRequest but aimed at caPublicKeyRequest.
     */
    @Override
    public Request createCaPublicKeyRequest(final Identifier command, final byte[] rid, final byte[] caPublicKeyIndex) {
        final RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.target = this.requestIds.caPublicKeyRequest;
        requestBuilder.scope = cryptoSdkClass;
        requestBuilder.payload = new KeyIndexCommand(rid, caPublicKeyIndex);
        requestBuilder.command = command;
        return requestBuilder.build();
    }
}
