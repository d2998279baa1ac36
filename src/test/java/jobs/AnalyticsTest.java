/*
 * Robolectric tests of the analytics event path. They cover recording user properties into the
 * pipeline's pending queue, draining that queue in order into outgoing, the drop policy's
 * throttling of errors, flush tasks, deferred actions, session readiness and fetch results. Each
 * test installs a fresh EventPipeline on the EventDispatcher singleton, so queues from one test
 * never leak into the next.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import app.bridge.TypedHolder;
import app.core.*;
import io.sentry.PairHolder;
import java.lang.ref.WeakReference;
import java.util.*;
import listeners.FetchListener;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    EventPipeline pipeline;

    @Before
    public void fresh() {
        // Replaces the singleton's pipeline before every test. The tests read pending and outgoing
        // from this same object.
        pipeline = EventDispatcher.getInstance().pipeline = new EventPipeline();
    }

    static Event event(EventType type, EventPayload payload) {
        // Anonymous Event whose type is fixed by the caller, so a test can pair any type with any
        // payload.
        return new Event(payload) {
            @Override
            public EventType getType() {
                return type;
            }
        };
    }

    static Event error(String kind) {
        return event(EventType.ANALYTICS_ERROR, new ErrorPayload(kind));
    }

    @Test
    public void recordUserPropertyQueuesEvent() {
        // Reads the static counter first, so ids are checked relative to it whatever earlier tests
        // consumed.
        int id = UserPropertyEvent.counter.get();
        UserPropertyEvent.recordUserProperty("p", "v", 2);
        UserPropertyEvent.recordUserProperty("q", null, 1);
        PropertyPayload first = (PropertyPayload) pipeline.pending.poll().payload;
        // Each record takes the next counter value: id+1 for the first call, then id+2.
        assertEquals(id + 1, first.id);
        // Robolectric's clock does not advance on its own, so a later read still matches the
        // recorded timestamp.
        assertEquals(SystemClock.elapsedRealtime(), first.timestamp);
        assertEquals(List.of("v"), first.values);
        assertEquals(2, first.scope);
        PropertyPayload second = (PropertyPayload) pipeline.pending.poll().payload;
        assertEquals(id + 2, second.id);
        // A null value gives an empty values list rather than a list holding null.
        assertEquals(List.of(), second.values);
    }

    @Test
    public void drainDispatchesInOrderAndFlushAddsCount() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        UserPropertyEvent.recordUserProperty("p", "v", 0);
        Event err = error("caught");
        dispatcher.submit(err);
        FlushScheduler.schedule();
        // drain moves everything pending into outgoing in order: the property, the submitted
        // error, the scheduled flush frame, and finally an IntPayload count of 1.
        new ContextHolder(dispatcher).drain();
        assertEquals(4, pipeline.stage);
        assertTrue(pipeline.pending.isEmpty());
        assertEquals(4, pipeline.outgoing.size());
        assertEquals(EventType.USER_PROPERTY, ((Event) pipeline.outgoing.get(0)).getType());
        assertSame(err, pipeline.outgoing.get(1));
        assertEquals(EventType.FLUSH_FRAME, ((Event) pipeline.outgoing.get(2)).getType());
        assertEquals(1, ((IntPayload) pipeline.outgoing.get(3)).value);
        // Dispatching the error also fills in its json.
        assertNotNull(err.json);
    }

    @Test
    public void errorThrottlingAndReset() {
        DropPolicy policy = new DropPolicy();
        // The first 50 caught errors pass and the 51st is dropped.
        for (int i = 0; i < 50; i++) {
            assertSame(DropStrategy.PASS, policy.selectDropPolicy(error("caught")));
        }
        assertSame(DropStrategy.DROP, policy.selectDropPolicy(error("caught")));
        // Throttling is per error kind: an uncaught error still passes, and so does a non-error
        // event.
        assertSame(DropStrategy.PASS, policy.selectDropPolicy(error("uncaught")));
        assertSame(DropStrategy.PASS, policy.selectDropPolicy(event(EventType.USER_PROPERTY, null)));
        // A flush frame always gets DO_NOT_DROP, paired with a PayloadTask whose IntPayload holds
        // the count so far.
        PairHolder flush = policy.selectDropPolicy(event(EventType.FLUSH_FRAME, null));
        assertEquals(DropMode.DO_NOT_DROP, flush.first);
        assertEquals(51, ((IntPayload) ((PayloadTask) flush.second).payload).value);
        policy.reset();
        // After reset, counting starts over: one caught error passes and count is back to 1.
        assertSame(DropStrategy.PASS, policy.selectDropPolicy(error("caught")));
        assertEquals(1, policy.count);
    }

    @Test
    public void sessionPropertyJson() throws Exception {
        // A null value is written as an empty string, not left out and not written as JSON null.
        JSONObject json = new SessionPropertyEvent("n", null).toJson();
        assertEquals("n", json.getString("fl.session.property.param.name"));
        assertEquals("", json.getString("fl.session.property.param.value"));
    }

    @Test
    public void flushTaskRecordsAndSchedules() {
        HashMap<String, String> extras = new HashMap<>(Map.of("k", "v"));
        new FlushTask("key", 3, extras, true, true, "src", 5, 9).run();
        // FlushTask records all eight arguments, widening the two trailing ints to long, and
        // queues one flush frame.
        assertArrayEquals(new Object[]{"key", 3, extras, true, true, "src", 5L, 9L},
                EventRecorder.records.get(EventRecorder.records.size() - 1));
        assertEquals(EventType.FLUSH_FRAME, pipeline.pending.poll().getType());
        // Empty extras with the fourth argument true queue nothing. The same call with that
        // argument false queues a frame again.
        new FlushTask("key", 3, new HashMap(), true, true, "src", 5, 9).run();
        assertTrue(pipeline.pending.isEmpty());
        new FlushTask("key", 3, new HashMap(), false, true, "src", 5, 9).run();
        assertEquals(1, pipeline.pending.size());
    }

    @Test
    public void deferredActionUpdatesByKind() {
        SessionController controller = new SessionController();
        // Kinds 1 and 2 each store a pair of kind and flag under the kind in states.
        new DeferredAction(controller, 1, true, 0).run();
        new DeferredAction(controller, 2, false, 4).run();
        assertEquals(Pair.create(1, true), controller.states.get(1));
        assertEquals(Pair.create(2, false), controller.states.get(2));
        // Kind 0 fails with a NullPointerException.
        assertThrows(NullPointerException.class, () -> new DeferredAction(controller, 0, true, 0).run());
    }

    @Test
    public void sessionReadiness() {
        SessionState state = new SessionState();
        // isReady needs all three conditions: ready set, settings present, and a non-empty values
        // map. Removing any one of them gives false.
        state.ready = new java.util.concurrent.atomic.AtomicBoolean(true);
        assertFalse(state.isReady());
        state.settings = new Settings();
        state.settings.values = new HashMap<>();
        assertFalse(state.isReady());
        state.settings.values.put("a", 1);
        assertTrue(state.isReady());
        state.ready.set(false);
        assertFalse(state.isReady());
    }

    @Test
    public void fetchResultRanksStatusAndTellsListeners() {
        // A second looper gives one listener its own thread, so the test can check that each
        // callback runs on the looper its handler names.
        HandlerThread thread = new HandlerThread("own");
        thread.start();
        FetchManager manager = new FetchManager(new Handler(Looper.getMainLooper()));
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        FetchListener own = s -> heard.add("own " + s + (Looper.myLooper() == thread.getLooper()));
        FetchListener gone = s -> heard.add("gone " + s + (Looper.myLooper() == Looper.getMainLooper()));
        manager.listeners.put(own, Pair.create(null, new WeakReference<>(new Handler(thread.getLooper()))));
        // A listener whose weak handler reference is empty is called on the main looper instead.
        manager.listeners.put(gone, Pair.create(null, new WeakReference<Handler>(null)));
        // The key registry is static, so it is cleared before a and b register. The manager
        // therefore sees only these two keys.
        ConfigKey.registry.clear();
        ConfigKey a = new ConfigKey("a");
        ConfigKey b = new ConfigKey("b");
        manager.keyStates.put(a, Pair.create(true, true));
        manager.fetching = true;
        ContextHolder holder = new ContextHolder(manager);
        // A channel error with false ends fetching and marks fetched. It also clears the second
        // flag of every key: a goes from (true,true) to (true,false), and b, which had no entry,
        // gets (false,false).
        holder.onFetchResult(ErrorInfo.CHANNEL_ERROR, false);
        assertFalse(manager.fetching);
        assertTrue(manager.fetched);
        assertEquals(Pair.create(true, false), manager.keyStates.get(a));
        assertEquals(Pair.create(false, false), manager.keyStates.get(b));
        manager.fetching = true;
        // With the second argument true, fetching stays set, and the status ends as Complete even
        // though a Fail follows.
        holder.onFetchResult(ErrorInfo.NETWORK_ERROR, true);
        holder.onFetchResult(new ErrorInfo(3, "x"), true);
        assertTrue(manager.fetching);
        assertEquals(FetchStatus.Complete, manager.status);
        // Callbacks are posted rather than run directly, so both loopers are idled before heard is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(thread.getLooper()).idle();
        // Each listener hears Complete, CompleteNoChange, then Fail, one per result, in call
        // order.
        assertEquals(List.of("gone Completetrue", "gone CompleteNoChangetrue", "gone Failtrue"), filter(heard, "gone"));
        assertEquals(List.of("own Completetrue", "own CompleteNoChangetrue", "own Failtrue"), filter(heard, "own"));
        // ErrorInfo's text shows the name in brackets, followed by the message, which is null
        // here.
        assertEquals("[Error:NETWORK_ERROR] null", ErrorInfo.NETWORK_ERROR.toString());
        thread.quit();
    }

    /**
     * Keeps the messages of one listener only, since the two threads interleave their entries in
     * heard.
     */
    static List<String> filter(List<String> all, String prefix) {
        return all.stream().filter(s -> s.startsWith(prefix)).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void factoriesGiveSerializerAndProducer() {
        // TypedHolder.create(1) gives a serializer that delegates to a TypedSerializer of type 3,
        // and ContextHolder's create(1) gives a BasicProducer of kind 1.
        DelegatingSerializer s = (DelegatingSerializer) new TypedHolder((Object) null, 0).create(1);
        assertEquals(3, ((TypedSerializer) s.delegate).type);
        assertEquals(1, ((BasicProducer) new ContextHolder(0, 0).create(1)).kind);
    }
}
