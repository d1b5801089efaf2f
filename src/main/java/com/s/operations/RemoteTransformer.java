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
  
  public RemoteTransformer(TerminalBase aTerminalKey, Address aBusinessCode, ReaderContext aRdrSession)
  {
    this.terminal = aTerminalKey;
    this.kernelId = aBusinessCode;
    this.readerConnect = aRdrSession;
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
        CommandBuilder gpob = (CommandBuilder)ApduResponse.responseCache.get(key);
        // The challenge is sent from offset 0 for the given length.
        Message gacCmd = gpob.transformCommand(this.kernelId, challenge, 0, length);
        final Message resp = this.readerConnect.transceive(gacCmd);
        new ResponseHandler(resp.getPayload())
        {
          @Override
          public final void onSuccess()
          {
            DataResponse disp = (DataResponse)resp.getPayload();
            response[0] = disp.payload.getBytes();
            SdkLogger log = RemoteTransformer.this.logger;
          }
          
          @Override
          public final void onError()
          {
            Exception ex = ((ErrorPayload)resp.getPayload()).exception;
            SdkLogger log = RemoteTransformer.this.logger;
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
