/*
 * Decides whether relay resistance runs. When the payment flags in the secondary store are enabled
 * and the profile flags in the tertiary store are supported, it hands the message to the relay
 * resistance state and advances the machine. Otherwise it marks the status flags, sends a closing
 * request and completes the machine.
 */
package com.s.relay;

import com.s.data.TagStore;
import com.s.data.TagStores;
import com.s.kernel.KernelId;
import com.s.messages.Message;
import com.s.process.ProcessMessageBuilder;
import com.app.statemachine.ProtocolMachine;
import com.s.reader.ReaderContext;
import com.s.reader.ReaderSession;
import com.s.registry.BuilderRegistry;
import com.s.session.Session;
import com.s.state.State;
import com.jalraro.command.PaymentFlags;
import com.s.tlv.ProfileFlags;
import com.jalraro.command.StatusFlags;

public final class ApproveState
  extends State
{
  private TagStore primaryStore;
  private TagStore secondaryStore;
  private TagStore tertiaryStore;
  private RelayResistanceState nextHandler;
  
  public ApproveState(ReaderContext context, RelayResistanceState gpoBuildState)
  {
    super(context);
    this.primaryStore = ((TagStores)context.getStores()).primary();
    this.secondaryStore = ((TagStores)context.getStores()).secondary();
    this.tertiaryStore = ((TagStores)context.getStores()).tertiary();
    this.nextHandler = gpoBuildState;
  }
  
  @Override
  public final void execute(Message message, ReaderSession readerSession, ProtocolMachine machine)
  {
    Session session = (Session)readerSession;
    // Flags are read by tag and cast directly, so a value of another type stored under these tags
    // throws ClassCastException, and nothing here catches it.
    StatusFlags statusFlags = (StatusFlags)this.primaryStore.get(Integer.valueOf(149));
    ProfileFlags lastGpoBuilt = (ProfileFlags)this.tertiaryStore.get(Integer.valueOf(130));
    PaymentFlags paymentFlags = (PaymentFlags)this.secondaryStore.get(Integer.valueOf(0xDF811B));
    paymentFlags.isEnabled();
    lastGpoBuilt.isSupported();
    boolean allowGpoExecute = (paymentFlags.isEnabled()) && (lastGpoBuilt.isSupported());
    if (allowGpoExecute)
    {
      // Resets session.retryCount, which RelayResponseState reads to limit repeats, before the
      // first exchange.
      session.retryCount = 0;
      // The relay state runs first. Its execute returns normally even after it reports a failure
      // to the machine, so advance is still called.
      this.nextHandler.execute(message, readerSession, machine);
      machine.advance(session.pending.current());
    }
    else
    {
      statusFlags.setModeBitsOne();
      KernelId key = session.terminal.kernelId();
      if (BuilderRegistry.responseCache.containsKey(key))
      {
        // The request carries null commands and flag true, and it is sent before the machine
        // completes.
        Message request = ((ProcessMessageBuilder)BuilderRegistry.responseCache.get(key)).createSaasRequest(session.terminal.getParameters(), null, true);
        this.messenger.send(request);
        machine.complete();
      }
      else
      {
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
      }
    }
  }
}
