/*
 * Template built from a fixed config key; null data becomes a new two-byte buffer.
 */
package com.jalraro.command;

public class ExtendedTemplate extends EmvTemplate {
	
	public ExtendedTemplate(com.jalraro.data.ByteData serviceData) {
		super(ConfigKeys.lookup(14648070), serviceData==null?com.jalraro.data.ByteData.allocate(2):serviceData);
	}
}
