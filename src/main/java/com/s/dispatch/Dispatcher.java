package com.s.dispatch;

import com.s.addressing.Address;
import com.s.core.ServiceBase;
import com.s.messaging.Message;
import com.zaldanix.pipeline.MessageSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers messages to the service registered at their target address. Messages submitted
 * before {@link #start()} wait until then. As a message sink it submits what is posted.
 */
public final class Dispatcher implements MessageSink {

    private final Map<Address, ServiceBase> services = new ConcurrentHashMap<>();
    private final List<Message> waiting = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dispatcher");
        thread.setDaemon(true);
        return thread;
    });
    private boolean started;
    /** Per thread, the call under way: its answer (once sent) and its request. */
    private final ThreadLocal<Message[]> calls = new ThreadLocal<>();

    public void register(final ServiceBase service) {
        services.put(service.getServiceAddress(), service);
    }

    public void start() {
        List<Message> queued;
        synchronized (this) {
            for (ServiceBase service : services.values()) {
                service.activate();
            }
            started = true;
            queued = new ArrayList<>(waiting);
            waiting.clear();
        }
        queued.forEach(this::deliver);
    }

    public void submit(final Message message) {
        Message[] call = calls.get();
        if (call != null && call[0] == null && message.getTarget().equals(call[1].getSource())) {
            call[0] = message;
            return;
        }
        synchronized (this) {
            if (!started) {
                waiting.add(message);
                return;
            }
        }
        deliver(message);
    }

    @Override
    public void post(final Message message) {
        submit(message);
    }

    /**
     * Hands the request to the service at its target on this thread, and returns the answer that
     * service sends back to the request's source (null when it sends none).
     */
    public Message call(final Message request) {
        Message[] call = {null, request};
        Message[] outer = calls.get();
        calls.set(call);
        try {
            serviceAt(request).handle(request);
        } finally {
            calls.set(outer);
        }
        return call[0];
    }

    private ServiceBase serviceAt(final Message message) {
        ServiceBase service = services.get(message.getTarget());
        if (service == null) {
            throw new IllegalStateException("No service at " + message.getTarget());
        }
        return service;
    }

    private void deliver(final Message message) {
        ServiceBase service = serviceAt(message);
        if (service.mode == ExecutionMode.ASYNC) {
            worker.execute(() -> service.handle(message));
        } else {
            service.handle(message);
        }
    }
}
