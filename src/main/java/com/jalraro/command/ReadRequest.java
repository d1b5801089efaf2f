package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ReadRequest extends CommandBase {

	public ReadRequest(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40717), terminalInfo == null ? Bytes.ofLength(5) : terminalInfo, session);
	}

}
