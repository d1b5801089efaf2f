package com.jalraro.command;

public class BasicTemplate extends EmvTemplate {
	
	public BasicTemplate(com.jalraro.data.ByteData serviceData) {
		super(EmvTagRegistry.tag(40813), serviceData==null?com.jalraro.data.ByteData.allocate(2):serviceData);
	}
}
