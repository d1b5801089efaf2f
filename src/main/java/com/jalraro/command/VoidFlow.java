package com.jalraro.command;

import com.jalraro.data.Bytes;

public class VoidFlow extends CommandBase {

	public VoidFlow(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40821), terminalInfo == null ? Bytes.ofLength(192) : terminalInfo, session);
	}
}
