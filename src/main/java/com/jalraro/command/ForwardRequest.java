package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ForwardRequest extends Session {

	public ForwardRequest(Bytes terminalInfo) {
		super(ConfigKeys.lookup(14647576), terminalInfo == null ? Bytes.ofLength(1) : terminalInfo);
	}

}
