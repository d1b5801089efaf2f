package com.zaldanix.key;

import com.s.logging.SdkLogger;
import com.s.operations.Transformer;

/**
 * Classe que cria instancias de {@link PublicKey}.
 *
 * Uma instancia pode ser criada pelo metodo
 * {@link #createIccKeyRecord(byte[], byte[], byte[], byte[], int, byte[], Transformer) createIccKeyRecord}
 * ou pelo metodo {@link #createIssuerKeyRecord(byte[], byte[], byte[], byte[], int, Transformer)
 * createIssuerKeyRecord}.
 */
public class ReaderFactory {
    private static final String COMPONENT_ID = "ContactlessReaderSdk::core";
    private static final String CONTEXT_ID = ReaderFactory.class.getName().getClass().getSimpleName();
    private static final String VERSION = "3.0.4";

    static {
        // Obtains the logger when the class loads; the returned instance is not kept.
        SdkLogger.create(COMPONENT_ID, CONTEXT_ID, VERSION);
    }

    /**
     * Only static factory methods; no instances.
     */
    private ReaderFactory() {
    }

    /**
     * Cria uma instancia de Icc Public Key.
     * @param certificate certificado
     * @param exponent expoente
     * @param remainder resto
     * @param pan PAN
     * @param recoveredSDataLength tamanho dos dados
     * @param staticData dados estaticos
     * @param transformer transformador
     * @return instancia criada, ou null em caso de falha
     */
    public static PublicKey createIccKeyRecord(
        final byte[] certificate,
        final byte[] exponent,
        final byte[] remainder,
        final byte[] pan,
        final int recoveredSDataLength,
        final byte[] staticData,
        final Transformer transformer)
    {

        // Any exception, including a failed certificate assessment, is swallowed and null is
        // returned with no cause kept. Callers must check for null.
        try{
            return new IccPublicKey(certificate,
                exponent,
                remainder,
                pan,
                recoveredSDataLength,
                staticData,
                transformer
            );
        }
        catch(Exception e){
            return null;
        }
    }


    /**
     * Cria uma instancia de Issuer Public Key.
     * @param certificate certificado
     * @param exponent expoente
     * @param remainder resto
     * @param pan PAN
     * @param certificateLength tamanho do certificado
     * @param transformer transformador
     * @return instancia criada, ou null em caso de falha
     */
    public static PublicKey createIssuerKeyRecord(
        final byte[] certificate,
        final byte[] exponent,
        final byte[] remainder,
        final byte[] pan,
        final int certificateLength,
        final Transformer transformer)
    {
        // Same contract as the ICC variant: any failure yields null.
        try{
            return new IssuerPublicKey(certificate,
                exponent,
                remainder,
                pan,
                certificateLength,
                transformer
            );
        }
        catch(Exception e){
            return null;
        }
    }

}
