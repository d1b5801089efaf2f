package com.jalraro.command;

import com.jalraro.data.Bytes;

public class BasicSession extends Session {
	
	public BasicSession(Bytes terminalInfo) {
		super(ConfigKeys.lookup(-16777215), terminalInfo);
	}

}
