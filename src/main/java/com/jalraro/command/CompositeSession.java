package com.jalraro.command;

import com.jalraro.data.Bytes;

import java.util.Map;

public class CompositeSession extends Session {

	public CompositeSession(CommandInfo command, Map<Integer, Session> sessions) {
		super(command, combine(sessions));
		this.sessions = sessions;
	}
	protected Map<Integer, Session> sessions;

	private static Bytes combine(Map<Integer, Session> sessions) {

		Bytes resultBuild = Bytes.fromInt(0);
		sessions.values().forEach((s) -> {
			addSession(resultBuild, s);
		});

		return resultBuild;
	}

	// appends tag, length and value of the nested session
	private static void addSession(Bytes buildResult, Session input) {
		buildResult
		.append(Bytes.fromInt(input.getTag()))
		.append(Bytes.fromInt(Bytes.lengthOf(input.getValue()).toInt()))
		.append(input.getValue());
	}

}
