package com.jalraro.command;

import com.jalraro.data.Bytes;

public class RefundFlow extends CommandBase {

	public RefundFlow(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40822), terminalInfo == null ? Bytes.ofLength(192) : terminalInfo, session);
	}
}
