package com.s.operations;

import com.s.commands.CommandBuilder;
import com.s.exceptions.ReaderException;
import com.app.apdu.ApduException;
import com.s.addressing.Address;
import com.s.logging.SdkLogger;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.reader.ReaderContext;
import com.zaldanix.message.ApduResponse;
import com.s.fd.NodeCommand;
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
  
  public PayloadBuilder(TerminalBase terminal, Address kernelId, ReaderContext readerContext)
  {
    this.terminal = terminal;
    this.kernelId = kernelId;
    this.readerConnect = readerContext;
  }
  
  @Override
  public final byte[] buildPayload() throws ReaderException
  {
    // One-element array so the anonymous handler can write the result back.
    final byte[][] gpo = { new byte[0] };
    try
    {
      Address key = this.terminal.nextState.getPrimary();
      if (ApduResponse.responseCache.containsKey(key))
      {
        CommandBuilder builder = (CommandBuilder)ApduResponse.responseCache.get(key);
        // The constant 4 is passed through unchanged to the builder.
        Message command = builder.payloadCommand(this.kernelId, 4);
        final Message resp = this.readerConnect.transceive(command);
        // The handler dispatches on the response when constructed; only onSuccess stores a value.
        new ResponseHandler(resp.getPayload())
        {
          @Override
          public final void onSuccess()
          {
            NodeCommand cmd = (NodeCommand)resp.getPayload();
            gpo[0] = cmd.node.getValue().getBytes();
          }
          
          @Override
          public final void onError()
          {
            Exception ex = ((ErrorPayload)resp.getPayload()).exception;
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
    return gpo[0];
  }
}
