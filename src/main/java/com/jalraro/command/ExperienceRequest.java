package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ExperienceRequest extends CommandBase {
	
	public ExperienceRequest(Bytes terminalInfo, Session session) {
		super(CommandCatalog.forTag(143), terminalInfo == null ? Bytes.ofLength(1) : terminalInfo, session);
	}
}
