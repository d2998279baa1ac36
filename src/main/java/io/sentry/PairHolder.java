/*
 * Holds two untyped slots, first and second, whose contents depend on which constructor built the
 * instance; kind records that choice. Depending on the constructor, an instance acts as a JSON
 * writer over a JsonWriter, an in-memory document cache over a sorted map, a SQLite-backed bundle
 * and named-query store, a token provider, a message handler, a debug-metadata loader, a primitive
 * registry or a plain color and position pair. Most methods cast first or second to the type they
 * expect and use it directly. Such a method only works on an instance built for that purpose; on
 * any other it fails with a ClassCastException. A single shared instance of kind 0 is created
 * lazily by getInstance.
 */
package io.sentry;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.animation.Animation;

import com.google.android.gms.tasks.TaskCompletionSource;

import auth.TokenExecutor;
import auth.TokenProvider;
import authapi.AuthProvider;
import authimpl.AuthProviderImpl;
import bundle.BundleMetadata;
import bundle.BundledQuery;
import bundle.NamedQuery;
import bundleproto.BundledQueryBuilder;
import bundleproto.BundledQueryMessage;
import bundleproto.LimitType;
import callbacks.ProviderCallback;
import channels.BasicMessageChannel;
import channels.NavigationCallHandler;
import checks.Assert;
import collection.ImmutableSortedMap;
import components.OptionalProvider;
import config.ConfigDefaults;
import core.Query;
import dart.BinaryReply;
import database.Path;
import database.TokenCallback;
import database.TokenChangeListener;
import database.TreeVisitor;
import executor.DartExecutor;
import frames.Frame;
import frames.FrameWriter;
import headers.HeaderList;
import helpers.ReflectionSerializer;
import helpers.SqlQuery;
import http.RequestBuilder;
import inject.Deferred;
import io.sentry.internal.debugmeta.IDebugMetaLoader;
import io.sentry.protocol.SentryPackage;
import io.sentry.vendor.gson.stream.JsonWriter;
import listeners.TokenChangeRegistration;
import listeners.TokenFailureListener;
import listeners.TokenSuccessListener;
import local.BundleCache;
import local.IndexManager;
import local.RemoteDocumentCache;
import local.SQLitePersistence;
import mappers.BundleRowMapper;
import mappers.NamedQueryRowMapper;
import messaging.BinaryMessageHandler;
import messaging.BinaryMessenger;
import messaging.JsonMethodCodec;
import messaging.MessageHandler;
import messaging.MethodChannel;
import model.BasePath;
import model.Document;
import model.DocumentCollections;
import model.DocumentKey;
import model.IndexOffset;
import model.MutableDocument;
import model.ResourcePath;
import model.SnapshotVersion;
import objects.NullChecks;
import primitives.PrimitiveWrapper;
import proto.Checks;
import proto.QueryTarget;
import registry.PrimitiveConstructor;
import registry.PrimitiveKey;
import registry.PrimitiveRegistry;
import remote.RemoteSerializer;
import shared.QueryContext;
import shared.ReplyAdapter;
import shared.TaggedHolder;
import socket.SocketClient;
import tasks.ScheduledTask;
import text.Strings;
import util.EnumValues;
import work.WorkQueue;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

public final class PairHolder implements TreeVisitor, TokenProvider, RemoteDocumentCache, BundleCache, BinaryMessageHandler, ObjectWriter, IDebugMetaLoader {
    /**
     * Created lazily by getInstance with kind 0. It is volatile so that a thread skipping the lock
     * still sees a fully constructed instance.
     */
    public static volatile PairHolder instance;
    /**
     * Set by every constructor. Among the methods here, only toString reads it, and only the value
     * 25 changes its output.
     */
    public int kind;
    /**
     * Untyped slot whose type depends on the constructor; methods cast it, so it must match what
     * the calling method expects.
     */
    public Object first;
    public Object second;

