package com.jalraro.command;

import com.jalraro.data.Bytes;

public class OnlineAuthFlow extends CommandBase {

	public OnlineAuthFlow(Bytes terminalInfo) {
		super(ConfigKeys.lookup(40810), terminalInfo == null ? Bytes.ofLength(4) : terminalInfo);
	}

}
