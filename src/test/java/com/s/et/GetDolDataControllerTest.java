/*
 * Builds a GetDolDataController with a queue as its sink, a reader context exposing a dispatcher
 * and a base address, and a function that answers any input with its length followed by its first
 * byte. The test looks up the service at the controller's state address, casts it to a
 * RequestBuilder and submits a request carrying two bytes. It then waits up to ten seconds for the
 * answer to appear in the queue.
 */
package com.s.et;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jalraro.data.ByteData;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.dispatch.Dispatcher;
import com.s.messaging.Message;
import com.zaldanix.payload.BufferPayload;
import com.zaldanix.requests.RequestBuilder;
import com.zaldanix.terminal.ReaderContext;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** J24: GET DOL DATA: a request built by the controller's own request source is answered to its sink. */
public class GetDolDataControllerTest {

    @Test
    public void dataSentToTheGetDolDataStateIsAnsweredToTheSink() throws Exception {
        Dispatcher dispatcher = new Dispatcher();
        Address base = new Address(AddressIds.next(), "BASE");
        BlockingQueue<Message> sink = new LinkedBlockingQueue<>();
        // Answers arrive through sink::add. The function passed second to last maps {0x9F, 0x02}
        // to {2, 0x9F}: the length 2, then the first byte.
        GetDolDataController controller = new GetDolDataController(sink::add, new ReaderContext() {
            @Override
            public Dispatcher getDispatcher() {
                return dispatcher;
            }

            @Override
            public Address getBaseState() {
                return base;
            }
        }, data -> new byte[]{(byte) data.length, data[0]}, null);
        // Started only after the controller has been constructed.
        dispatcher.start();

        RequestBuilder requests = (RequestBuilder) ServiceBase.lookup(controller.getState());
        dispatcher.submit(requests.buildRequest(controller.getState(), new ByteData(new byte[]{(byte) 0x9F, 0x02})));

        // poll returns null on timeout, so a missing answer fails at the next line instead of
        // hanging.
        Message answer = sink.poll(10, TimeUnit.SECONDS);
        assertEquals(controller.getState(), answer.getTarget());
        assertArrayEquals(new byte[]{2, (byte) 0x9F}, ((BufferPayload) answer.getPayload()).buffer.getBytes());
    }
}
