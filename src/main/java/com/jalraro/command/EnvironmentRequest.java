package com.jalraro.command;

import com.jalraro.data.Bytes;

public class EnvironmentRequest extends CommandBase {

	public EnvironmentRequest(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(140), terminalInfo == null ? Bytes.ofLength(250) : terminalInfo, session);
	}

}
