/*
 * Builds a tag node for a constructed tag. When the node is made, each child is encoded as tag,
 * length and value, in the order the map iterates, and the joined bytes become the node's value;
 * the map is kept as children.
 */
package com.jalraro.command;

import com.jalraro.data.Bytes;

import java.util.Map;

/** A constructed tag node built from its child nodes; its value is their TLVs one after another. */
public class ConstructedTag extends CommandNode {

    protected final Map<Integer, CommandNode> children;

    public ConstructedTag(CommandInfo info, Map<Integer, CommandNode> children) {
        super(info, encode(children));
        this.children = children;
    }

    protected static Bytes encode(Map<Integer, CommandNode> children) {
        Bytes value = Bytes.ofLength(0);
        for (Map.Entry<Integer, CommandNode> child : children.entrySet()) {
            byte[] content = child.getValue().getValue().toBytes();
            int length = content.length;
            value.append(Bytes.fromInt(child.getKey()));
            // Length field as in BER: up to 127 is one byte, 128 to 255 is 81 plus the length (200
            // gives 81 C8), and larger is 82 plus two bytes (300 gives 82 01 2C).
            if (length > 0xFF) {
                value.appendBytes(new byte[]{(byte) 0x82, (byte) (length >> 8), (byte) length});
            } else if (length > 0x7F) {
                value.appendBytes(new byte[]{(byte) 0x81, (byte) length});
            } else {
                value.appendBytes(new byte[]{(byte) length});
            }
            value.appendBytes(content);
        }
        return value;
    }
}
