package com.s.relay;

import com.s.config.TerminalConfig;
import com.s.outcome.TransactionFlow;
import com.jalraro.status.SecondaryStatus;
import com.jalraro.status.PrimaryStatus;
import com.s.addressing.Address;
import com.s.messaging.Message;
import com.zaldanix.message.ProcessMessageBuilder;
import com.s.runtime.KernelContext;
import com.zaldanix.message.ApduResponse;
import com.s.response.ResponseState;
import com.s.session.Session;
import com.jalraro.command.CommandNode;
import com.jalraro.command.CommandRegistry;
import com.jalraro.command.PaymentFactory;
import com.jalraro.command.StatusFlags;
import com.zaldanix.bytes.ByteUtils;
import com.jalraro.data.Bytes;

import java.util.List;

/**
 * Checks the measured exchange time against terminal and card limits, retries the exchange or
 * records the outcome flags.
 */
public final class RelayResponseState
  extends ResponseState
{
  private final RelayResistanceState relayState;
  
  @Override
  public final void onStatusCode(short statusCode)
  {
    finish(this.flow.startWithBillingAndCode(SecondaryStatus.STATUS_BYTES, statusCode), false);
  }
  
  @Override
  public final void processTags(List<CommandNode> commands)
  {
    Session session = (Session)this.readerSession;
    this.cardData.addAll(commands);
    StatusFlags statusFlags = (StatusFlags)this.kernelData.get(Integer.valueOf(149));
    // measured time minus the configured allowances, never below zero
    int measuredTime = (int)Math.floor(Math.max(0.0F, (float)(this.exchange.duration * 10L) - readTerminalValue(14647604) - Math.min(readTerminalValue(14647605), readFromCache(14648069))));
    // Stored as a two-byte value, so the result is expected to fit in 16 bits.
    CommandNode node = PaymentFactory.create(14648070, ByteUtils.toBytes(measuredTime, 2));
    this.kernelData.put(node);
    // A time below the card minimum less the terminal allowance fails the transaction as a card
    // data error.
    if (measuredTime < Math.max(0, readFromCache(14648067) - readTerminalValue(14647602)))
    {
      TransactionFlow transactionFlow = this.flow;
      SecondaryStatus errorState = SecondaryStatus.CARD_DATA_ERROR;
      transactionFlow.addProfileRecords();
      finish(transactionFlow.startWithError(errorState), false);
      return;
    }
    int ti = readFromCache(14648068);
    int ti1 = readTerminalValue(14647603);
    boolean shouldRetryContactless = measuredTime > ti + ti1;
    int retryCount = session.retryCount;
    int mismatchThreshold = readTerminalValue(14647607);
    int accuracyThreshold = readTerminalValue(14647606);
    // above the limit: repeat the exchange, at most twice
    if ((retryCount < 2) && (shouldRetryContactless))
    {
      session.retryCount += 1;
      this.relayState.execute(this.request, this.readerSession, this.protocolMachine);
    }
    else
    {
      // Records how many retries were used before finishing.
      node = PaymentFactory.create(14648071, Bytes.fromInt(retryCount).getBytes());
      this.kernelData.put(node);
      if (shouldRetryContactless) {
        statusFlags.setTimeLimitsExceeded();
      }
      int ei = readTerminalValue(14647605);
      int ti2 = readFromCache(14648069);
      int ti3 = readFromCache(14648067);
      // Zero values short-circuit first so the ratio divisions never divide by zero. The two
      // percentage ratios compare the card and terminal values in both directions against the
      // terminal limit.
      if (((ti2 == 0) || (ei == 0)) || (ti2 * 100 / ei < mismatchThreshold) || (ei * 100 / ti2 < mismatchThreshold) || (Math.max(0, measuredTime - ti3) > accuracyThreshold))
      {
        statusFlags.setThresholdExceeded();
      }
      // Set on every non-failing path, whether or not limits were exceeded.
      statusFlags.setRelayResistancePerformed();
      finish(null, true);
    }
  }
  
  @Override
  public final void onError(PrimaryStatus error)
  {
    finish(this.flow.startWithCallback(error), false);
  }
  
  /**
   * A missing tag reads as 0, which feeds the zero checks in the threshold test.
   */
  private int readFromCache(int tagHex)
  {
    CommandNode tlv = this.cardData.get(Integer.valueOf(tagHex));
    if (tlv != null)
    {
      byte[] byteValue = tlv.getValue().getBytes();
      return ByteUtils.toInt(byteValue);
    }
    return 0;
  }
  
  /**
   * Same as readFromCache but reads terminal configuration; absent tags count as 0.
   */
  private int readTerminalValue(int tagHex)
  {
    CommandNode tlv = TerminalConfig.get(Integer.valueOf(tagHex));
    if (tlv != null)
    {
      byte[] byteValue = tlv.getValue().getBytes();
      return ByteUtils.toInt(byteValue);
    }
    return 0;
  }
  
  public RelayResponseState(KernelContext context, RelayResistanceState relayState, TerminalConfig terminalConfig)
  {
    super(context, terminalConfig);
    this.relayState = relayState;
  }
  
  @Override
  public final Message createRequest(CommandRegistry commands, boolean flag)
  {
    Session session = (Session)this.readerSession;
    Address key = session.terminal.kernelId();
    // A builder must be registered for the session's kernel, otherwise no request can be made.
    if (ApduResponse.responseCache.containsKey(key))
    {
      return ((ProcessMessageBuilder)ApduResponse.responseCache.get(key)).createSaasRequest(session.terminal.getParameters(), commands, flag);
    }
    throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
  }
  
  @Override
  public final void onParsingError()
  {
    TransactionFlow transactionFlow = this.flow;
    SecondaryStatus errorState = SecondaryStatus.PARSING_ERROR;
    transactionFlow.addProfileRecords();
    finish(transactionFlow.startWithError(errorState), false);
  }
}
