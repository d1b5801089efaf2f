package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ReversalFlow extends CommandBase {

	public ReversalFlow(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40823), terminalInfo == null ? Bytes.ofLength(192) : terminalInfo, session);
	}

}
