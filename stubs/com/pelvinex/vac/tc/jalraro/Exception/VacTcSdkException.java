// Stand-in for the thin-client library's exception class, of which only the opaque token that
// the hidden dispatcher takes is called (under four names): the token is not decoded and stays 0.
package com.pelvinex.vac.tc.jalraro.Exception;

public class VacTcSdkException extends Exception {

    private static int token;

    public static int opaqueInt() {
        return token;
    }

    public static int nextToken() {
        return token;
    }

    public static int Billing() {
        return token;
    }

    public static int dispatchKey() {
        return token;
    }
}
