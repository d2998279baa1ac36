/*
 * Robolectric tests of small device-facing helpers reached through TypedHolder, ContextHolder and
 * PairHolder. They cover memory cache sizing, memory snapshots, copied secret bytes, window layout
 * listeners, package lookups, job id counters kept in a WorkDatabase, file channels, choices made
 * by SDK level, byte reading, timers, work queues, primitive registration and cached client
 * availability. atSdk runs a body as if on another API level and always restores the real value
 * afterwards.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import app.bridge.TypedHolder;
import app.bytes.ImmutableBytes;
import app.cache.MemoryCache;
import app.core.ContextHolder;
import app.core.MemorySnapshot;
import app.core.SdkContext;
import app.secrets.SecretAccess;
import app.window.ConsumerSubscription;
import io.sentry.PairHolder;
import items.ItemInfo;
import primitives.PrimitiveWrapper;
import registry.PrimitiveConstructor;
import registry.PrimitiveRegistry;
import tasks.ScheduledTask;
import work.WorkQueue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.*;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DevicePartsTest {
    /**
     * The Robolectric application context, shared by every test in the class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void memoryCacheSizedToSeventhOfMemoryClass() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With a memory class of 64, the expected size is 64 × 1048576 / 7 = 9586980 bytes after
        // integer division.
        shadowOf(manager).setMemoryClass(64);
        TypedHolder holder = new TypedHolder(context);
        MemoryCache cache = (MemoryCache) holder.value;
        assertEquals(64 * 1048576 / 7, cache.maxSize());
        cache.put("a", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // A 10x10 ARGB_8888 bitmap uses 4 bytes per pixel, so the cache reports a size of 400.
        assertEquals(400, holder.size());
        // The large-heap flag switches the base from the memory class to the large memory class.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_LARGE_HEAP;
        assertEquals(manager.getLargeMemoryClass() * 1048576 / 7, ((MemoryCache) new TypedHolder(context).value).maxSize());
    }

    @Test
    public void memorySnapshot() {
        MemorySnapshot snapshot = (MemorySnapshot) new TypedHolder(11).value;
        // Time and used heap are filled in, but used system memory stays 0 while no app context is
        // set.
        assertTrue(snapshot.timestampNanos != 0 && snapshot.usedHeapBytes > 0);
        assertEquals(0, snapshot.usedSystemBytes);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        info.availMem = 400;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        SdkContext.appContext = context;
        try {
            // With a context set, used system memory is total minus available: 1000 − 400 = 600.
            assertEquals(600, ((MemorySnapshot) new TypedHolder(11).value).usedSystemBytes);
        } finally {
            // Clears the static context so later tests find it unset again.
            SdkContext.appContext = null;
        }
    }

    @Test
    public void wrapSecretCopiesAndNeedsAccess() {
        byte[] secret = {1, 2, 3};
        TypedHolder holder = TypedHolder.wrapSecret(secret, new SecretAccess());
        // Changing the source array after wrapping leaves the wrapped byte at 1, which shows that
        // wrapSecret copies the bytes.
        secret[0] = 9;
        assertEquals(1, ((ImmutableBytes) holder.value).data[0]);
        assertEquals(3, holder.size());
        // A null access object is refused with a NullPointerException.
        assertThrows(NullPointerException.class, () -> TypedHolder.wrapSecret(secret, null));
    }

    /**
     * Keeps added consumers in a list, so the test can call them directly and then check that
     * removal happened.
     */
    public static final class Component {
        public final List<Object> consumers = new ArrayList<>();

        public void addWindowLayoutInfoListener(Activity activity, Consumer<?> consumer) {
            consumers.add(consumer);
        }

        public void removeWindowLayoutInfoListener(Consumer<?> consumer) {
            consumers.remove(consumer);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void layoutListenerPassesValuesOfTheClass() throws Exception {
        Component component = new Component();
        List<Object> seen = new ArrayList<>();
        // Registers through the test's class loader, asking only for values of class String.
        ConsumerSubscription subscription = new TypedHolder(getClass().getClassLoader())
                .registerLayoutListener(component, new kotlin.jvm.internal.ClassReference(String.class), new Activity(), seen::add);
        Consumer<Object> consumer = (Consumer<Object>) component.consumers.get(0);
        consumer.accept("wide");
        // The Integer is filtered out, so only "wide" reaches seen.
        consumer.accept(5);
        assertEquals(List.of("wide"), seen);
        // dispose removes the very consumer that was added, which leaves the component's list
        // empty.
        subscription.dispose();
        assertTrue(component.consumers.isEmpty());
    }

    @Test
    public void packageInfo() throws Exception {
        TypedHolder holder = new TypedHolder(context, 0);
        // Looking up the app's own package succeeds, while an unknown name throws
        // NameNotFoundException.
        assertEquals(context.getPackageName(), holder.packageInfo(0, context.getPackageName()).packageName);
        assertThrows(PackageManager.NameNotFoundException.class, () -> holder.packageInfo(0, "no.such.app"));
    }

    @Test
    public void jobIdsCountAndResetPastMax() {
        WorkDatabase database = new WorkDatabase();
        TypedHolder holder = new TypedHolder(database, 0);
        // A key with no stored value counts up from 0.
        assertEquals(0, holder.nextId("k"));
        assertEquals(1, holder.nextId("k"));
        // A stored next id of 101 is past the maximum of 100, so the counter restarts at 0 and
        // then gives 1.
        database.preferenceDao().insertPreference(new Preference("next_job_scheduler_id", 101L));
        assertEquals(0, holder.nextJobId(100));
        assertEquals(1, holder.nextJobId(100));
    }

    @Test
    public void idWrapsAtMaxAndFailedInsertKeepsCounter() {
        WorkDatabase database = new WorkDatabase();
        TypedHolder holder = new TypedHolder(database, 0);
        // At Integer.MAX_VALUE the stored value is handed out once, and then the counter wraps to
        // 0 instead of overflowing.
        database.preferenceDao().insertPreference(new Preference("k", (long) Integer.MAX_VALUE));
        assertEquals(Integer.MAX_VALUE, holder.nextId("k"));
        assertEquals(0, holder.nextId("k"));
        // A trigger that aborts every insert makes the next call fail. The counter does not move,
        // so after the trigger is dropped the call returns 1, the value the failed call would have
        // given.
        database.db.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON Preference BEGIN SELECT RAISE(ABORT, 'refused'); END");
        assertThrows(SQLiteConstraintException.class, () -> holder.nextId("k"));
        database.db.execSQL("DROP TRIGGER refuse");
        assertEquals(1, holder.nextId("k"));
    }

    @Test
    public void channelOnFileAndNotAFileRefused() throws Exception {
        File file = File.createTempFile("channel", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        ByteBuffer read = ByteBuffer.allocate(3);
        // Reading through the channel returns the file's three bytes.
        new ContextHolder(descriptor).getChannel().read(read);
        assertArrayEquals(new byte[]{1, 2, 3}, read.array());
        boolean[] closed = {false};
        // Plays a pipe, which has no size.
        ParcelFileDescriptor pipe = new ParcelFileDescriptor(new java.io.FileDescriptor()) {
            @Override
            public long getStatSize() {
                return -1;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // getChannel refuses a descriptor with no size and closes that descriptor before throwing.
        assertThrows(IllegalArgumentException.class, () -> new ContextHolder(pipe).getChannel());
        assertTrue(closed[0]);
    }

    @Test
    public void entryOrderAndFlag() {
        ItemInfo item = new ItemInfo();
        item.order = 3;
        item.enabled = true;
        // ContextHolder reads order and enabled straight from the ItemInfo fields.
        ContextHolder holder = new ContextHolder(item);
        assertEquals(3, holder.getOrder(item));
        assertTrue(holder.isEnabled(item));
    }

    /**
     * Sets Build.VERSION.SDK_INT by reflection for the body and restores it in finally, even when
     * an assertion fails.
     */
    private static void atSdk(int sdk, ThrowingRunnable body) throws Throwable {
        int saved = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            body.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", saved);
        }
    }

    @Test
    public void callingPackageCheckedOnApi26To28() throws Throwable {
        SearchRecentSuggestionsProvider provider = new SearchRecentSuggestionsProvider();
        // The provider was never attached, so its context is set by reflection.
        ReflectionHelpers.setField(provider, "mContext", context);
        // Without a calling package set, the real lookup reads this empty thread-local.
        ReflectionHelpers.setField(provider, "mCallingAttributionSource", new ThreadLocal<>());
        ContextHolder holder = new ContextHolder(0, 0);
        shadowOf(provider).setCallingPackage("other.app");
        // At the default test SDK level, another app's calling package passes without a check.
        holder.checkCallingPackage(provider);
        atSdk(27, () -> {
            // On API 27, a foreign calling package or a missing one throws SecurityException; only
            // the app's own package passes.
            assertThrows(SecurityException.class, () -> holder.checkCallingPackage(provider));
            shadowOf(provider).setCallingPackage(null);
            assertThrows(SecurityException.class, () -> holder.checkCallingPackage(provider));
            shadowOf(provider).setCallingPackage(context.getPackageName());
            holder.checkCallingPackage(provider);
        });
    }

    @Test
    public void implementationBySdkLevel() throws Throwable {
        // The default test level gives Api30Impl, 29 gives Api29Impl, and 28 falls back to
        // BaseImpl.
        assertEquals(compat.Api30Impl.class, new ContextHolder(5).target.getClass());
        atSdk(29, () -> assertEquals(compat.Api29Impl.class, new ContextHolder(5).target.getClass()));
        atSdk(28, () -> assertEquals(compat.BaseImpl.class, new ContextHolder(5).target.getClass()));
    }

    @Test
    public void unsignedIntAndSkip() {
        ContextHolder holder = new ContextHolder(ByteBuffer.wrap(new byte[]{-1, -1, -1, -1, 0, 0, 0}));
        // Four 0xFF bytes read as unsigned give 2^32 − 1 = 4294967295 rather than −1.
        assertEquals(4294967295L, holder.readUnsignedInt());
        holder.skipBytes(3);
        // Skipping three bytes lands at position 7, the end of the buffer, so a further skip of
        // one byte throws IllegalArgumentException.
        assertEquals(7, ((ByteBuffer) holder.target).position());
        assertThrows(IllegalArgumentException.class, () -> holder.skipBytes(1));
    }

    @Test
    public void timerCancel() {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        ScheduledTask task = new ScheduledTask();
        // A future an hour away is still pending, so it can be cancelled before it runs.
        ScheduledFuture<?> future = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        PairHolder timer = new PairHolder(task, future);
        // The timer is idle before cancelTimer. cancelTimer then marks the task cancelled and
        // cancels the future, after which isIdle is false.
        assertTrue(timer.isIdle());
        timer.cancelTimer();
        assertTrue(task.cancelled && future.isCancelled());
        assertFalse(timer.isIdle());
        // shutdownNow stops the executor's thread so it does not outlive the test.
        executor.shutdownNow();
    }

    @Test
    public void workQueueFlushRunsInOrder() {
        WorkQueue queue = new WorkQueue();
        List<Integer> ran = new ArrayList<>();
        queue.add(() -> ran.add(1));
        queue.add(() -> ran.add(2));
        // flush on a PairHolder built over the queue runs the added tasks in the order they were
        // added.
        new PairHolder(queue, null, 0).flush();
        assertEquals(List.of(1, 2), ran);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void primitiveRegistration() throws Exception {
        PairHolder builder = new PairHolder(10);
        PrimitiveConstructor constructor = new PrimitiveConstructor(String.class, Integer.class);
        PrimitiveWrapper wrapper = () -> String.class;
        builder.registerPrimitiveConstructor(constructor);
        // Registering the same constructor or wrapper object a second time is accepted.
        builder.registerPrimitiveConstructor(constructor);
        builder.registerPrimitiveWrapper(wrapper);
        builder.registerPrimitiveWrapper(wrapper);
        // A different object for the same pair of classes throws GeneralSecurityException, and so
        // does a second wrapper for String.
        assertThrows(GeneralSecurityException.class, () -> builder.registerPrimitiveConstructor(new PrimitiveConstructor(String.class, Integer.class)));
        assertThrows(GeneralSecurityException.class, () -> builder.registerPrimitiveWrapper(() -> String.class));
        // The builder's two maps become a registry, which copies them.
        PrimitiveRegistry registry = new PrimitiveRegistry((Map) builder.first, (Map) builder.second);
        PairHolder copy = new PairHolder(registry);
        // A PairHolder built from the registry works on its own copy. Adding a constructor there
        // gives 2 entries while the registry keeps 1.
        copy.registerPrimitiveConstructor(new PrimitiveConstructor(Integer.class, String.class));
        assertEquals(2, ((Map) copy.first).size());
        assertEquals(1, registry.constructors.size());
    }

    /**
     * A client that requires Google Play services at the given minimum version.
     */
    private static com.google.android.gms.common.api.Api.Client client(int minVersion) {
        return new com.google.android.gms.common.api.Api.Client() {
            @Override
            public boolean requiresGooglePlayServices() {
                return true;
            }

            @Override
            public int getMinApkVersion() {
                return minVersion;
            }
        };
    }

    @Test
    public void clientAvailabilityCached() {
        PairHolder availability = new PairHolder();
        // With no services package installed, the answer is 1.
        assertEquals(1, availability.getClientAvailability(context, client(100)));
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 200;
        shadowOf(context.getPackageManager()).installPackage(gms);
        // Installing version 200 leaves the earlier answer of 1 for minimum 100 unchanged. A
        // client needing 300 gets 2, and one needing 150 gets 0.
        assertEquals(1, availability.getClientAvailability(context, client(100)));
        assertEquals(2, availability.getClientAvailability(context, client(300)));
        assertEquals(0, availability.getClientAvailability(context, client(150)));
        shadowOf(context.getPackageManager()).removePackage("com.google.android.gms");
        // After the package is removed, minimum 120 still gets 0, so the answer comes from earlier
        // results rather than from the removed package.
        assertEquals(0, availability.getClientAvailability(context, client(120)));
    }
}
