package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ForwardRequest extends SimpleCommand {

	public ForwardRequest(Bytes terminalInfo) {
		super(CommandCatalog.forTag(14647576), terminalInfo == null ? Bytes.ofLength(1) : terminalInfo);
	}

}
