/*
 * Template built from a fixed config key; null data becomes a new two-byte buffer.
 */
package com.jalraro.command;

public class CompactTemplate extends EmvTemplate {

    public CompactTemplate(com.jalraro.data.ByteData serviceData) {
        super(ConfigKeys.lookup(14647603), serviceData==null?com.jalraro.data.ByteData.allocate(2):serviceData);
    }
}
