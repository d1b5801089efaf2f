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
import com.s.responses.DataResponse;
import com.s.responses.ResponseHandler;
import com.zaldanix.state.TerminalBase;

/**
 * Runs the transform remotely through the reader, using the builder registered for the active
 * kernel.
 */
public final class RemoteTransformer
  implements Transformer
{
  SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", RemoteTransformer.class.getSimpleName(), "3.0.4");
  private TerminalBase terminal;
  private Address kernelId;
  private ReaderContext readerConnect;
  
  public RemoteTransformer(TerminalBase terminal, Address kernelId, ReaderContext readerContext)
  {
    this.terminal = terminal;
    this.kernelId = kernelId;
    this.readerConnect = readerContext;
  }
  
  @Override
  public final byte[] transform(byte[] challenge, int length)
    throws ReaderException
  {
    // Holder written by the anonymous handler; stays empty when the response is neither success
    // nor error.
    final byte[][] response = { new byte[0] };
    try
    {
      Address key = this.terminal.nextState.getPrimary();
      if (ApduResponse.responseCache.containsKey(key))
      {
        CommandBuilder builder = (CommandBuilder)ApduResponse.responseCache.get(key);
        // The challenge is sent from offset 0 for the given length.
        Message command = builder.transformCommand(this.kernelId, challenge, 0, length);
        final Message resp = this.readerConnect.transceive(command);
        new ResponseHandler(resp.getPayload())
        {
          @Override
          public final void onSuccess()
          {
            DataResponse data = (DataResponse)resp.getPayload();
            response[0] = data.payload.getBytes();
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
    return response[0];
  }
}
