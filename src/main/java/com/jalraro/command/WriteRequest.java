package com.jalraro.command;

import com.jalraro.data.Bytes;

public class WriteRequest extends CommandBase {

	public WriteRequest(Bytes terminalInfo, Session session) {
		super(CommandCatalog.forTag(40776), terminalInfo == null ? Bytes.ofLength(255) : terminalInfo, session);
	}

}
