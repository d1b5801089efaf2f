package com.jalraro.command;

import com.jalraro.data.Bytes;
import com.jalraro.flow.FlowState;

public class InitiateFlow extends CommandBase {

	private final FlowState state;

	public InitiateFlow(Bytes recordInfo, CommandNode session) {
		super(ConfigKeys.lookup(142), recordInfo, session);
		state = new FlowState(recordInfo);
	}

	public Bytes getConfig() {
		return state.next();
	}

	public boolean isConnected() {
		return state.isConnected();
	}

	public Bytes getBuildInfo() {
		return state.getInfo();
	}

	public Bytes getResult() {
		return state.getResult();
	}

	public boolean isReady() {
		return state.isReady();
	}

    public static int maxMemoryCached() {
        if(counter++ % 7476507 == 0) {
            cachedMemory = (int) Runtime.getRuntime().maxMemory();
        }
        return cachedMemory;
    }

    public static int counter;
    public static int cachedMemory;

}
