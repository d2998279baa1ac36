/*
 * Adapts one untyped `target` object to many interfaces: JSON-tree event filtering and diffing, an
 * app check token listener, file channels, a view registry, a remote-config fetch callback, a JSON
 * token builder, byte-buffer reads and an event pipeline drain. Each method casts `target` to the
 * type it needs, so the constructor or setter that filled `target` decides which methods work; the
 * others throw ClassCastException. The JSON reader methods share one `ArrayList` used as a stack.
 * `read` pushes containers and names, while `addValue` and `closeContainer` pop them and attach
 * finished values to the enclosing map or array until one root token remains.
 */
package app.core;

import android.content.ContentProvider;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.internal.zzaj;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.zze;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContextHolder implements androidx.appcompat.widget.e1_2, androidx.appcompat.widget.v0_2, readers.EntryReader, ProducerFactory, Continuation, database.TokenListener, filter.NodeFilter, files.ChannelSource, io.flutter.plugin.platform.PlatformViewRegistry, platform.HandlerSink, org.chromium.net.c_2 {
    /**
     * Lazily filled by `getInstance`; it is public and non-final, so other code can also read or
     * assign it directly.
     */
    public static ContextHolder instance;
    /**
     * The only state. Its runtime type is set by the chosen constructor, `init` or `setHandler`.
     */
    public Object target;

    public ContextHolder(Object value) {
        this.target = value;
    }

    /**
     * The literal 0 matches `ContextHolder(int)` without boxing, so overload resolution picks that
     * constructor over `ContextHolder(Object)`. Kind 0 leaves `target` null in the shared
     * instance.
     */
    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder(0);
        }
        return instance;
    }

    @Override
    public void a(int value) {
    }

    @Override
    public final ContextHolder getFilter() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onAppCheckTokenChanged(String token) {
        // Expects `target` to be the repository whose connection receives the new token.
        database.Repository repository = (database.Repository) this.target;
        repository.logger.debug("App check token changed, triggering app check token refresh", null);
        connection.Connection conn = repository.connection;
        conn.logger.debugFormat("App check token refreshed.", null, new Object[0]);
        // The token is stored on the connection whether or not it is connected. It is sent only
        // while `isConnected()` is true.
        conn.appCheckToken = token;
        if (conn.isConnected()) {
            if (token != null) {
                conn.sendAppCheckToken(false);
            } else {
                // Both checks hold here, because this branch runs only when connected and when the
                // token just assigned is null.
                checks.Assertions.check("Must be connected to send unauth.", conn.isConnected());
                checks.Assertions.check("App check token must not be set.", conn.appCheckToken == null);
                conn.sendRequest("unappcheck", false, Collections.emptyMap(), null);
            }
        }
    }

    /**
     * Applies one child update to an indexed node whose index must be the filter's own index. When
     * `changes` is non-null, it also records what happened to that key. A removal records kind 1
     * with the old child, an addition records kind 2 with the new child, and a replacement records
     * kind 4 with both the new and previous child.
     */
    @Override
    public final snapshot.IndexedNode updateChild(snapshot.IndexedNode indexed, snapshot.ChildKey key, snapshot.Node newChild, database.FingerprintMode mode, filter.ChildSource source, filter.ChangeCollector changes) {
        snapshot.IndexedNode result;
        snapshot.Index index = (snapshot.Index) this.target;
        util.Checks.verify("The index must match the filter", indexed.index == index);
        snapshot.Node oldChild = indexed.node.getChild(key);
        // Example: the old child for key "a" and the new child have equal fingerprints under
        // `mode` and are both non-empty. Nothing has changed, so the same `IndexedNode` is
        // returned and no change is recorded.
        if (oldChild.fingerprint(mode).equals(newChild.fingerprint(mode)) && oldChild.isEmpty() == newChild.isEmpty()) {
            return indexed;
        }
        if (changes != null) {
            boolean isEmpty = newChild.isEmpty();
            snapshot.Node node = indexed.node;
            // An empty new child means removal. It is recorded only if the key really existed
            // under the node.
            if (isEmpty) {
                if (node.hasChild(key)) {
                    snapshot.IndexedNode removed = snapshot.IndexedNode.from(oldChild);
                    changes.add(new events.Change(1, removed, key, null, null));
                } else {
                    // Removing a key that is absent is accepted only when the node is a leaf,
                    // which has no children.
                    util.Checks.verify("A child remove without an old child only makes sense on a leaf node", node.isLeaf());
                }
            } else if (oldChild.isEmpty()) {
                snapshot.IndexedNode added = snapshot.IndexedNode.from(newChild);
                changes.add(new events.Change(2, added, key, null, null));
            } else {
                snapshot.IndexedNode changed = snapshot.IndexedNode.from(newChild);
                snapshot.IndexedNode previous = snapshot.IndexedNode.from(oldChild);
                changes.add(new events.Change(4, changed, key, null, previous));
            }
        }
        // A leaf cannot take a child, so removing from a leaf returns it unchanged instead of
        // calling `updateChild`.
        if (indexed.node.isLeaf() && newChild.isEmpty()) {
            result = indexed;
        } else {
            result = indexed.updateChild(key, newChild);
        }
        return result;
    }

    /**
     * Always returns `newSnap` unchanged. When `changes` is non-null, it first diffs the old and
     * new children. Old keys missing from the new node record kind 1, keys only in the new node
     * record kind 2, and keys in both whose nodes are unequal record kind 4 with the previous
     * child.
     */
    @Override
    public final snapshot.IndexedNode updateFullNode(snapshot.IndexedNode oldSnap, snapshot.IndexedNode newSnap, filter.ChangeCollector changes) {
        snapshot.Index index = (snapshot.Index) this.target;
        util.Checks.verify("Can't use IndexedNode that doesn't have filter's index", newSnap.index == index);
        if (changes != null) {
            Iterator it = oldSnap.node.iterator();
            snapshot.Node newNode;
            while (true) {
                boolean hasNext = it.hasNext();
                // `newNode` is assigned before the break, so it holds `newSnap.node` after the
                // loop even when the old node has no children.
                newNode = newSnap.node;
                if (!hasNext) {
                    break;
                }
                snapshot.NamedNode child = (snapshot.NamedNode) it.next();
                if (!newNode.hasChild(child.name)) {
                    snapshot.ChildKey name = child.name;
                    snapshot.IndexedNode removed = snapshot.IndexedNode.from(child.node);
                    changes.add(new events.Change(1, removed, name, null, null));
                }
            }
            // A leaf new node has no children to compare, so only the removals found above are
            // recorded.
            if (!newNode.isLeaf()) {
                Iterator it2 = newNode.iterator();
                while (it2.hasNext()) {
                    snapshot.NamedNode child = (snapshot.NamedNode) it2.next();
                    snapshot.ChildKey name = child.name;
                    snapshot.Node oldNode = oldSnap.node;
                    boolean present = oldNode.hasChild(name);
                    snapshot.ChildKey childKey = child.name;
                    snapshot.Node childNode = child.node;
                    if (present) {
                        snapshot.Node oldChild = oldNode.getChild(childKey);
                        if (!oldChild.equals(childNode)) {
                            snapshot.IndexedNode changed = snapshot.IndexedNode.from(childNode);
                            snapshot.IndexedNode previous = snapshot.IndexedNode.from(oldChild);
                            changes.add(new events.Change(4, changed, childKey, null, previous));
                        }
                    } else {
                        snapshot.IndexedNode added = snapshot.IndexedNode.from(childNode);
                        changes.add(new events.Change(2, added, childKey, null, null));
                    }
                }
            }
            return newSnap;
        }
        return newSnap;
    }

    /**
     * Opens a `FileChannel` over the `ParcelFileDescriptor` held in `target`.
     */
    @Override
    public final FileChannel getChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
        // `getStatSize()` returns -1 when the descriptor is not a regular file. The descriptor is
        // closed before throwing, so it is not left open.
        if (parcelFileDescriptor.getStatSize() == -1) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }
        // Closing the returned channel's stream also closes the descriptor, as
        // `AutoCloseInputStream` does for its descriptor.
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    @Override
    public final snapshot.Index getIndex() {
        return (snapshot.Index) this.target;
    }

    @Override
    public final int getOrder(Object entry) {
        // `entry` must be an `items.ItemInfo`, or the cast throws ClassCastException; `isEnabled`
        // below has the same requirement.
        return ((items.ItemInfo) entry).order;
    }

    @Override
    public final Producer create(int type) {
        // `type` is ignored, so every call yields a new `BasicProducer(1)`.
        return new BasicProducer(1);
    }

    @Override
    public final boolean isEnabled(Object entry) {
        return ((items.ItemInfo) entry).enabled;
    }

    /**
     * Keeps the node, index and child index, but replaces the node's priority with `priority`. No
     * child is removed.
     */
    @Override
    public final snapshot.IndexedNode removeChild(snapshot.IndexedNode indexed, snapshot.Node priority) {
        snapshot.Node node = indexed.node;
        // An empty node is returned as is, so it never gains a priority.
        if (node.isEmpty()) {
            return indexed;
        }
        return new snapshot.IndexedNode(node.updatePriority(priority), indexed.index, indexed.childIndex);
    }

    public ContextHolder() {
        this.target = new AtomicBoolean(false);
    }

    public ContextHolder(int kind, int unused) {
    }

    /**
     * Replaces whatever `target` held with the handler. It is synchronized so concurrent calls on
     * this instance do not interleave.
     */
    public final synchronized void setHandler(Handler handler) {
        this.target = handler;
    }

    /**
     * Expects a `FetchManager` target. It maps the result code to a status, raises the manager's
     * status only when the new status's rank is not lower, and posts one `ListenerTask` per
     * registered listener.
     */
    public final void onFetchResult(ErrorInfo result, boolean keepFetching) {
        // When `keepFetching` is true, the `fetching` flag is left as it was.
        if (!keepFetching) {
            ((FetchManager) this.target).fetching = false;
        }
        int code = result.code;
        FetchStatus status;
        // Example: code 1 sets status Complete and marks the manager fetched. Every registered key
        // then becomes (previous first value or false, false). A key stored as (true, true)
        // becomes (true, false), and a missing key becomes (false, false).
        if (code == 1) {
            Logger.log(3, "Fetch succeeded.");
            status = FetchStatus.Complete;
            ((FetchManager) this.target).fetched = true;
            for (ConfigKey key : (Collection<ConfigKey>) ConfigKey.registry.values()) {
                boolean enabled = ((FetchManager) this.target).keyStates.containsKey(key)
                        ? ((Boolean) ((Pair) ((FetchManager) this.target).keyStates.get(key)).first).booleanValue() : false;
                ((FetchManager) this.target).keyStates.put(key, new Pair<>(enabled, Boolean.FALSE));
            }
        } else if (code == 2) {
            Logger.log(3, "Fetch finished.");
            status = FetchStatus.CompleteNoChange;
        } else {
            Logger.log(3, "Error occured while fetching: ".concat(String.valueOf(result)));
            status = FetchStatus.Fail;
        }
        FetchManager manager = (FetchManager) this.target;
        // With `<=`, an equal rank still overwrites, while a lower-ranked status never replaces a
        // higher one.
        if (manager.status.rank <= status.rank) {
            manager.status = status;
        }
        // Locking the listener map keeps it from changing while it is iterated and tasks are
        // posted.
        synchronized (manager.listeners) {
            for (Map.Entry entry : (Set<Map.Entry>) manager.listeners.entrySet()) {
                listeners.FetchListener key = (listeners.FetchListener) entry.getKey();
                // Each listener's handler is held weakly, so `get()` returns null once the handler
                // has been collected.
                Handler handler = (Handler) ((WeakReference) ((Pair) entry.getValue()).second).get();
                ListenerTask task = new ListenerTask(manager, status, key, 3);
                // Listeners without a live handler are notified on the manager's handler
                if (handler == null) {
                    manager.mainHandler.post(task);
                    continue;
                }
                handler.post(task);
            }
        }
    }

    /**
     * Throws SecurityException when the caller's package is null or differs from the provider's
     * own package. On other SDK levels it does nothing.
     */
    public final void checkCallingPackage(ContentProvider provider) {
        int sdk = Build.VERSION.SDK_INT;
        // Only API levels 26 to 28 are checked
        if (sdk >= Build.VERSION_CODES.O && sdk <= Build.VERSION_CODES.P) {
            String callingPackage = provider.getCallingPackage();
            String packageName = provider.getContext().getPackageName();
            if (callingPackage == null || !callingPackage.equals(packageName)) {
                throw new SecurityException("Provider does not allow for granting of Uri permissions");
            }
        }
    }

    /**
     * Continuation that attaches the `d` value of the `zzaj` target to the task's outcome. A
     * successful result is rebuilt with that value, and a failure of type `AuthFlowException` gets
     * it as `resolverInfo`.
     */
    @Override
    public final Object then(Task task) {
        Task forResult;
        zze info = ((zzaj) this.target).d;
        // With no value to attach, the incoming task itself is returned, so its result passes
        // through untouched.
        if (info == null) {
            return task;
        }
        if (task.isSuccessful()) {
            zzx authData = (zzx) task.getResult();
            forResult = Tasks.forResult(new zzx(authData.a, authData.b, info));
        } else {
            Exception exception = task.getException();
            if (exception instanceof authflow.AuthFlowException) {
                ((authflow.AuthFlowException) exception).resolverInfo = info;
            }
            // Exceptions of any other type are passed on unchanged in a new failed task.
            forResult = Tasks.forException(exception);
        }
        return forResult;
    }

    private void init(Object value) {
        this.target = value;
    }

    /**
     * Example: kind 22 gives the `ArrayList` token stack that the reader methods need, and kind 20
     * gives the `Map` that `registerView` casts to. Kind 23 goes through `init`, kind 5 picks an
     * implementation by SDK level, and any other kind leaves `target` null.
     */
    public ContextHolder(int kind) {
        if (kind != 5) {
            if (kind != 20) {
                if (kind != 22) {
                    if (kind != 23) {
                        return;
                    }
                    init(new io.sentry.android.core.c0_2(io.sentry.r1_2.a));
                    return;
                }
                this.target = new ArrayList();
                return;
            }
            this.target = new HashMap();
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        // SDK 30 and above get `Api30Impl`, SDK 29 gets `Api29Impl`, and anything older gets
        // `BaseImpl`.
        if (sdk >= Build.VERSION_CODES.R) {
            this.target = new compat.Api30Impl();
        } else if (sdk >= Build.VERSION_CODES.Q) {
            this.target = new compat.Api29Impl();
        } else {
            this.target = new compat.BaseImpl();
        }
    }

    /**
     * Returns the top of the token stack, or null when the stack is empty.
     */
    public final io.sentry.Token currentToken() {
        ArrayList tokens = (ArrayList) this.target;
        if (tokens.isEmpty()) {
            return null;
        }
        return (io.sentry.Token) tokens.get(tokens.size() - 1);
    }

    /**
     * Reads one token and recurses until the root value is finished. Example for {"a":1}:
     * BEGIN_OBJECT pushes a map and NAME pushes "a". NUMBER then has `addValue` pop the name and
     * put a→1 into the map. END_OBJECT reaches `closeContainer` with a stack of size 1, which
     * returns true, so the map stays as the only token.
     */
    public final void read(io.sentry.JsonObjectReader reader) {
        boolean finished;
        switch (reader.peek()) {
            case BEGIN_ARRAY: {
                reader.beginArray();
                io.sentry.TokenArray array = new io.sentry.TokenArray();
                ((ArrayList) this.target).add(array);
                read(reader);
                return;
            }
            case END_ARRAY: {
                int mode = reader.mode;
                Object state = reader.state;
                // In mode 0, `state` is a stream reader that closes the array itself. Otherwise
                // `state` is a `Deque`, and its last entry is removed only while more than one
                // remains.
                switch (mode) {
                    case 0:
                        ((io.sentry.vendor.gson.stream.JsonReader) state).endArray();
                        break;
                    default: {
                        Deque deque = (Deque) state;
                        if (deque.size() > 1) {
                            deque.removeLast();
                        }
                        break;
                    }
                }
                finished = closeContainer();
                break;
            }
            case BEGIN_OBJECT: {
                reader.beginObject();
                io.sentry.TokenMap map = new io.sentry.TokenMap();
                ((ArrayList) this.target).add(map);
                read(reader);
                return;
            }
            case END_OBJECT:
                reader.endObject();
                finished = closeContainer();
                break;
            case NAME: {
                io.sentry.TokenName name = new io.sentry.TokenName(reader.nextName());
                ((ArrayList) this.target).add(name);
                read(reader);
                return;
            }
            case STRING:
                finished = addValue(new io.sentry.ReaderValue(reader, 0));
                break;
            case NUMBER:
                finished = addValue(new support.DispatchTask(11, this, reader));
                break;
            case BOOLEAN:
                finished = addValue(new io.sentry.ReaderValue(reader, 1));
                break;
            case NULL:
                reader.nextNull();
                finished = addValue(new common.SimpleTask(27));
                break;
            // Stops without touching the stack, so a document with no tokens leaves it as it was.
            case END_DOCUMENT:
                return;
            // Any other token kind is skipped without consuming it from the reader.
            default:
                read(reader);
                return;
        }
        // `finished` is true only once the root container or a top-level primitive is complete.
        if (finished) {
            return;
        }
        read(reader);
    }

    public final long readUnsignedInt() {
        // Masking with 0xFFFFFFFF turns the signed int into its unsigned value. Example: four 0xFF
        // bytes read as -1 become 4294967295. The buffer advances by four bytes and uses its own
        // byte order.
        return ((ByteBuffer) this.target).getInt() & 4294967295L;
    }

    public final boolean registerView(String viewType, io.flutter.plugin.platform.PlatformViewFactory factory) {
        // A duplicate `viewType` keeps the first factory and returns false.
        if (((Map) this.target).containsKey(viewType)) {
            return false;
        }
        ((Map) this.target).put(viewType, factory);
        return true;
    }

    public final void skipBytes(int count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(byteBuffer.position() + count);
    }

    @Override
    public void g(int value) {
    }

    public final void pop() {
        ArrayList tokens = (ArrayList) this.target;
        if (tokens.isEmpty()) {
            return;
        }
        // Does nothing on an empty stack, so callers may pop without checking.
        tokens.remove(tokens.size() - 1);
    }

    /**
     * Called when an array or object ends. A stack of size 1 means the root container is done, so
     * it returns true. Otherwise the finished container is popped and its value is attached to the
     * enclosing name/map pair or array. Example for [[1]]: closing the inner array adds its value
     * to the outer one and returns false.
     */
    public final boolean closeContainer() {
        if (((ArrayList) this.target).size() == 1) {
            return true;
        }
        io.sentry.Token value = currentToken();
        pop();
        if (currentToken() instanceof io.sentry.TokenName) {
            io.sentry.TokenName name = (io.sentry.TokenName) currentToken();
            pop();
            io.sentry.TokenMap map = (io.sentry.TokenMap) currentToken();
            // The map and value are checked for null before the put, so a missing entry is skipped
            // instead of throwing.
            if (name != null && value != null && map != null) {
                map.value.put(name.value, value.getValue());
            }
        } else if (currentToken() instanceof io.sentry.TokenArray) {
            io.sentry.TokenArray array = (io.sentry.TokenArray) currentToken();
            if (value != null && array != null) {
                array.value.add(value.getValue());
            }
        }
        return false;
    }

    /**
     * Reads one scalar and stores it under the pending name in the enclosing map, or appends it to
     * the enclosing array.
     */
    public final boolean addValue(io.sentry.NextValue source) {
        Object value = source.nextValue();
        // With an empty stack, a non-null scalar is the whole document, so it is pushed as a
        // primitive and reading ends. A null scalar at the root is dropped, and reading continues.
        if (currentToken() == null && value != null) {
            io.sentry.TokenPrimitive primitive = new io.sentry.TokenPrimitive(value);
            ((ArrayList) this.target).add(primitive);
            return true;
        }
        if (currentToken() instanceof io.sentry.TokenName) {
            io.sentry.TokenName name = (io.sentry.TokenName) currentToken();
            // The name is popped first so the map underneath becomes the top of the stack.
            pop();
            ((io.sentry.TokenMap) currentToken()).value.put(name.value, value);
        } else if (currentToken() instanceof io.sentry.TokenArray) {
            ((io.sentry.TokenArray) currentToken()).value.add(value);
        }
        return false;
    }

    /**
     * Moves the pipeline through stages 3 and 4 around `start()`, then prepares and dispatches
     * every event queued in `pending`.
     */
    public final void drain() {
        ((PipelineHolder) this.target).pipeline.stage = 3;
        ((PipelineHolder) this.target).pipeline.start();
        ((PipelineHolder) this.target).pipeline.stage = 4;
        EventPipeline pipeline = ((PipelineHolder) this.target).pipeline;
        while (true) {
            ConcurrentLinkedQueue pending = pipeline.pending;
            // The loop ends as soon as the queue is empty. Events added during a dispatch are
            // processed in the same drain.
            if (pending.peek() == null) {
                return;
            }
            Event event = (Event) pending.poll();
            event.prepare();
            pipeline.dispatch(event);
        }
    }
}
