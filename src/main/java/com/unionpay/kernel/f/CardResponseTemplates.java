package com.unionpay.kernel.f;

import app.annotation.TlvField;
import config.ConstructedBase;

import java.util.HashMap;

/**
 * Target of the card's answers read by TlvCodec.deserialize: the FCI template (6F) of SELECT and
 * the response template (77) of GET PROCESSING OPTIONS; their data objects land in customTag.
 */
public class CardResponseTemplates {

    @TlvField(tag = 0x6F)
    public Template fci;

    @TlvField(tag = 0x77)
    public Template responseTemplate;

    public HashMap<String, byte[]> customTag;

    public static class Template extends ConstructedBase {
        public HashMap<String, byte[]> customTag;
    }
}
