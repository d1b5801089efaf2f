package com.jalraro.command;

import com.jalraro.data.Bytes;

public class OfflineAuthFlow extends CommandBase {

	public OfflineAuthFlow(Bytes terminalInfo) {
		super(ConfigKeys.lookup(40759), terminalInfo == null ? Bytes.ofLength(4) : terminalInfo);
	}

}
