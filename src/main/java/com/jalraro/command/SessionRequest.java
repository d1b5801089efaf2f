package com.jalraro.command;

import com.jalraro.data.Bytes;

public class SessionRequest extends CommandBase {

	public SessionRequest(Bytes terminalInfo) {
		super(ConfigKeys.lookup(14647592), terminalInfo == null ? Bytes.ofLength(1) : terminalInfo);
	}

}
