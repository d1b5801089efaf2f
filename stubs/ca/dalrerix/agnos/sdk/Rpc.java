/*
 * Stand-in for the RPC message ids of the NFC engine library (outside code). The first byte of a
 * request or event names it; the numbering is this stand-in's own, shared by Dev and KmlEngine.
 */
package ca.dalrerix.agnos.sdk;

public final class Rpc {

    private Rpc() {
    }

    public enum Cmd {
        RPC_CMDID_REQ_PCD_DETECT(0x01),
        RPC_CMDID_REQ_PCD_REMOVE(0x02),
        RPC_CMDID_REQ_PCD_XCHNG(0x03),
        RPC_CMDID_EVT_PCD_SET_FIELD(0x81);

        public final byte id;

        Cmd(int id) {
            this.id = (byte) id;
        }
    }
}
