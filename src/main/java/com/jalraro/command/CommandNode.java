/*
 * Models a command as a node holding its CommandInfo, a DataValue payload and an optional parent,
 * so nodes form a tree whose children are parsed from the payload on request. Tag, code, name,
 * category and origin all come from the info. Nodes built from a bare code get UNKNOWN info.
 * release disposes the payload and drops the parent link.
 */
package com.jalraro.command;

import com.jalraro.data.ByteData;
import com.jalraro.data.DataValue;
import com.jalraro.data.ReleaseHelper;
import com.jalraro.data.Releasable;
import com.jalraro.parser.ChildParser;
import com.jalraro.util.NameMapper;
import com.pelvinex.vac.tc.jalraro.Exception.VacTcSdkException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommandNode implements Releasable {

    private final CommandInfo info;
    protected DataValue data;
    /**
     * Not final, so release can clear it; it stays null for nodes made by the two-argument
     * constructors.
     */
    private CommandNode parent;

    public CommandNode(CommandInfo info, DataValue data) {
        this.info = info;
        this.data = data;
    }

    @Override
    public void release() {
        ReleaseHelper.dispose(data);
        // Clearing the link means a released node no longer keeps its parent reachable.
        parent = null;
    }

    public CommandNode(CommandInfo info, DataValue data, CommandNode parent) {
        this.info = info;
        this.data = data;
        this.parent = parent;
    }

    // Info falls back to UNKNOWN entries for the given code
    public CommandNode(int code, DataValue data) {
        // The source is null here, so origin() returns Origin.SaaS for nodes built this way.
        this.info = new CommandInfo(code, "UNKNOWN",
                null, Collections.emptyList(), CommandInfo.Category.UNKNOWN,
                Arrays.asList(CommandInfo.Scope.UNKNOWN));
        this.data = data;
    }

    // Full constructor with parent
    public CommandNode(int code, DataValue data, CommandNode parent) {
        this.info = new CommandInfo(code, "UNKNOWN",
                null, Collections.emptyList(), CommandInfo.Category.UNKNOWN,
                Arrays.asList(CommandInfo.Scope.UNKNOWN));
        this.data = data;
        this.parent = parent;
    }

    public DataValue getData() {
        return data;
    }

    public ByteData getValue() {
        return DataValue.of(data);
    }

    public int getTag() {
        return info.tag();
    }

    // Parses the child nodes held in the data value
    public List<CommandNode> children() throws Exception {
        // Nothing is cached, so each call parses the payload again.
        return ChildParser.parse(data, this);
    }

    public CommandInfo.Category category() {
        return info.category();
    }

    public int commandCode() {
        return info.code();
    }

    /**
     * These fields are static, so the call counter and the cached memory limit are shared by every
     * node.
     */
    public static int callCount = 0;
    public static int cachedLimit = 0;

    public Origin origin() {
        if (info.source() == null) {
            return Origin.SaaS;
        }

        // The mapped name must equal an Origin constant name, or Origin.valueOf throws
        // IllegalArgumentException.
        return Origin.valueOf(NameMapper.map(info.source()));
    }

    public boolean isConstructed() {
        // A code whose value is zero or negative returns false without calling invoke.
        if (DataValue.ofValue(info.code()).value() > 0) {
            Object[] args = {DataValue.ofValue(info.code()), 0};
            int firstKey = VacTcSdkException.dispatchKey();
            int secondKey = VacTcSdkException.dispatchKey();
            int thirdKey = VacTcSdkException.dispatchKey();
            // Tests bit 0x20 of the byte returned for the tag value
            if ((((Byte) DataValue.invoke(firstKey, 1550838629, VacTcSdkException.dispatchKey(), -1550838626,
                    secondKey, args, thirdKey)).byteValue() & 0x20) == 0x20) {
                return true;
            }
        }
        return false;
    }

    public static int cachedMaxMemory() {
        // Example: the first call sees callCount 0 and reads Runtime; callCount 1 through 6187380
        // return the cached value, and callCount 6187381 gives 0 again.
        int current = callCount % 6187381;
        callCount++;
        // Periodic refresh every 6187381 calls
        if (current == 0) {
            cachedLimit = (int) Runtime.getRuntime().maxMemory();
        }
        return cachedLimit;
    }

    public CommandNode parent() {
        return parent;
    }

    public String name() {
        return info.name();
    }

    public String toString() {
        // A root node shows a single space in place of the parent's code label.
        String parentLabel = parent != null
            ? DataValue.ofValue(parent.info.code()).label()
            : " ";

        return new StringBuilder(67)
                .append(DataValue.ofValue(info.code()).label())
                .append(" ")
                .append(info.name()).append(" ")
                .append(data != null ? data.label() : null)
                .append(" ").append(parentLabel)
                .toString();
    }

}
