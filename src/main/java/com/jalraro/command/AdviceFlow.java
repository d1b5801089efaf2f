package com.jalraro.command;

import com.jalraro.data.Bytes;

public class AdviceFlow extends CommandBase {

	public AdviceFlow(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40824), terminalInfo == null ? Bytes.ofLength(192) : terminalInfo, session);
	}

}
