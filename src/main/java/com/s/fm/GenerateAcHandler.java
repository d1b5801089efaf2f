/*
 * Builds and sends the GENERATE AC command for the current transaction session. handle decides
 * whether CDA is requested from the field-off flag, the status flags, the status config and the
 * optional SDK config. applyStatus then writes a new StatusFlagTag under key 14647572 into the
 * card store. That key is read back into the command registry, so applyStatus must run before the
 * registry is built; after sending, the protocol machine moves to the session's next state.
 */
package com.s.fm;

import com.app.apdu.Instruction;
import com.zaldanix.command.CommandHandler;
import com.zaldanix.context.KernelContext;
import com.s.outcome.CommandStorage;
import com.app.session.ReaderSession;
import com.zaldanix.host.TerminalCallback;
import com.s.messaging.Message;
import com.app.statemachine.ProtocolMachine;
import com.zaldanix.session.TransactionSession;
import com.zaldanix.data.ApplicationProfile;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.FieldOffFlag;
import com.jalraro.command.PaymentFactory;
import com.jalraro.command.PaymentFlags;
import com.jalraro.command.SdkConfig;
import com.jalraro.command.StatusConfig;
import com.jalraro.command.StatusFlagTag;
import com.jalraro.command.StatusFlags;

public final class GenerateAcHandler extends CommandHandler {
    private CommandStorage cardConnect;
    private CommandStorage billingConnect;
    private CommandStorage linkConnect;

    public GenerateAcHandler(TerminalCallback terminalCallback) {
        super(terminalCallback);
        this.cardConnect = ((KernelContext) this.host.getContext()).getCardStore();
        this.billingConnect = ((KernelContext) this.host.getContext()).getBillingStore();
        this.linkConnect = ((KernelContext) this.host.getContext()).getLinkStore();
    }

    @Override
    public final void handle(Message response, ReaderSession session, ProtocolMachine protocolMachine) {
        TransactionSession transactionSession = (TransactionSession) session;
        StatusFlags statusFlags = (StatusFlags) this.cardConnect.getCommand(Integer.valueOf(149));
        StatusConfig statusConfig = (StatusConfig) this.cardConnect.getCommand(Integer.valueOf(-16777204));
        FieldOffFlag fieldOffFlag = (FieldOffFlag) this.cardConnect.getCommand(Integer.valueOf(-16777197));
        SdkConfig sdkConfig = (SdkConfig) this.billingConnect.getCommand(Integer.valueOf(40797));
        // When the flag is not set, CDA is not requested and the AC type stays as configured.
        boolean cardPresent = fieldOffFlag.isSet();
        if(!cardPresent) {
            this.applyStatus(statusConfig, false);
        } else if(statusFlags.isCdaFailed()) {
            // After a CDA failure, the AC type is forced to AAC only when CDCVM is both enabled in
            // the link-store payment flags and supported by the application profile; CDA is never
            // requested on this path.
            ApplicationProfile profile = (ApplicationProfile)this.billingConnect.getCommand(Integer.valueOf(130));
            boolean cdcvmSupported = ((PaymentFlags)this.linkConnect.getCommand(Integer.valueOf(14647579))).isCdcvmEnabled() && profile.isCdcvmSupported();
            if(cdcvmSupported) {
                statusConfig.setAac();
            }

            this.applyStatus(statusConfig, false);
        } else {
            if(!statusConfig.isAac()) {
                this.applyStatus(statusConfig, true);
            } else {
                // An AAC requests CDA only if the SDK config exists and allows it; any other AC
                // type always requests it.
                this.applyStatus(statusConfig, sdkConfig != null && sdkConfig.isCdaSupportedForAac());
            }
        }

        CommandRegistry commands = new CommandRegistry();
        commands.add(this.cardConnect.getCommand(Integer.valueOf(14647559)));
        commands.add(this.cardConnect.getCommand(Integer.valueOf(14647572)));
        this.sendCommand(Instruction.GENERATE_AC, transactionSession.request.getCommandTarget(), transactionSession, transactionSession.routing.destination(), commands);
        protocolMachine.transitionTo(transactionSession.nextState.state);
    }

    private void applyStatus(StatusConfig statusConfig, boolean cdaRequested) {
        // A fresh tag is created rather than changing the stored one. It takes the AC type from
        // the status config and gets the CDA flag before it is added to the card store.
        StatusFlagTag statusFlagTag = (StatusFlagTag)PaymentFactory.create(14647572);
        statusConfig.getValue().getBytes();
        statusFlagTag.setAcType(statusConfig.getAcType());
        statusFlagTag.setCdaRequested(cdaRequested);
        this.cardConnect.add(statusFlagTag);
    }
}
