package com.jalraro.command;

import com.jalraro.data.Bytes;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ZeroFilledRequest extends CommandBase {

	public ZeroFilledRequest(Bytes terminalInfo) {
		super(ConfigKeys.lookup(40734),
				terminalInfo == null
						? Bytes.wrap(Stream.generate(() -> zeroDigit()).limit(8L).collect(Collectors.joining()).getBytes())
						: terminalInfo);
	}

	private static String zeroDigit() {
		return "0";
	}

}
