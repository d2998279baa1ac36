/*
 * Exercises four pieces of the document layer: folding two view changes for one key, an in-memory
 * remote document cache with its index manager, a SQLite-backed bundle and named-query cache, and
 * a token provider whose auth provider arrives after the first request. The static helpers build
 * the keys, versions and found documents that every test shares. Each test builds its own objects,
 * and Robolectric supplies the Android application that the SQLite persistence needs.
 */
package jobs;

import static app.view.ChangeType.*;
import static org.junit.Assert.*;

import app.bridge.TypedHolder;
import app.view.ChangeType;
import app.view.ViewChange;
import authimpl.AuthProviderImpl;
import bundle.*;
import collection.ImmutableSortedMap;
import com.google.firebase.auth.FirebaseAuth;
import components.OptionalProvider;
import core.Query;
import database.TokenCallback;
import io.sentry.PairHolder;
import java.util.*;
import local.*;
import model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.RemoteSerializer;
import shared.QueryContext;
import shared.TaggedHolder;

@RunWith(RobolectricTestRunner.class)
public class DocumentStoreTest {
    static DocumentKey key(String path) {
        return new DocumentKey(ResourcePath.fromString(path));
    }

    static SnapshotVersion at(long seconds) {
        // Nanoseconds are fixed at 7, so two calls with the same seconds compare equal, and at(1)
        // is the version that doc gives every document.
        return new SnapshotVersion(new Timestamp(seconds, 7));
    }

    static MutableDocument doc(String path) {
        return MutableDocument.newFoundDocument(key(path), at(1));
    }

    /**
     * Both changes go into one holder and the folded result is read back from its TreeMap by d1's
     * key. This only works when d1 and d2 share a key. The result is null when the fold drops the
     * entry.
     */
    static ViewChange merge(ChangeType old, ChangeType now, MutableDocument d1, MutableDocument d2) {
        TypedHolder holder = new TypedHolder(20);
        holder.mergeChange(new ViewChange(old, d1));
        holder.mergeChange(new ViewChange(now, d2));
        return ((TreeMap<?, ViewChange>) holder.value).get(d1.key);
    }

    @Test
    public void mergeChangeFoldsEachPairing() {
        // a and b are distinct objects with the same key, so assertSame can tell which document
        // survived the fold.
        MutableDocument a = doc("r/a"), b = doc("r/a");
        // Each row lists the first change, the later change, the expected folded type and the
        // expected document. For example, REMOVED then ADDED folds to MODIFIED carrying b, while
        // MODIFIED then REMOVED keeps a.
        Object[][] cases = {{ADDED, MODIFIED, ADDED, b}, {MODIFIED, METADATA, MODIFIED, b},
            {METADATA, REMOVED, REMOVED, b}, {MODIFIED, MODIFIED, MODIFIED, b},
            {REMOVED, ADDED, MODIFIED, b}, {MODIFIED, REMOVED, REMOVED, a}};
        for (Object[] c : cases) {
            ViewChange change = merge((ChangeType) c[0], (ChangeType) c[1], a, b);
            assertEquals(c[2], change.type);
            assertSame(c[3], change.document);
        }
        // An add followed by a removal cancels out and leaves no entry at all.
        assertNull(merge(ADDED, REMOVED, a, b));
        // These pairs must be rejected, and the message names the later change before the earlier
        // one.
        ChangeType[][] rejected = {{ADDED, ADDED}, {MODIFIED, ADDED}, {METADATA, ADDED},
            {REMOVED, MODIFIED}, {REMOVED, REMOVED}, {REMOVED, METADATA}};
        for (ChangeType[] p : rejected) {
            AssertionError e = assertThrows(AssertionError.class, () -> merge(p[0], p[1], a, b));
            assertEquals("Unsupported combination of changes " + p[1] + " after " + p[0], e.getMessage());
        }
    }

