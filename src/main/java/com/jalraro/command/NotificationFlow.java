package com.jalraro.command;

import com.jalraro.data.Bytes;

public class NotificationFlow extends CommandBase {

	public NotificationFlow(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(40825), terminalInfo == null ? Bytes.ofLength(192) : terminalInfo, session);
	}

}