    // The kind decides which containers back this instance.
    public PairHolder(int kind) {
        this.kind = kind;
        // Example: kind 0, used by getInstance, fails every test and gets two CopyOnWriteArraySet
        // slots, so addPackage can add to second. Kind 22 returns at once and leaves both slots
        // null.
        if (kind != 9) {
            if (kind != 10) {
                if (kind != 15) {
                    if (kind != 18) {
                        if (kind != 22) {
                            this.first = new CopyOnWriteArraySet();
                            this.second = new CopyOnWriteArraySet();
                            return;
                        }
                        return;
                    }
                    this.first = new HashMap();
                    this.second = null;
                    return;
                }
                // Kind 15 starts with the empty sorted document map and no index manager. add and
                // removeAll assert that setIndexManager was called before they run.
                this.first = DocumentCollections.EMPTY;
                return;
            }
            this.first = new HashMap();
            this.second = new HashMap();
            return;
        }
        this.first = null;
        this.second = ConfigDefaults.DEFAULT;
    }

    public static PairHolder getInstance() {
        if (instance == null) {
            synchronized (PairHolder.class) {
                // Checked again inside the lock, so two threads that both pass the outer test
                // still create only one instance.
                if (instance == null) {
                    instance = new PairHolder(0);
                }
            }
        }
        return instance;
    }

