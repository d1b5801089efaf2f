package com.jalraro.command;

import com.jalraro.data.Bytes;

public class IdleRequest extends CommandBase {

	public IdleRequest(Bytes terminalInfo) {
		super(ConfigKeys.lookup(14647558), terminalInfo == null ? Bytes.ofLength(255) : terminalInfo);
	}

}
