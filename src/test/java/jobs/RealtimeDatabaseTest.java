/*
 * Tests listen teardown in the sync tree, event dispatch by path, an index-ordered node filter,
 * app check token messages and websocket text framing. One socket wraps a client whose executor
 * runs callbacks inline and a frame writer over an in-memory stream, and frames() reads back what
 * was written. JUnit creates a fresh instance for each test, so the request counter r starts at 1
 * in every test.
 */
package jobs;

import static org.junit.Assert.*;

import app.bridge.TypedHolder;
import app.core.ContextHolder;
import app.event.SyncEvent;
import app.query.QuerySpec;
import app.query.QueryView;
import app.sync.*;
import connection.Connection;
import database.FingerprintMode;
import database.Path;
import events.Change;
import filter.ChangeList;
import frames.Frame;
import frames.FrameWriter;
import io.sentry.PairHolder;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import snapshot.*;
import socket.SocketClient;

@RunWith(RobolectricTestRunner.class)
public class RealtimeDatabaseTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final List<String> received = new ArrayList<>();
    /**
     * Runnable::run delivers incoming text on the calling thread, so received is filled before the
     * call returns.
     */
    final PairHolder ws = new PairHolder(new SocketClient(Runnable::run, received::add), new FrameWriter(out));
    final Index index = Index.KEY;
    final ContextHolder filter = new ContextHolder(index);
    /**
     * Gathers every change the filter reports across all calls in one test, in order.
     */
    final ChangeList changes = new ChangeList();

    // Unmasks each client text frame written to out.
    List<String> frames() {
        List<String> texts = new ArrayList<>();
        ByteBuffer b = ByteBuffer.wrap(out.toByteArray());
        // Each pass consumes one frame. The first byte must be 0x81, a final text frame in
        // WebSocket framing.
        while (b.hasRemaining()) {
            assertEquals((byte) 0x81, b.get());
            int n = b.get();
            // The sign bit of the second byte is the mask bit, and client frames must set it, so
            // the signed byte is negative.
            assertTrue(n < 0);
            // The low 7 bits hold the length, where 126 means a 16-bit length follows (read as
            // unsigned) and 127 means a 64-bit one. For a 200-byte text, n is 126 and the next two
            // bytes give 200.
            long len = (n &= 0x7f) == 126 ? b.getShort() & 0xffff : n == 127 ? b.getLong() : n;
            byte[] mask = new byte[4], p = new byte[(int) len];
            b.get(mask).get(p);
            // Unmasking XORs each payload byte with the 4-byte mask, used cyclically.
            for (int i = 0; i < p.length; i++) p[i] ^= mask[i % 4];
            texts.add(new String(p, StandardCharsets.UTF_8));
        }
        // Cleared so the next call returns only frames written after this one.
        out.reset();
        return texts;
    }

    static ChildKey k(String name) { return new ChildKey(name); }

    /**
     * Arguments alternate child name and leaf value, and are added one by one to an empty node, so
     * tree("a", 1, "b", 2) gives {a: 1, b: 2}.
     */
    static Node tree(Object... pairs) {
        Node node = Node.EMPTY;
        for (int i = 0; i < pairs.length; i += 2) node = node.updateChild(k((String) pairs[i]), Node.leaf(pairs[i + 1]));
        return node;
    }

    IndexedNode in(Node node) { return new IndexedNode(node, index, null); }

    @Test
    public void stopsOneCompleteViewOrEveryView() {
        Connection conn = new Connection();
        conn.socket = ws;
        ListenerTree tree = new ListenerTree(conn);
        QuerySpec all = new QuerySpec(new NodePath("a"), Map.of("i", "age"));
        QuerySpec top = new QuerySpec(new NodePath("a"), Map.of("l", 2));
        // Only the limited query has a tag, and the assertions check how the tag map changes.
        tree.tags.put(top, 7L);
        SyncNode node = new SyncNode(new QueryView(top), new QueryView(all));
        // Visiting at /a sends one unlisten for the complete view, whose query goes out as an
        // empty object, and the tag of the limited view stays.
        new TypedHolder(tree, 0).visit(new NodePath("/a"), node, null);
        assertEquals(List.of("{\"t\":\"d\",\"d\":{\"r\":1,\"a\":\"n\",\"b\":{\"p\":\"/a\",\"q\":{}}}}"), frames());
        assertEquals(Set.of(top), tree.tags.keySet());
        // Visiting from the root stops both views: first the tagged one with its limit, then the
        // complete one. Both tags are cleared and requests 2 and 3 are used.
        new TypedHolder(tree, 0).visit(new NodePath(""), node, null);
        assertEquals(List.of("{\"t\":\"d\",\"d\":{\"r\":2,\"a\":\"n\",\"b\":{\"p\":\"/a\",\"q\":{\"l\":2}}}}",
                "{\"t\":\"d\",\"d\":{\"r\":3,\"a\":\"n\",\"b\":{\"p\":\"/a\",\"q\":{}}}}"), frames());
        assertTrue(tree.tags.isEmpty());
    }

    @Test
    public void dispatchReachesListenersOfThePath() {
        SyncRepository repo = new SyncRepository(new Connection());
        List<SyncEvent> got = new ArrayList<>();
        repo.register(new NodePath("a"), got::add);
        repo.register(new NodePath("b"), e -> fail());
        // The path "/a/", with both slashes, still reaches the listener registered at "a". The
        // listener at "b" would fail the test if it were called.
        SyncEvent event = new SyncEvent(new NodePath("/a/"), Node.leaf(1));
        new TypedHolder(repo, 0).accept(event);
        assertEquals(List.of(event), got);
    }

    @Test
    public void indexFilter() {
        // Adding b to {a: 1} returns the combined node and records a type 2 change for key b.
        IndexedNode result = filter.updateChild(in(tree("a", 1)), k("b"), Node.leaf(2), FingerprintMode.WITH_PRIORITY, null, changes);
        assertEquals(tree("a", 1, "b", 2), result.node);
        assertEquals(2, changes.get(0).type);
        assertEquals("b", changes.get(0).key.name);
        Node priority = Node.leaf(5);
        // Passing a priority node gives back a node whose .priority child is that node.
        assertEquals(priority, filter.removeChild(result, priority).node.getChild(k(".priority")));
    }

    @Test
    public void updateChildRemovedChangedAndUnchanged() {
        IndexedNode start = in(tree("a", 1, "b", 2));
        Node withPriority = Node.leaf(2).updatePriority(Node.leaf(9));
        // VALUE_ONLY ignores the changed priority, so the value 2 counts as unchanged. The same
        // instance comes back and nothing is recorded.
        assertSame(start, filter.updateChild(start, k("b"), withPriority, FingerprintMode.VALUE_ONLY, null, changes));
        assertEquals(tree("a", 1), filter.updateChild(start, k("b"), Node.EMPTY, FingerprintMode.WITH_PRIORITY, null, changes).node);
        assertEquals(withPriority, filter.updateChild(start, k("b"), withPriority, FingerprintMode.WITH_PRIORITY, null, changes).node.getChild(k("b")));
        // The removal is recorded as type 1 and the priority-bearing update as type 4. The second
        // of these keeps the old leaf 2.
        assertEquals(List.of(1, 4), changes.stream().map(c -> c.type).toList());
        assertEquals(Node.leaf(2), changes.get(1).oldNode.node);
    }

    @Test
    public void updateFullNodeDiffs() {
        IndexedNode now = in(tree("b", 3, "c", 4));
        // The new node is returned as is. The diff from {a: 1, b: 2} to {b: 3, c: 4} records a as
        // type 1, b as type 4 and c as type 2, in key order.
        assertSame(now, filter.updateFullNode(in(tree("a", 1, "b", 2)), now, changes));
        assertEquals(List.of("1a", "4b", "2c"), changes.stream().map(c -> c.type + c.key.name).toList());
    }

    @Test
    public void removingAbsentChildOnlyFromLeaf() {
        IndexedNode leaf = in(Node.leaf("x").updatePriority(Node.leaf(1)));
        // On a leaf, emptying .priority returns the same node and records nothing.
        assertSame(leaf, filter.updateChild(leaf, k(".priority"), Node.EMPTY, FingerprintMode.WITH_PRIORITY, null, changes));
        IndexedNode parent = in(tree("a", 1).updatePriority(Node.leaf(1)));
        // On a node with children, the same update fails an assertion, and changes stays empty.
        assertThrows(AssertionError.class, () -> filter.updateChild(parent, k(".priority"), Node.EMPTY, FingerprintMode.WITH_PRIORITY, null, changes));
        assertTrue(changes.isEmpty());
    }

    @Test
    public void addEntryKeepsPairsInOrder() {
        List<Object> list = new ArrayList<>();
        PairHolder visitor = new PairHolder(list, null, 0);
        Path a = new Path("a"), b = new Path("b");
        visitor.addEntry(a, 1, null);
        visitor.addEntry(b, 2, null);
        // Each call appends one entry holding its path and value, in call order.
        assertEquals(List.of(Map.entry(a, 1), Map.entry(b, 2)), list);
    }

    @Test
    public void appCheckTokenSentWhenConnected() {
        Connection conn = new Connection();
        ContextHolder listener = new ContextHolder(new database.Repository(conn));
        // With no socket connected, the token is only stored and no bytes are written.
        listener.onAppCheckTokenChanged("t1");
        assertEquals("t1", conn.appCheckToken);
        assertEquals(0, out.size());
        conn.socket = ws;
        listener.onAppCheckTokenChanged("t2");
        // Once connected, a token sends request 1, "appcheck", and null sends request 2,
        // "unappcheck", with an empty body. The null call also clears the stored token.
        listener.onAppCheckTokenChanged(null);
        assertEquals(List.of("{\"t\":\"d\",\"d\":{\"r\":1,\"a\":\"appcheck\",\"b\":{\"token\":\"t2\"}}}",
                "{\"t\":\"d\",\"d\":{\"r\":2,\"a\":\"unappcheck\",\"b\":{}}}"), frames());
        assertNull(conn.appCheckToken);
    }

    @Test
    public void textFramesAndDelivery() {
        // The lengths cover all three encodings: 2 fits the 7-bit length, 200 needs the 16-bit
        // form and 70000, which is over 65535, needs the 64-bit form.
        String mid = "m".repeat(200), big = "b".repeat(70000);
        ws.sendText("hi");
        // 2 header bytes, plus 4 mask bytes, plus 2 payload bytes.
        assertEquals(2 + 4 + 2, out.size());
        ws.sendText(mid);
        ws.sendText(big);
        // "hi" takes 8 bytes. The 200-byte text takes 2 header bytes, 2 extended-length bytes, 4
        // mask bytes and the payload. The 70000-byte text takes 2 header bytes, 8 extended-length
        // bytes, 4 mask bytes and the payload.
        assertEquals(8 + (4 + 4 + 200) + (10 + 4 + 70000), out.size());
        assertEquals(List.of("hi", mid, big), frames());
        // An incoming frame with opcode 1 is decoded as UTF-8 and delivered at once through the
        // inline executor.
        ws.onFrame(new Frame(1, "yo".getBytes(StandardCharsets.UTF_8)));
        assertEquals(List.of("yo"), received);
    }
}