    /**
     * The argument order is kind, second, first, the reverse of the (first, second, kind)
     * constructor; a caller that swaps them puts each object in the wrong slot.
     */
    public PairHolder(int kind, Object second, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final ObjectWriter endArray() {
        ((JsonWriter) this.first).close(1, 2, ']');
        return this;
    }

    @Override
    public final Object addEntry(Path path, Object value, Object accumulator) {
        ((List) this.first).add(new AbstractMap.SimpleImmutableEntry(path, value));
        return null;
    }

    @Override
    public final ObjectWriter name(String name) {
        JsonWriter writer = (JsonWriter) this.first;
        // Only one name may be pending: a second name is refused while deferredName is set. A name is
        // also refused when stackSize is zero, the state the writer reports as closed.
        if (name == null) {
            throw new NullPointerException("name == null");
        } else if (writer.deferredName != null) {
            throw new IllegalStateException();
        } else if (writer.stackSize != 0) {
            // The name is only stored here. It is emitted by writeDeferredName, which the next
            // value or begin call runs first.
            writer.deferredName = name;
            return this;
        } else {
            throw new IllegalStateException("JsonWriter is closed.");
        }
    }

    @Override
    public final ObjectWriter beginArray() {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            // Any pending name is written first, then beforeValue prepares for the new value, and
            // only then is the bracket written.
            writer.writeDeferredName();
            writer.beforeValue();
            int stackSize = writer.stackSize;
            int[] stack = writer.stack;
            // When the nesting stack is full it doubles. For example, a stack of length 32 holding
            // 32 entries becomes length 64 before the push.
            if (stackSize == stack.length) {
                writer.stack = Arrays.copyOf(stack, stackSize * 2);
            }
            // beginArray pushes 1 and endArray passes 1 and 2 to close. beginObject and endObject
            // use 3 and 5, so the pairs must be kept in step.
            writer.stack[writer.stackSize++] = 1;
            writer.out.write('[');
            return this;
        } catch (Throwable th) {
            // sneakyRethrow throws the writer's exception itself, including a checked IOException,
            // so the outer throw is never reached.
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final void saveNamedQuery(NamedQuery namedQuery) {
        // second holds a TaggedHolder whose value is the RemoteSerializer used to encode the query
        // target; first is the SQLite persistence.
        RemoteSerializer serializer = (RemoteSerializer) ((TaggedHolder) this.second).value;
        BundledQuery bundledQuery = namedQuery.bundledQuery;
        QueryTarget queryTarget = serializer.encodeQueryTarget(bundledQuery.target);
        BundledQueryBuilder builder = BundledQueryMessage.newBuilder();
        // A limitType equal to 1 maps to FIRST; any other value maps to LAST.
        builder.setLimitType(EnumValues.equal(bundledQuery.limitType, 1) ? LimitType.FIRST : LimitType.LAST);
        builder.setParent(queryTarget.getParent());
        builder.setStructuredQuery(queryTarget.getStructuredQuery());
        BundledQueryMessage message = builder.build();
        // The arguments follow the column order of the INSERT: name, read-time seconds, read-time
        // nanos, then the encoded query bytes. INSERT OR REPLACE means saving the same name again
        // overwrites the earlier row.
        Object[] args = new Object[4];
        args[0] = namedQuery.name;
        SnapshotVersion readTime = namedQuery.readTime;
        args[1] = readTime.timestamp.seconds;
        args[2] = readTime.timestamp.nanos;
        args[3] = message.toByteArray();
        ((SQLitePersistence) this.first).execute("INSERT OR REPLACE INTO named_queries (name, read_time_seconds, read_time_nanos, bundled_query_proto) VALUES (?, ?, ?, ?)", args);
    }

    public final void addPackage(String name, String version) {
        // second must be the set made by the int constructor for a kind other than 9, 10, 15, 18
        // or 22. Whether a repeated name and version pair is stored twice depends on
        // SentryPackage.equals.
        SentryPackage sentryPackage = new SentryPackage(name, version);
        ((Set) this.second).add(sentryPackage);
    }

    /**
     * Marks the task cancelled before cancelling the future, so isIdle reports false at once.
     * cancel(false) does not interrupt a run that is already in progress.
     */
    public final void cancelTimer() {
        ((ScheduledTask) this.first).cancelled = true;
        ((ScheduledFuture) this.second).cancel(false);
    }

    public final void onAdFailedToLoad(String method, String placementId, String errorCode, String errorMessage) {
        // The error fields go into a fresh map, which sendVideoAdEvent completes with placementId
        // before sending.
        HashMap arguments = new HashMap();
        arguments.put("errorCode", errorCode);
        arguments.put("errorMessage", errorMessage);
        sendVideoAdEvent(method, placementId, arguments);
    }

    public final void sendVideoAdEvent(String method, String placementId, HashMap arguments) {
        // The map is changed in place, so the caller's map gains the placementId entry.
        arguments.put("placementId", placementId);
        // Channels are created lazily per placement id and cached in the map in first, so repeated
        // events for one placement reuse one channel. second is the messenger given to the
        // BinaryMessenger constructor.
        MethodChannel channel = (MethodChannel) ((Map) this.first).get(placementId);
        if (channel == null) {
            // The channel name is the fixed videoAd_ prefix followed by the id; for example,
            // placement id p1 ends the name in videoAd_p1.
            channel = new MethodChannel((BinaryMessenger) this.second, Strings.concat("com.rebeloid.unity_ads/videoAd_", placementId));
            ((Map) this.first).put(placementId, channel);
        }
        // A null result callback means no reply is awaited.
        channel.invokeMethod(method, arguments, null);
    }

    public final boolean isIdle() {
        ScheduledTask task = (ScheduledTask) this.first;
        // Returns true only while the task has neither finished nor been cancelled.
        return !task.finished && !task.cancelled;
    }

    public final void flush() {
        ((WorkQueue) this.first).flush();
    }

    public final void onFrame(Frame frame) {
        ((SocketClient) this.second).executor.execute(new androidx.appcompat.widget.i_2(17, this, frame));
    }

    public final StackItem peek() {
        // Returns the top of the deque without removing it. Deque.peek gives null on an empty
        // deque instead of throwing.
        return (StackItem) ((Deque) this.first).peek();
    }

    public final void registerPrimitiveConstructor(PrimitiveConstructor constructor) throws GeneralSecurityException {
        // The key combines key type and primitive type, so two constructors for the same pair of
        // types conflict.
        PrimitiveKey key = new PrimitiveKey(constructor.keyType, constructor.primitiveType);
        if (((Map) this.first).containsKey(key)) {
            PrimitiveConstructor existing = (PrimitiveConstructor) ((Map) this.first).get(key);
            // Equality is tested in both directions, so an asymmetric equals cannot let a
            // different constructor replace the stored one. Registering an equal constructor again
            // changes nothing.
            if (!existing.equals(constructor) || !constructor.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                        + key);
            }
        } else {
            ((Map) this.first).put(key, constructor);
        }
    }

    public final void registerPrimitiveWrapper(PrimitiveWrapper wrapper) throws GeneralSecurityException {
        if (wrapper == null) {
            throw new NullPointerException("wrapper must be non-null");
        }
        // Wrappers are keyed by their input primitive class. A second registration for the same
        // class follows the same two-way equality rule as constructors.
        Class inputClass = wrapper.getInputPrimitiveClass();
        if (((Map) this.second).containsKey(inputClass)) {
            PrimitiveWrapper existing = (PrimitiveWrapper) ((Map) this.second).get(inputClass);
            if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                        + inputClass);
            }
        } else {
            ((Map) this.second).put(inputClass, wrapper);
        }
    }

    public final void sendText(String text) {
        FrameWriter writer = (FrameWriter) this.first;
        // Synchronizes on the FrameWriter itself, so frames from concurrent senders, or from other
        // code locking the same writer, are written one at a time.
        synchronized (writer) {
            // Opcode 1 marks a text frame.
            writer.writeFrame((byte) 1, text.getBytes(FrameWriter.UTF8));
        }
    }

    public final int getClientAvailability(Context context, com.google.android.gms.common.api.Api.Client client) {
        Assert.checkNotNull(context);
        Assert.checkNotNull(client);
        boolean requiresGooglePlayServices = client.requiresGooglePlayServices();
        int result = 0;
        // A client that does not need the service reports 0 without touching the cache.
        if (!requiresGooglePlayServices) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        // The cache in first maps a minimum version to its availability result; -1 is the default
        // that means no entry.
        int cached = ((SparseIntArray) this.first).get(minApkVersion, -1);
        if (cached == -1) {
            int index = 0;
            // Scans the cached versions for a higher one whose result is 0. For example, with
            // cache {20000: 0} and a request for 15000, the loop breaks at 20000, result stays 0,
            // and 0 is stored under 15000 without asking the service.
            while (true) {
                if (index >= ((SparseIntArray) this.first).size()) {
                    result = -1;
                    break;
                }
                int keyAt = ((SparseIntArray) this.first).keyAt(index);
                // A higher version already known to be available covers this one too.
                if (keyAt > minApkVersion && ((SparseIntArray) this.first).get(keyAt) == 0) {
                    break;
                }
                index++;
            }
            // Otherwise the service check in second runs and its result is cached, failures
            // included, so later calls for this version return it without asking again.
            if (result == -1) {
                cached = ((com.google.android.gms.common.GoogleApiAvailabilityLight) this.second)
                        .isGooglePlayServicesAvailable(context, minApkVersion);
            } else {
                cached = result;
            }
            ((SparseIntArray) this.first).put(minApkVersion, cached);
            return cached;
        }
        return cached;
    }

    @Override
    public final HashMap getDocumentsMatchingQuery(Query query, IndexOffset offset, Set mutatedKeys, QueryContext context) {
        HashMap documents = new HashMap();
        // The start key is the query path plus an empty segment, and iteration begins there. The
        // break below stops the loop as soon as keys leave the query path, which relies on the map
        // being sorted by key.
        ResourcePath prefix = (ResourcePath) query.path.append("");
        DocumentKey startKey = new DocumentKey(prefix);
        Iterator iterator = ((ImmutableSortedMap) this.first).iteratorFrom(startKey);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Document value = (Document) entry.getValue();
            DocumentKey key = (DocumentKey) entry.getKey();
            ResourcePath path = key.path;
            BasePath queryPath = query.path;
            if (!queryPath.isPrefixOf(path)) {
                break;
            }
            // Skips documents in nested subcollections and any whose offset is not after the given
            // one. Example: for query path rooms (1 segment), rooms/a (2 segments) is kept while
            // rooms/a/msgs/b (4 segments) is skipped.
            if (key.path.segments.size() > queryPath.segments.size() + 1 || IndexOffset.fromDocument(value).compareTo(offset) <= 0) {
                continue;
            }
            MutableDocument document = (MutableDocument) value;
            DocumentKey documentKey = document.key;
            // Keys in mutatedKeys are returned even when query.matches is false.
            if (!mutatedKeys.contains(documentKey) && !query.matches(value)) {
                continue;
            }
            documents.put(documentKey, document.mutableCopy());
        }
        return documents;
    }

    @Override
    public final void saveBundle(BundleMetadata bundleMetadata) {
        // The arguments follow the INSERT column order. INSERT OR REPLACE makes saving the same
        // bundle id again overwrite the earlier row.
        Object[] args = new Object[6];
        args[0] = bundleMetadata.bundleId;
        args[1] = bundleMetadata.schemaVersion;
        SnapshotVersion createTime = bundleMetadata.createTime;
        args[2] = createTime.timestamp.seconds;
        args[3] = createTime.timestamp.nanos;
        args[4] = bundleMetadata.totalDocuments;
        args[5] = bundleMetadata.totalBytes;
        ((SQLitePersistence) this.first).execute("INSERT OR REPLACE INTO bundles (bundle_id, schema_version, create_time_seconds, create_time_nanos, total_documents, total_bytes) VALUES (?, ?, ?, ?, ?, ?)", args);
    }

    @Override
    public final void add(MutableDocument document, SnapshotVersion readTime) {
        Assert.hardAssert("setIndexManager() not called", this.second != null);
        Assert.hardAssert("Cannot add document to the RemoteDocumentCache with a read time of zero", !readTime.equals(SnapshotVersion.NONE));
        ImmutableSortedMap documents = (ImmutableSortedMap) this.first;
        MutableDocument copy = document.mutableCopy();
        // The stored copy carries the given read time.
        copy.readTime = readTime;
        DocumentKey key = document.key;
        // insert returns the map to keep, and first is reassigned to it. The document's collection
        // path is then registered with the index manager in second.
        this.first = documents.insert(key, copy);
        ((IndexManager) this.second).addToCollectionParentIndex(key.getCollectionPath());
    }

    @Override
    public final ObjectWriter value(long value) {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            writer.writeDeferredName();
            writer.beforeValue();
            // Longs are written with Long.toString and need no finiteness check, unlike
            // value(double).
            writer.out.write(Long.toString(value));
            return this;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final void addTokenChangeListener(TokenExecutor executor, TokenChangeListener listener) {
        Deferred deferred = (Deferred) this.first;
        // Registration is deferred: whenAvailable receives it, and the listener is attached
        // through the provider once one is available.
        TokenChangeRegistration registration = new TokenChangeRegistration(executor, listener, 0);
        ((OptionalProvider) deferred).whenAvailable(registration);
    }

    @Override
    public final void onMessage(ByteBuffer byteBuffer, BinaryReply reply) {
        // The message is decoded with the channel's codec and the reply is wrapped for the
        // handler. A RuntimeException from decoding or from the handler is logged and answered
        // with null, so the sender still gets a reply.
        try {
            ((MessageHandler) this.first).onMessage(((BasicMessageChannel) this.second).codec.decodeMessage(byteBuffer), new ReplyAdapter(this, reply, 26));
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + ((BasicMessageChannel) this.second).name, "Failed to handle message", e);
            reply.reply(null);
        }
    }

    @Override
    public final ObjectWriter value(double value) {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            writer.writeDeferredName();
            // Only a lenient writer (lenient set by setLenient) accepts NaN or an infinite value.
            if (!writer.lenient && (Double.isNaN(value) || Double.isInfinite(value))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
            }
            writer.beforeValue();
            // Double.toString produces the text; for example, 1.0 is written as 1.0 and 1e20 as
            // 1.0E20.
            writer.out.append(Double.toString(value));
            return this;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final BundleMetadata getBundleMetadata(String bundleId) {
        SqlQuery query = ((SQLitePersistence) this.first)
                .query("SELECT schema_version, create_time_seconds, create_time_nanos, total_documents,  total_bytes FROM bundles WHERE bundle_id = ?");
        query.binding(bundleId);
        // bundle_id is the one bound parameter. BundleRowMapper maps the first matching row into
        // metadata for that id.
        return (BundleMetadata) query.firstValue(new BundleRowMapper(bundleId, 1));
    }

    @Override
    public final ObjectWriter value(String value) {
        JsonWriter writer = (JsonWriter) this.first;
        // A null string is written as a JSON null through nullValue instead of as a quoted value.
        if (value == null) {
            writer.nullValue();
        } else {
            writer.writeDeferredName();
            writer.beforeValue();
            writer.string(value);
        }
        return this;
    }

    @Override
    public final Map getAll(String collectionGroup, IndexOffset offset, int limit) {
        // This cache cannot list a collection group; only the key-based getAll and
        // getDocumentsMatchingQuery read documents here.
        throw new UnsupportedOperationException("getAll(String, IndexOffset, int) is not supported.");
    }

    @Override
    public final void setLenient(boolean lenient) {
        ((JsonWriter) this.first).lenient = lenient;
    }

    @Override
    public final void setIndexManager(IndexManager indexManager) {
        // Must be called before add or removeAll, both of which assert that second is set.
        this.second = indexManager;
    }

    @Override
    public final MutableDocument get(DocumentKey key) {
        Document document = (Document) ((ImmutableSortedMap) this.first).get(key);
        // A missing key yields MutableDocument.newInvalidDocument for that key rather than null.
        return document != null ? ((MutableDocument) document).mutableCopy() : MutableDocument.newInvalidDocument(key);
    }

    @Override
    public final ObjectWriter value(boolean value) {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            writer.writeDeferredName();
            writer.beforeValue();
            writer.out.write(value ? "true" : "false");
            return this;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final ObjectWriter endObject() {
        ((JsonWriter) this.first).close(3, 5, '}');
        return this;
    }

    @Override
    public final HashMap getAll(Iterable keys) {
        HashMap documents = new HashMap();
        for (DocumentKey key : (Iterable<DocumentKey>) keys) {
            // Each key goes through get, so a missing key appears in the result as an invalid
            // document instead of being left out.
            documents.put(key, get(key));
        }
        return documents;
    }

    @Override
    public final void removeAll(ArrayList keys) {
        Assert.hardAssert("setIndexManager() not called", this.second != null);
        // Collects a no-document entry with version NONE for each removed key, then passes them
        // all to the index manager in one call. An empty list still calls updateIndexEntries, with
        // an empty map.
        ImmutableSortedMap deleted = DocumentCollections.EMPTY;
        for (DocumentKey key : (ArrayList<DocumentKey>) keys) {
            this.first = ((ImmutableSortedMap) this.first).remove(key);
            deleted = deleted.insert(key, MutableDocument.newNoDocument(key, SnapshotVersion.NONE));
        }
        ((IndexManager) this.second).updateIndexEntries(deleted);
    }

    @Override
    public final void requestToken(boolean forceRefresh, TokenCallback callback) {
        // The AtomicReference in second stays empty until a provider is stored in it. Until then
        // the callback receives a null token at once.
        AuthProvider provider = (AuthProvider) ((AtomicReference) this.second).get();
        if (provider != null) {
            ((AuthProviderImpl) provider).getAccessToken(forceRefresh).addOnSuccessListener(new TokenSuccessListener(callback, 0)).addOnFailureListener(new TokenFailureListener(callback, 0));
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public final ObjectWriter value(Number value) {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            if (value == null) {
                writer.nullValue();
            } else {
                writer.writeDeferredName();
                String text = value.toString();
                // The check is on the string form, so any Number whose toString is Infinity,
                // -Infinity or NaN is rejected unless the writer is lenient. For example,
                // Double.valueOf(1 / 0.0) gives Infinity.
                if (!writer.lenient && (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN"))) {
                    throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
                }
                writer.beforeValue();
                writer.out.append(text);
            }
            return this;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final List loadDebugMeta() {
        ArrayList list = new ArrayList<>();
        try {
            // There may be several resources with this name across the class path; each one is
            // loaded into its own Properties.
            Enumeration<URL> resources = ((ClassLoader) this.second).getResources("sentry-debug-meta.properties");
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                // A RuntimeException while parsing one file is logged and that file is skipped,
                // and the loop goes on. An IOException from getResources, openStream or load
                // reaches the outer catch and ends the whole scan.
                try (InputStream stream = url.openStream()) {
                    Properties properties = new Properties();
                    properties.load(stream);
                    list.add(properties);
                    ((ILogger) this.first).log(SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url);
                } catch (RuntimeException e) {
                    ((ILogger) this.first).log(SentryLevel.ERROR, e, "%s file is malformed.", url);
                }
            }
        } catch (IOException e) {
            ((ILogger) this.first).log(SentryLevel.ERROR, e, "Failed to load %s", "sentry-debug-meta.properties");
        }
        if (list.isEmpty()) {
            ((ILogger) this.first).log(SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties");
            // Returns null, not an empty list, when no file was loaded.
            return null;
        }
        return list;
    }

    @Override
    public final String toString() {
        // Only kind 25, built from a RequestBuilder with the url in first, gets a custom form such
        // as Request{url=...}; every other kind uses Object.toString.
        switch (this.kind) {
            case 25:
                return "Request{url=" + this.first + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final ObjectWriter u() {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            // Runs the same name and separator steps as the other value writers, then appends a
            // newline as the value text.
            writer.writeDeferredName();
            writer.beforeValue();
            writer.out.append("\n");
            return this;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final NamedQuery getNamedQuery(String queryName) {
        SqlQuery query = ((SQLitePersistence) this.first)
                .query("SELECT read_time_seconds, read_time_nanos, bundled_query_proto FROM named_queries WHERE name = ?");
        // name is the one bound parameter. NamedQueryRowMapper receives this holder and the name
        // to build the result from the first row.
        query.binding(queryName);
        return (NamedQuery) query.firstValue(new NamedQueryRowMapper(2, this, queryName));
    }

    @Override
    public final ObjectWriter beginObject() {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            writer.writeDeferredName();
            writer.beforeValue();
            int stackSize = writer.stackSize;
            int[] stack = writer.stack;
            // The nesting stack grows by doubling, as in beginArray.
            if (stackSize == stack.length) {
                writer.stack = Arrays.copyOf(stack, stackSize * 2);
            }
            writer.stack[writer.stackSize++] = 3;
            writer.out.write('{');
            return this;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final ObjectWriter value(ILogger logger, Object object) {
        ((JsonObjectSerializer) this.second).serialize(this, logger, object);
        return this;
    }

    @Override
    public final ObjectWriter value(Boolean value) {
        try {
            JsonWriter writer = (JsonWriter) this.first;
            if (value == null) {
                // A null Boolean is written as a JSON null rather than as false.
                writer.nullValue();
            } else {
                writer.writeDeferredName();
                writer.beforeValue();
                writer.out.write(value.booleanValue() ? "true" : "false");
            }
            return this;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final ObjectWriter nullValue() {
        ((JsonWriter) this.first).nullValue();
        return this;
    }

    public PairHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public PairHolder() {
        // Kind 8 starts with an empty availability cache for getClientAvailability and the shared
        // availability checker in second.
        this.kind = 8;
        this.first = new SparseIntArray();
        this.second = com.google.android.gms.common.GoogleApiAvailability.instance;
    }

    public PairHolder(BinaryMessenger messenger) {
        // Kind 17 starts with an empty channel map for sendVideoAdEvent.
        this.kind = 17;
        this.first = new HashMap();
        this.second = messenger;
    }

    public PairHolder(Writer writer, int maxDepth) {
        this.kind = 26;
        this.first = new JsonWriter(writer);
        JsonObjectSerializer serializer = new JsonObjectSerializer();
        // maxDepth is passed to the ReflectionSerializer that is set on the new serializer.
        serializer.reflectionSerializer = new ReflectionSerializer(maxDepth, 8);
        this.second = serializer;
    }

    public PairHolder(MethodChannel channel) {
        this.kind = 21;
        // Kind 21 pairs a fresh TaskCompletionSource with the channel.
        this.first = new TaskCompletionSource<>();
        this.second = channel;
    }

    public PairHolder(DartExecutor executor) {
        this.kind = 19;
        NavigationCallHandler handler = new NavigationCallHandler(this, 4);
        this.second = handler;
        MethodChannel channel = new MethodChannel(executor, "flutter/navigation", JsonMethodCodec.INSTANCE, null);
        this.first = channel;
        // The handler is built with this holder before the channel exists and is attached last, so
        // incoming navigation calls can only arrive once both slots are set.
        channel.setMethodCallHandler(handler);
    }

    public PairHolder(ILogger logger) {
        // Uses the class loader of this class as the loader to search.
        this(logger, PairHolder.class.getClassLoader());
    }

    public PairHolder(RequestBuilder builder, int unused) {
        // The int argument is ignored.
        this(builder);
    }

    public PairHolder(ILogger logger, ClassLoader classLoader) {
        this.kind = 29;
        this.first = logger;
        // A null loader falls back to the system class loader, so loadDebugMeta has a loader to
        // search.
        this.second = classLoader == null ? ClassLoader.getSystemClassLoader() : classLoader;
    }

    public PairHolder(RequestBuilder builder) {
        this.kind = 25;
        // The url goes in first, where toString reads it; the headers are wrapped in a
        // TaggedHolder in second.
        this.first = builder.url;
        HeaderList headers = (HeaderList) builder.headers;
        this.second = new TaggedHolder(headers, 0);
    }

    public PairHolder(Deferred deferred) {
        this.kind = 11;
        this.first = deferred;
        this.second = new AtomicReference<>();
        // A callback is registered on the deferred provider. second starts empty, so requestToken
        // gives null tokens until it is filled.
        ProviderCallback callback = new ProviderCallback(this, 3);
        ((OptionalProvider) deferred).whenAvailable(callback);
    }

    public PairHolder(PrimitiveRegistry registry) {
        this.kind = 10;
        // new HashMap copies the registry's maps, so later registrations change only this holder's
        // maps, not the registry's.
        this.first = new HashMap<>(registry.constructors);
        this.second = new HashMap<>(registry.wrappers);
    }

    public PairHolder(ILogger logger, StackItem rootItem) {
        this.kind = 28;
        this.first = new LinkedBlockingDeque<>();
        // The deque is created before the logger is checked; a null logger throws before the root
        // item is pushed.
        NullChecks.requireNonNull(logger, "logger is required");
        this.second = logger;
        ((Deque) this.first).push(rootItem);
    }

    public PairHolder(SocketClient client, FrameWriter writer, int unused) {
        this(client, writer);
    }

    public PairHolder(PairHolder stack) {
        // getLast is the bottom of the stack, the root pushed first. It becomes the root of the
        // new stack.
        this((ILogger) stack.second, new StackItem((StackItem) ((Deque) stack.first).getLast()));
        Iterator iterator = ((Deque) stack.first).descendingIterator();
        // The root item was already copied above.
        if (iterator.hasNext()) {
            iterator.next();
        }
        // The descending iterator runs from bottom to top, so pushing in that order rebuilds the
        // same order. Example: an original of C, B, A from top to bottom copies A as root, then
        // pushes B and C, giving C, B, A.
        while (iterator.hasNext()) {
            StackItem item = new StackItem((StackItem) iterator.next());
            ((Deque) this.first).push(item);
        }
    }

    public PairHolder(SocketClient client, FrameWriter writer) {
        this.kind = 12;
        this.second = client;
        this.first = writer;
        // Makes this holder the writer's listener, tying the writer to this client pairing.
        writer.listener = this;
    }

    public PairHolder(Animation animation) {
        // Kind 2 holds either a view Animation in first or, from the Animator constructor, an
        // AnimatorSet in second; the other slot is null.
        this.kind = 2;
        this.first = animation;
        this.second = null;
    }

    public PairHolder(Animator animator) {
        this.kind = 2;
        this.first = null;
        AnimatorSet animatorSet = new AnimatorSet();
        this.second = animatorSet;
        animatorSet.play(animator);
    }

    public PairHolder(ArrayList colors, ArrayList positions) {
        this.kind = 1;
        // The size comes from colors, so positions must have at least as many entries. A shorter
        // list throws IndexOutOfBoundsException, and a null element fails on unboxing.
        int size = colors.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = (Integer) colors.get(i);
            ((float[]) this.second)[i] = (Float) positions.get(i);
        }
    }

    public PairHolder(ScheduledTask task, ScheduledFuture future, int unused) {
        // The int argument is ignored.
        this(task, future);
    }

    public PairHolder(int startColor, int endColor) {
        this.kind = 1;
        // Two colors are spread evenly, at positions 0 and 1.
        this.first = new int[]{startColor, endColor};
        this.second = new float[]{0.0F, 1.0F};
    }

    public PairHolder(ScheduledTask task, ScheduledFuture future) {
        this.kind = 24;
        this.first = task;
        // Only the future is checked for null; the task is stored as given.
        Checks.checkNotNull(future, "future");
        this.second = future;
    }

    public PairHolder(int startColor, int centerColor, int endColor) {
        this.kind = 1;
        // Three colors sit at positions 0, 0.5 and 1.
        this.first = new int[]{startColor, centerColor, endColor};
        this.second = new float[]{0.0F, 0.5F, 1.0F};
    }

    public PairHolder(BasicMessageChannel channel, MessageHandler handler) {
        // Goes through the (kind, second, first) constructor, so the channel lands in second and
        // the handler in first, as onMessage expects.
        this(20, channel, handler);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged,
        // whether checked or not.
        throw (T) thrown;
    }
}