    @Test
    public void remoteDocumentCache() {
        MemoryIndexManager index = new MemoryIndexManager();
        PairHolder cache = new PairHolder(15);
        cache.setIndexManager(index);
        MutableDocument a = doc("rooms/a/messages/m");
        // Captured before add so the later assertNull can show that add produces a new map and
        // leaves this one unchanged.
        ImmutableSortedMap<DocumentKey, ?> before = (ImmutableSortedMap<DocumentKey, ?>) cache.first;
        cache.add(a, at(5));
        assertNull(before.get(a.key));
        // Adding a document records its parent collection path with the index manager.
        assertEquals(Set.of(ResourcePath.fromString("rooms/a/messages")), index.collectionParents);
        MutableDocument got = (MutableDocument) cache.getAll(List.of(a.key)).get(a.key);
        // Changing the returned document must not change the stored read time, which the next
        // assertion checks is still at(5).
        got.readTime = at(6);
        assertEquals(at(5), cache.get(a.key).readTime);
        cache.removeAll(new ArrayList<>(List.of(a.key)));
        // After removal, get still returns a document, just not a valid one, and the index manager
        // holds a no-document entry for the key.
        assertFalse(cache.get(a.key).isValidDocument());
        assertTrue(index.indexEntries.get(a.key).isNoDocument());
        assertThrows(UnsupportedOperationException.class, () -> cache.getAll("messages", null, 1));
        assertThrows(AssertionError.class, () -> cache.add(a, SnapshotVersion.NONE));
        // Only documents directly under rooms, past the offset, found or mutated.
        cache.add(doc("rooms/a"), at(1));
        // rooms/b qualifies. rooms/b/m/n is nested too deep and rooms0/c is a different
        // collection. rooms/a, added above at read time 1, falls before the offset's read time of
        // 2.
        for (String path : new String[] {"rooms/b", "rooms/b/m/n", "rooms0/c"}) {
            cache.add(doc(path), at(3));
        }
        // rooms/d is a no-document that is not in the mutated set, so it is left out. rooms/e is
        // also a no-document but is passed as mutated, so it is included.
        cache.add(MutableDocument.newNoDocument(key("rooms/d"), at(3)), at(3));
        cache.add(MutableDocument.newNoDocument(key("rooms/e"), at(3)), at(3));
        // rooms/b is read at 3, which is later than the offset's 2, so it passes even though its
        // key sorts before rooms/z.
        Map<DocumentKey, MutableDocument> found = cache.getDocumentsMatchingQuery(new Query(ResourcePath.fromString("rooms")),
                new IndexOffset(at(2), key("rooms/z")), Set.of(key("rooms/e")), new QueryContext());
        assertEquals(Set.of(key("rooms/b"), key("rooms/e")), found.keySet());
    }

    @Test
    public void bundleCacheRoundTripsThroughSqlite() {
        SQLitePersistence db = new SQLitePersistence(RuntimeEnvironment.getApplication(), null);
        PairHolder cache = new PairHolder(db, new TaggedHolder(new RemoteSerializer(), 0), 13);
        cache.saveBundle(new BundleMetadata("b1", 2, at(9), 3, 400L));
        BundleMetadata m = cache.getBundleMetadata("b1");
        // Comparing every field in one list makes a failure show all the values side by side.
        assertEquals(List.of("b1", 2, at(9), 3, 400L), List.of(m.bundleId, m.schemaVersion, m.createTime, m.totalDocuments, m.totalBytes));
        for (String path : new String[] {"rooms", "rooms/a/messages"}) {
            // "rooms" has length 5, giving limit type 1, and "rooms/a/messages" gives 2, so both
            // limit types make the round trip.
            int limitType = path.length() > 5 ? 2 : 1;
            cache.saveNamedQuery(new NamedQuery(path, new BundledQuery(new Query(ResourcePath.fromString(path)), limitType), at(4)));
            NamedQuery q = cache.getNamedQuery(path);
            assertEquals(List.of(path, at(4), ResourcePath.fromString(path), limitType),
                    List.of(q.name, q.readTime, q.bundledQuery.target.path, q.bundledQuery.limitType));
        }
        assertNull(cache.getBundleMetadata("b2"));
        assertNull(cache.getNamedQuery("none"));
    }

    @Test
    public void tokenProviderWaitsForTheAuthProvider() {
        // Collects, in arrival order, tokens, error messages and the listener's values.
        List<Object> results = new ArrayList<>();
        TokenCallback callback = new TokenCallback() {
            public void onSuccess(String token) {
                results.add(token);
            }

            public void onError(Exception error) {
                results.add(error.getMessage());
            }
        };
        OptionalProvider<AuthProviderImpl> deferred = new OptionalProvider<>();
        PairHolder tokens = new PairHolder(deferred);
        // The auth provider is not yet available, so this request succeeds with a null token,
        // which becomes the first entry.
        tokens.requestToken(false, callback);
        List<Runnable> queued = new ArrayList<>();
        // The listener's executor only queues runnables, so token-change notifications appear only
        // when the queue is run below.
        tokens.addTokenChangeListener(queued::add, results::add);
        FirebaseAuth auth = new FirebaseAuth();
        deferred.set(new AuthProviderImpl(auth));
        // The provider is now set but no user is signed in, so the callback gets onError.
        tokens.requestToken(false, callback);
        auth.signIn("t1");
        tokens.requestToken(true, callback);
        assertEquals(Arrays.asList(null, "No user is signed in", "t1"), results);
        // Running the queued notifications delivers the signed-in token to the listener as the
        // fourth entry.
        queued.forEach(Runnable::run);
        assertEquals("t1", results.get(3));
    }
}
