/*
 * Routes each message to the service registered at its target address. Services register from
 * their constructor. Start activates every registered service, which builds its state machine and
 * participant, and then releases the messages that were held until then. After start, a message
 * goes to a SYNC service's handle on the caller's thread, or to an ASYNC service's handle on one
 * daemon thread.
 */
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

    /**
     * Keyed by service address; registering a second service at the same address replaces the
     * first.
     */
    private final Map<Address, ServiceBase> services = new ConcurrentHashMap<>();
    /**
     * Guarded by this; holds messages submitted before start, in submission order.
     */
    private final List<Message> waiting = new ArrayList<>();
    /**
     * One daemon thread handles every ASYNC service's messages in the order they are handed over,
     * and it does not keep the JVM alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dispatcher");
        thread.setDaemon(true);
        return thread;
    });
    private boolean started;

    public void register(final ServiceBase service) {
        services.put(service.getServiceAddress(), service);
    }

    public void start() {
        List<Message> queued;
        synchronized (this) {
            // Services are activated before started is set and under the same lock, so a
            // concurrent submit either waits in the queue or finds every state machine built;
            // handle needs that machine.
            for (ServiceBase service : services.values()) {
                service.activate();
            }
            started = true;
            queued = new ArrayList<>(waiting);
            waiting.clear();
        }
        // Queued messages are delivered outside the lock in their original order. Messages
        // submitted from other threads after started is set may be delivered before them.
        queued.forEach(this::deliver);
    }

    public void submit(final Message message) {
        synchronized (this) {
            if (!started) {
                waiting.add(message);
                return;
            }
        }
        // Delivery happens outside the lock, so SYNC handlers, and any messages they submit in
        // turn, run without holding the dispatcher's monitor.
        deliver(message);
    }

    @Override
    public void post(final Message message) {
        submit(message);
    }

    private void deliver(final Message message) {
        ServiceBase service = services.get(message.getTarget());
        if (service == null) {
            // A message to an unregistered address throws to its submitter. During start, this
            // stops delivery of the rest of the queued messages.
            throw new IllegalStateException("No service at " + message.getTarget());
        }
        if (service.mode == ExecutionMode.ASYNC) {
            worker.execute(() -> service.handle(message));
        } else {
            service.handle(message);
        }
    }
}
