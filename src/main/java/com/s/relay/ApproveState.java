package com.s.relay;

import com.zaldanix.session.DataStore;
import com.zaldanix.session.CardSessionScope;
import com.s.addressing.Address;
import com.s.messaging.Message;
import com.zaldanix.message.ProcessMessageBuilder;
import com.app.statemachine.ProtocolMachine;
import com.s.runtime.KernelContext;
import com.app.session.ReaderSession;
import com.zaldanix.message.ApduResponse;
import com.s.session.Session;
import com.s.state.State;
import com.jalraro.command.PaymentFlags;
import com.zaldanix.data.ApplicationProfile;
import com.jalraro.command.StatusFlags;

/**
 * Decides after the relay exchange whether the payment flow goes on or stops with a request built
 * for the terminal's kernel.
 */
public final class ApproveState
  extends State
{
  private DataStore primaryStore;
  private DataStore secondaryStore;
  private DataStore tertiaryStore;
  private RelayResistanceState nextHandler;
  
  public ApproveState(KernelContext context, RelayResistanceState gpoBuildState)
  {
    super(context);
    this.primaryStore = ((CardSessionScope)context.getStores()).kernelData();
    this.secondaryStore = ((CardSessionScope)context.getStores()).transactionData();
    this.tertiaryStore = ((CardSessionScope)context.getStores()).cardData();
    this.nextHandler = gpoBuildState;
  }
  
  @Override
  public final void execute(Message message, ReaderSession readerSession, ProtocolMachine machine)
  {
    Session session = (Session)readerSession;
    // The three stores are read by tag; each cast assumes the stored entry has that type,
    // otherwise a ClassCastException is raised here.
    StatusFlags statusFlags = (StatusFlags)this.primaryStore.get(Integer.valueOf(149));
    ApplicationProfile lastGpoBuilt = (ApplicationProfile)this.tertiaryStore.get(Integer.valueOf(130));
    PaymentFlags paymentFlags = (PaymentFlags)this.secondaryStore.get(Integer.valueOf(0xDF811B));
    paymentFlags.isEnabled();
    lastGpoBuilt.isSupported();
    // Both conditions must hold; if either flag is off, the mode bits are set and the transaction
    // ends.
    boolean allowGpoExecute = (paymentFlags.isEnabled()) && (lastGpoBuilt.isSupported());
    if (allowGpoExecute)
    {
      // Resets the retry counter so the next relay exchange starts with its full retry budget.
      session.retryCount = 0;
      this.nextHandler.execute(message, readerSession, machine);
      // Advances only after the handler has run, so the machine moves to whatever state that
      // handler left pending.
      machine.transitionTo(session.pending.current());
    }
    else
    {
      statusFlags.setRelayResistanceNotPerformed();
      Address key = session.terminal.kernelId();
      // With no builder registered for the kernel, no final request can be built, so this branch
      // throws instead of completing.
      if (ApduResponse.responseCache.containsKey(key))
      {
        Message request = ((ProcessMessageBuilder)ApduResponse.responseCache.get(key)).createSaasRequest(session.terminal.getParameters(), null, true);
        this.messenger.submit(request);
        machine.commit();
      }
      else
      {
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
      }
    }
  }
}
