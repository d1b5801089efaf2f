package com.jalraro.command;

import com.jalraro.data.Bytes;

public class EnableRequest extends CommandBase {

	public EnableRequest(Bytes terminalInfo) {
		super(ConfigKeys.lookup(14647559), terminalInfo == null ? Bytes.ofLength(255) : terminalInfo);
	}

}
