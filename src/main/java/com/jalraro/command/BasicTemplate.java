/*
 * Template built from a fixed config key; null data becomes a new two-byte buffer.
 */
package com.jalraro.command;

public class BasicTemplate extends EmvTemplate {
	
	public BasicTemplate(com.jalraro.data.ByteData serviceData) {
		super(ConfigKeys.lookup(40813), serviceData==null?com.jalraro.data.ByteData.allocate(2):serviceData);
	}
}
