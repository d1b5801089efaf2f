package com.jalraro.command;

import com.jalraro.data.Bytes;

public class WriteRequest extends CommandBase {

	public WriteRequest(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40776), terminalInfo == null ? Bytes.ofLength(255) : terminalInfo, session);
	}

}
