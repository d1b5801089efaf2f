package com.jalraro.command;

import com.jalraro.data.Bytes;

public class IdleRequest extends CommandBase {

	public IdleRequest(Bytes terminalInfo) {
		super(CommandCatalog.forTag(14647558), terminalInfo == null ? Bytes.ofLength(255) : terminalInfo);
	}

}
