package com.jalraro.command;

import com.jalraro.data.Bytes;

public class NotificationFlow extends CommandBase {

	public NotificationFlow(Bytes terminalInfo, Session session) {
		super(CommandCatalog.forTag(40825), terminalInfo == null ? Bytes.ofLength(192) : terminalInfo, session);
	}

}
