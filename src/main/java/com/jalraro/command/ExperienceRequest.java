package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ExperienceRequest extends CommandBase {
	
	public ExperienceRequest(Bytes terminalInfo, CommandNode session) {
		super(ConfigKeys.lookup(143), terminalInfo == null ? Bytes.ofLength(1) : terminalInfo, session);
	}
}
