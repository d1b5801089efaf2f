package com.s.operations;

import com.s.commands.CommandBuilder;
import com.s.exceptions.ReaderException;
import com.app.apdu.ApduException;
import com.s.addressing.Address;
import com.s.logging.SdkLogger;
import com.s.messaging.ErrorPayload;
import com.s.messaging.Message;
import com.s.model.ParseResult;
import com.s.reader.ReaderContext;
import com.zaldanix.message.ApduResponse;
import com.s.responses.DataResponse;
import com.s.fd.NodeCommand;
import com.s.responses.ParseResponse;
import com.s.responses.ResponseHandler;
import com.zaldanix.state.TerminalBase;
import com.jalraro.command.ReadyState;

/**
 * Each operation sends one command through the reader and maps the reply via a response handler.
 * Every failure surfaces as ReaderException.
 */
public final class RemoteDataOperations
  implements DataOperations
{
  SdkLogger logger = SdkLogger.create("ContactlessReaderSdk::core", RemoteDataOperations.class.getSimpleName(), "3.0.4");
  private TerminalBase terminal;
  private Address kernelId;
  private ReaderContext readerConnect;
  
  @Override
  public final boolean check(byte[] track2, byte[] arc, byte[] div)
    throws ReaderException
  {
    // Defaults to true, so a response handled by onOther makes check report ready.
    final boolean[] response = { true };
    try
    {
      Address key = this.terminal.nextState.getPrimary();
      // The builder registry is keyed by the active kernel of the terminal, not by the kernel id
      // held here.
      if (ApduResponse.responseCache.containsKey(key))
      {
        CommandBuilder builder = (CommandBuilder)ApduResponse.responseCache.get(key);
        Message command = builder.checkCommand(this.kernelId, track2, arc, div);
        final Message resp = this.readerConnect.transceive(command);
        new ResponseHandler(resp.getPayload())
        {
          @Override
          public final void onSuccess()
          {
            NodeCommand cmd = (NodeCommand)resp.getPayload();
            // Assumes the returned TLV is a ReadyState; any other type fails the cast and becomes
            // a ReaderException.
            ReadyState rdState = (ReadyState)cmd.node;
            response[0] = rdState.isReady();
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
  
  public RemoteDataOperations(TerminalBase terminal, Address kernelId, ReaderContext readerContext)
  {
    this.terminal = terminal;
    this.kernelId = kernelId;
    this.readerConnect = readerContext;
  }
  
  @Override
  public final byte[] process(byte[] dataAuth, byte[] ipn, byte[] odaData)
    throws ReaderException
  {
    // Defaults to an empty array when the response is neither success nor error.
    final byte[][] response = { new byte[0] };
    try
    {
      Address key = this.terminal.nextState.getPrimary();
      if (ApduResponse.responseCache.containsKey(key))
      {
        CommandBuilder builder = (CommandBuilder)ApduResponse.responseCache.get(key);
        Message command = builder.processCommand(this.kernelId, dataAuth, ipn, odaData);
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
  
  @Override
  public final boolean verify(byte[] apduData, byte[] odaData)
    throws ReaderException
  {
    // Defaults to false, unlike check, so an unrecognized response reports not verified.
    final boolean[] response = { false };
    try
    {
      Address key = this.terminal.nextState.getPrimary();
      if (ApduResponse.responseCache.containsKey(key))
      {
        CommandBuilder builder = (CommandBuilder)ApduResponse.responseCache.get(key);
        Message command = builder.verifyCommand(this.kernelId, apduData, odaData);
        final Message resp = this.readerConnect.transceive(command);
        new ResponseHandler(resp.getPayload())
        {
          @Override
          public final void onSuccess()
          {
            NodeCommand cmd = (NodeCommand)resp.getPayload();
            ReadyState rdState = (ReadyState)cmd.node;
            response[0] = rdState.isReady();
          }
          
          @Override
          public final void onError()
          {
            Exception ex = ((ErrorPayload)resp.getPayload()).exception;
            throw new ApduException(ex);
          }
          
          @Override
          public final void onOther()
          {
          }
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
  
  @Override
  public final ParseResult parse(byte[] odaData, byte[] ipn)
    throws ReaderException
  {
    // Stays null unless the response succeeds; callers must handle a null result.
    final ParseResult[] response = new ParseResult[1];
    try
    {
      Address key = this.terminal.nextState.getPrimary();
      if (ApduResponse.responseCache.containsKey(key))
      {
        CommandBuilder builder = (CommandBuilder)ApduResponse.responseCache.get(key);
        Message command = builder.parseCommand(this.kernelId, odaData, ipn);
        final Message resp = this.readerConnect.transceive(command);
        new ResponseHandler(resp.getPayload())
        {
          @Override
          public final void onSuccess()
          {
            ParseResponse cmd = (ParseResponse)resp.getPayload();
            response[0] = cmd.data;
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
