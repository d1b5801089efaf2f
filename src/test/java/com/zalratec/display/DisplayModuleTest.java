package com.zalratec.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jalraro.command.UserInterfaceRequest;
import com.jalraro.elements.ElementGetters;
import com.s.addressing.Address;
import com.s.addressing.AddressIds;
import com.s.core.ServiceBase;
import com.s.dispatch.Dispatcher;
import com.s.dispatch.ExecutionMode;
import com.s.messaging.Message;
import com.zalratec.engine.EngineConnection;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The display module on a dispatcher: a display message request reaches the caller's listener and
 * is answered to the engine; an outcome request is taken and answered with nothing. The user
 * interface request itself is a tag (its constructor stops at the tag dictionary), so the request
 * carries none here.
 */
public class DisplayModuleTest {

    private final Address display = new Address(AddressIds.next(), "DISPLAY");
    private final Address caller = new Address(AddressIds.next(), "KERNEL");

    private final ElementGetters elements = new ElementGetters() {
        public Address getPrimary() { return caller; }
        public Address getSecondary() { return caller; }
        public Address getDisplayElement() { return display; }
        public Address getCryptoElement() { return null; }
        public Address getCryptoPeer() { return null; }
    };

    @Test
    public void displayRequestReachesTheListenerAndIsAnswered() {
        Dispatcher dispatcher = new Dispatcher();
        List<Message> replies = new ArrayList<>();
        List<UserInterfaceRequest> shown = new ArrayList<>();
        new DisplayModule(new EngineConnection(dispatcher, replies::add), elements, shown::add, ExecutionMode.SYNC);
        dispatcher.start();
        DisplayRequestFactory requests = (DisplayRequestFactory) ServiceBase.lookup(display);

        Message request = requests.createDataRequest(caller, caller, null);
        dispatcher.submit(request);
        dispatcher.submit(requests.createRequest(caller));

        assertEquals(1, shown.size());
        assertEquals(1, replies.size());
        assertSame(request.getType(), replies.get(0).getType());
        assertSame(caller, replies.get(0).getSource());
        assertSame(display, replies.get(0).getTarget());
    }
}
