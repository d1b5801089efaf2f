package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ReadRequest extends CommandBase {

	public ReadRequest(Bytes terminalInfo, Session session) {
		super(CommandCatalog.forTag(40717), terminalInfo == null ? Bytes.ofLength(5) : terminalInfo, session);
	}

}
