/*
 * Template attached to a parent node; null data becomes a new eight-byte buffer.
 */
package com.jalraro.command;

public class ChildTemplate extends EmvTemplate {
	
	public ChildTemplate(com.jalraro.data.ByteData serviceData, CommandNode parent0) {
		super(ConfigKeys.lookup(40780), serviceData==null?com.jalraro.data.ByteData.allocate(8):serviceData, parent0);
	}
}
