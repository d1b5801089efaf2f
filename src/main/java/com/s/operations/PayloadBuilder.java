package com.s.operations;

import com.s.commands.CommandBuilder;
import com.s.exceptions.ReaderException;
import com.app.apdu.ApduException;
import com.s.addressing.Address;
import com.s.logging.SdkLogger;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.reader.ReaderContext;
import com.s.factory.MessageFactories;
import com.s.fd.DisplayCommand;
import com.s.responses.ResponseHandler;
import com.zaldanix.state.TerminalBase;

/**
 * Fetches the payload by sending a command through the reader and reading the returned TLV value.
 */
public final class PayloadBuilder
  implements PayloadSource
{
  SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", PayloadBuilder.class.getSimpleName(), "3.0.4");
  private TerminalBase terminal;
  private Address kernelId;
  private ReaderContext readerConnect;
  
  public PayloadBuilder(TerminalBase aTerminalKey, Address aBusinessCode, ReaderContext aRdrSession)
  {
    this.terminal = aTerminalKey;
    this.kernelId = aBusinessCode;
    this.readerConnect = aRdrSession;
  }
  
  @Override
  public final byte[] buildPayload() throws ReaderException
  {
    // One-element array so the anonymous handler can write the result back.
    final byte[][] gpo = { new byte[0] };
    try
    {
      Address key = this.terminal.nextState.getSecondary();
      if (MessageFactories.byAddress.containsKey(key))
      {
        CommandBuilder gpob = (CommandBuilder)MessageFactories.byAddress.get(key);
        // The constant 4 is passed through unchanged to the builder.
        Message gpocmd = gpob.payloadCommand(this.kernelId, 4);
        final Message resp = this.readerConnect.transceive(gpocmd);
        // The handler dispatches on the response when constructed; only onSuccess stores a value.
        new ResponseHandler(resp.getPayload())
        {
          @Override
          public final void onSuccess()
          {
            DisplayCommand cmd = (DisplayCommand)resp.getPayload();
            gpo[0] = cmd.tlv.getValue().getBytes();
            SdkLogger log = PayloadBuilder.this.logger;
          }
          
          @Override
          public final void onError()
          {
            Exception ex = ((ErrorPayload)resp.getPayload()).exception;
            SdkLogger log = PayloadBuilder.this.logger;
            throw new ApduException(ex);
          }
          
          @Override
          public final void onOther() {}
        };
      }
      else
      {
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
      }
    }
    catch (Exception e)
    {
      throw new ReaderException(e);
    }
    return ((byte[])gpo[0]);
  }
}
