package com.jalraro.command;

import com.jalraro.data.Bytes;

public class ImmediateFlow extends CommandBase {

	public ImmediateFlow(Bytes buildInfo, CommandNode buildResult) {
		super(ConfigKeys.lookup(40775), buildInfo == null ? Bytes.ofLength(3) : buildInfo, buildResult);
	}

}
