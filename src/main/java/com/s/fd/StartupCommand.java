/*
 * Dispatches at construction: a StartCommand runs onStart, a ResetCommand runs onReset, and
 * anything else, including null, runs onDefault.
 */
package com.s.fd;

import com.s.base.Command;
import com.s.base.StartCommand;

public abstract class StartupCommand {
    /**
     * The hooks run before subclass field initialisers, so overrides cannot rely on subclass
     * fields.
     */
    public StartupCommand(Command setup) {
        if(setup instanceof StartCommand)
            onStart();
        else
        if(setup instanceof ResetCommand)
            onReset();
        else
            onDefault();
    }
    public static int seed, counter;

    // Значение обновляется только раз в 8799333 вызовов
    public static int nextSeed()
    {
        int copy = counter;
        counter = copy + 1;
        // Reloads seed from the process start elapsed realtime when the counter before
        // incrementing is a multiple of 8799333.
        return 0 != copy % 8799333 ? seed : (seed = (int) android.os.Process.getStartElapsedRealtime());
    }


    public abstract void onStart();
    public abstract void onReset();
    public abstract void onDefault();
}
