package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.bridge.TypedHolder;
import app.core.ContextHolder;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.StackItem;
import io.sentry.JsonObjectReader;
import io.sentry.PairHolder;
import io.sentry.protocol.Mechanism;
import io.sentry.protocol.SentryException;
import io.sentry.protocol.SentryPackage;
import io.sentry.protocol.SentryStackFrame;
import io.sentry.transport.ReusableCountLatch;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    static final class Node {
        int id;
        Node next;

        Node(int id, Node next) {
            this.id = id;
            this.next = next;
        }
    }

    private final List<String> logged = new ArrayList<>();
    private final ILogger logger = new ILogger() {
        @Override
        public void log(SentryLevel level, String message, Object... args) {
            logged.add(level + " " + String.format(message, args));
        }

        @Override
        public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
            log(level, message, args);
        }
    };

    @Test
    public void createsExceptionReport() {
        Mechanism mechanism = new Mechanism();
        List<SentryStackFrame> frames = List.of(new SentryStackFrame());
        SentryException e = TypedHolder.createSentryException(new IllegalStateException("boom"), mechanism, 7L, frames, true);
        assertEquals("IllegalStateException", e.type);
        assertEquals("java.lang", e.module);
        assertEquals("boom", e.value);
        assertEquals(Long.valueOf(7), e.threadId);
        assertSame(mechanism, e.mechanism);
        assertSame(frames, e.stacktrace.frames);
        assertTrue(e.stacktrace.snapshot);
        // An empty frame list gives no stack trace.
        assertNull(TypedHolder.createSentryException(new RuntimeException(), null, null, List.of(), true).stacktrace);
    }

    private static String write(int maxDepth, Object value) {
        StringWriter out = new StringWriter();
        new PairHolder(out, maxDepth).value(null, value);
        return out.toString();
    }

    @Test
    public void writesJson() {
        StringWriter out = new StringWriter();
        PairHolder writer = new PairHolder(out, 5);
        writer.beginObject().name("s").value("q\"\\\n\u0001").name("a").beginArray().value(1L).value(2.5).value(true)
                .value((Boolean) null).beginObject().endObject().endArray().endObject();
        assertEquals("{\"s\":\"q\\\"\\\\\\n\\u0001\",\"a\":[1,2.5,true,null,{}]}", out.toString());
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", List.of(1, "x"));
        map.put("ints", new int[] {3, 4});
        map.put("none", null);
        map.put("node", new Node(1, null));
        assertEquals("{\"list\":[1,\"x\"],\"ints\":[3,4],\"none\":null,\"node\":{\"id\":1,\"next\":null}}", write(5, map));
    }

    @Test
    public void cutsReflectionAtMaxDepth() {
        Node chain = new Node(1, new Node(2, new Node(3, null)));
        assertEquals("{\"id\":1,\"next\":{\"id\":2,\"next\":null}}", write(2, chain));
    }

    @Test
    public void refusesMisplacedNames() {
        PairHolder writer = new PairHolder(new StringWriter(), 1);
        writer.beginObject().name("a");
        assertThrows(IllegalStateException.class, () -> writer.name("b"));
        PairHolder outside = new PairHolder(new StringWriter(), 1);
        outside.beginArray().name("a");
        assertThrows(IllegalStateException.class, () -> outside.value("b"));
    }

    @Test
    public void nonFiniteNumbersOnlyWhenLenient() {
        PairHolder strict = new PairHolder(new StringWriter(), 1);
        assertThrows(IllegalArgumentException.class, () -> strict.value(Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> strict.value((Number) Double.POSITIVE_INFINITY));
        StringWriter out = new StringWriter();
        PairHolder lenient = new PairHolder(out, 1);
        lenient.setLenient(true);
        lenient.beginArray().value(Double.NaN).value((Number) Double.NEGATIVE_INFINITY).endArray();
        assertEquals("[NaN,-Infinity]", out.toString());
    }

    @Test
    public void readsJsonIntoOneToken() {
        ContextHolder holder = new ContextHolder(22);
        holder.read(new JsonObjectReader(new StringReader("{\"a\":[1,[2.5,\"x\"]],\"m\":{\"b\":true,\"n\":null},\"big\":12345678901}")));
        assertEquals(1, ((List<?>) holder.target).size());
        Map<?, ?> value = (Map<?, ?>) holder.currentToken().getValue();
        assertEquals("{a=[1, [2.5, x]], m={b=true, n=null}, big=12345678901}", value.toString());
        assertEquals(Long.class, value.get("big").getClass());
    }

    @Test
    public void loadsDebugMeta() {
        // The Robolectric class loader and its parent may both list the test resource.
        List<Properties> found = new PairHolder(logger).loadDebugMeta();
        for (Properties properties : found) {
            assertEquals("6f3a1c2e-0000-4000-8000-000000000001", properties.getProperty("io.sentry.ProguardUuids"));
        }
        assertEquals(found.size(), logged.size());
        assertTrue(logged.get(0).startsWith("INFO Debug Meta Data Properties loaded from "));
        assertNull(new PairHolder(logger, new URLClassLoader(new URL[0], null)).loadDebugMeta());
        assertEquals("INFO No sentry-debug-meta.properties file was found.", logged.get(found.size()));
    }

    @Test
    public void addsPackage() {
        PairHolder.getInstance().addPackage("maven:io.sentry:sentry", "8.0.0");
        assertTrue(((Set<?>) PairHolder.getInstance().second).contains(new SentryPackage("maven:io.sentry:sentry", "8.0.0")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void copiesScopeStack() {
        StackItem root = new StackItem(new HashMap<>(Map.of("name", "root")));
        PairHolder stack = new PairHolder(logger, root);
        assertSame(root, stack.peek());
        Deque<StackItem> items = (Deque<StackItem>) stack.first;
        items.push(new StackItem(new HashMap<>(Map.of("name", "top"))));
        PairHolder copy = new PairHolder(stack);
        items.push(new StackItem(new HashMap<>()));
        items.getLast().scope.put("name", "changed");
        Deque<StackItem> copied = (Deque<StackItem>) copy.first;
        assertEquals(2, copied.size());
        assertEquals("top", copy.peek().scope.get("name"));
        assertEquals("root", copied.getLast().scope.get("name"));
    }

    @Test
    public void latchReleasesAtZero() throws Exception {
        ReusableCountLatch latch = (ReusableCountLatch) new TypedHolder(1, 28).value;
        Future<Boolean> waiter = Executors.newSingleThreadExecutor().submit(() -> latch.waitTillZero(5, TimeUnit.SECONDS));
        assertFalse(latch.waitTillZero(20, TimeUnit.MILLISECONDS));
        latch.decrement();
        assertTrue(waiter.get());
        latch.increment();
        assertEquals(1, latch.getCount());
        assertEquals(0, ((ReusableCountLatch) new TypedHolder(28).value).getCount());
        assertThrows(IllegalArgumentException.class, () -> new TypedHolder(-1, 28));
    }
}
