package com.s.relay;

import com.lorrerex.emv.ApduCommand;
import com.zaldanix.session.DataStore;
import com.zaldanix.session.CardSessionScope;
import com.s.exceptions.ReaderException;
import com.s.messaging.Message;
import com.s.operations.PayloadSource;
import com.app.statemachine.ProtocolMachine;
import com.s.runtime.KernelContext;
import com.app.session.ReaderSession;
import com.s.session.Session;
import com.s.state.State;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.PaymentFactory;
import com.jalraro.data.Bytes;

/**
 * Builds the payload, stores it under two tags, then sends the relay resistance command carrying
 * one of them.
 */
public final class RelayResistanceState
  extends State
{
  private DataStore primaryStore;
  private PayloadSource payloadSource;
  
  public RelayResistanceState(KernelContext context, PayloadSource gpoPayloadProvider)
  {
    super(context);
    this.primaryStore = ((CardSessionScope)context.getStores()).kernelData();
    this.payloadSource = gpoPayloadProvider;
  }
  
  @Override
  public final void execute(Message message, ReaderSession readerSession, ProtocolMachine machine)
  {
    Session session = (Session)readerSession;
    CommandNode gpoTlv;
    try
    {
      // the same payload is stored under two tags
      byte[] gpoPayload = this.payloadSource.buildPayload();
      // Added to the primary store, while the second tag replaces any earlier entry with put, so a
      // repeated exchange keeps a single current value.
      CommandNode payloadTlv = PaymentFactory.create(40759, gpoPayload);
      this.primaryStore.add(payloadTlv);
      Bytes.wrap(gpoPayload).toHexString();
      gpoTlv = PaymentFactory.create(14648065, gpoPayload);
      this.primaryStore.put(gpoTlv);
    }
    catch (ReaderException apduException)
    {
      machine.reportError(message, apduException);
      return;
    }
    // The command carries only the second tag's node.
    CommandRegistry commands = new CommandRegistry();
    commands.add(gpoTlv);
    sendCommand(ApduCommand.RELAY_RESISTANCE, session.channel.current(), session, session.terminal.getParameters(), commands);
  }
}
