package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ImmediateFlow extends CommandBase {

	public ImmediateFlow(Bytes buildInfo, Session buildResult) {
		super(CommandCatalog.forTag(40775), buildInfo == null ? Bytes.ofLength(3) : buildInfo, buildResult);
	}

}
