/*
 * Holds one untyped value beside an integer kind tag and uses that one object as a callback or
 * helper for many unrelated interfaces. These include web message listening, serializer creation,
 * HTTP responses, a reCAPTCHA task continuation, sync tree visiting, event dispatch and message
 * handling. Each method reads value through a cast to the one type it needs, so a holder only
 * works for methods that match what it was built with, and a mismatch surfaces as a
 * ClassCastException at the call. The secondary constructors fix the kind, and the companion turns
 * a kind, and sometimes a size, into the starting value.
 */
package app.bridge

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.util.LruCache
import android.webkit.WebView

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference

import app.boundary.BoundaryProxies
import app.bytes.ImmutableBytes
import app.cache.MemoryCache
import app.core.DebugLog
import app.core.DelegatingSerializer
import app.core.HttpRequest
import app.core.MemorySnapshot
import app.core.MemoryStats
import app.core.PrivacyManager
import app.core.PrivacyRequest
import app.core.ResponseListener
import app.core.SdkContext
import app.core.Serializer
import app.core.SerializerFactory
import app.core.TypedSerializer
import app.encoding.TextEncoding
import app.event.SyncEvent
import app.layout.LayoutCallback
import app.listen.Subscriber
import app.localization.LocalizedStrings
import app.messaging.MessageCodec
import app.messaging.MessageHandler
import app.model.MutableStoredDocument
import app.model.RecordKey
import app.pending.PendingMessage
import app.privacy.DashboardSession
import app.query.QueryView
import app.recaptcha.ConfigFetchException
import app.reply.Reply
import app.rpc.Headers
import app.secrets.SecretAccess
import app.sync.ListenerTree
import app.sync.NodePath
import app.sync.SyncNode
import app.sync.SyncRepository
import app.trace.Tracing
import app.transport.ClientStream
import app.transport.StreamState
import app.util.Checks
import app.view.ChangeType
import app.view.ViewChange
import app.visit.EventSink
import app.visit.NodeVisitor
import app.webkitsupport.ReplyProxy
import app.webkitsupport.ReplyProxyFactory
import app.webkitsupport.WebMessageConverter
import app.webmessage.WebMessageListener
import app.window.ConsumerHandler
import app.window.ConsumerSubscription

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.crypto.tink.shaded.protobuf.z0_2

import io.sentry.k4_2
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import io.sentry.transport.ReusableCountLatch

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.HashMap
import java.util.TreeMap

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Both fields are public and mutable. Reassigning value changes what every later cast sees, while
 * kind is read only by size() and by the companion builders during construction.
 */
class TypedHolder(
    @JvmField var value: Any?,
    @JvmField var kind: Int,
) : WebMessageListenerBoundaryInterface, SerializerFactory, ResponseListener,
    Continuation<RecaptchaTasksClient, Task<String>>, NodeVisitor, EventSink, Subscriber, MessageHandler {

    /**
     * Kind 17 marks a reCAPTCHA holder; then() later casts value back to RecaptchaAction to run
     * it.
     */
    constructor(action: RecaptchaAction) : this(action, 17)

    // Cache sized to a seventh of the app's memory class (large heap class when FLAG_LARGE_HEAP is set).
    constructor(context: Context) : this(
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { manager ->
            ((if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) manager.largeMemoryClass
            else manager.memoryClass) * 1048576L / 7L).toInt()
        },
        22,
    )

    /**
     * The k4_2 argument is stored as is under kind 27.
     */
    constructor(options: k4_2) : this(options, 27)

    /**
     * Kind 10 marks a class loader holder; registerLayoutListener and consumerClass cast value
     * back to ClassLoader to load Consumer and build the proxy.
     */
    constructor(loader: ClassLoader) : this(loader, 10)

    /**
     * The Context constructor arrives here with kind 22, its size computed in Long so the
     * multiplication cannot overflow Int. For example, a memoryClass of 256 gives 256 * 1048576 /
     * 7 = 38347922.
     */
    constructor(size: Int, kind: Int) : this(newValue(size, kind), kind)

    constructor(kind: Int) : this(initialValue(kind), kind)

    /**
     * Kind 21, so a no-argument holder starts with RecordKey.DEFAULT as its value.
     */
    constructor() : this(21)

    companion object {
        // Kind 8 gives an empty HashMap and 11 a freshly taken memory snapshot. Kind 20 gives the
        // empty TreeMap that mergeChange expects, 21 gives RecordKey.DEFAULT, 28 gives a latch
        // with count 0, and any other kind gives an empty ArrayDeque.
        private fun initialValue(kind: Int): Any? {
            return when (kind) {
                8 -> HashMap<Any?, Any?>()
                11 -> {
                    MemoryStats.ensureInitialized()
                    val snapshot = MemorySnapshot()
                    snapshot.timestampNanos = System.nanoTime()
                    val runtime = Runtime.getRuntime()
                    // Used heap is the runtime's total minus free memory; for example, 64 MB total
                    // with 24 MB free records 40 MB.
                    snapshot.usedHeapBytes = runtime.totalMemory() - runtime.freeMemory()
                    val context = SdkContext.appContext
                    // System usage is filled in only when an app context has been set; otherwise
                    // usedSystemBytes keeps whatever MemorySnapshot starts with.
                    if (context != null) {
                        val info = MemoryStats.memoryInfo(context)
                        // For example, 8 GB total with 3 GB available records 5 GB used.
                        snapshot.usedSystemBytes = info.totalMem - info.availMem
                    }
                    snapshot
                }
                20 -> TreeMap<Any, Any?>()
                21 -> RecordKey.DEFAULT
                28 -> newValue(0, 28)
                else -> ArrayDeque<Any?>()
            }
        }

        private fun newValue(size: Int, kind: Int): Any? {
            // Only kind 28 yields a latch, and only that path rejects a negative size. Every other
            // kind, including the Context constructor's 22, gets a MemoryCache built from size
            // without a check here.
            if (kind != 28) {
                return MemoryCache(size)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative initial count '$size' is not allowed")
            }
            return ReusableCountLatch(size)
        }

        @JvmStatic
        fun wrapSecret(secret: ByteArray, keyAccess: SecretAccess?): TypedHolder {
            // The call throws before anything is wrapped when no SecretAccess is given. The result
            // has kind 16, so size() reports the byte length.
            if (keyAccess == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return TypedHolder(ImmutableBytes.copyOf(secret), 16)
        }

        @JvmStatic
        fun createSentryException(
            throwable: Throwable,
            mechanism: Mechanism?,
            threadId: Long?,
            frames: List<SentryStackFrame>?,
            snapshot: Boolean,
        ): SentryException {
            val exceptionPackage = throwable.javaClass.getPackage()
            var name = throwable.javaClass.name
            val exception = SentryException()
            val message = throwable.message
            // Splits the class name into module and short type. For example,
            // java.lang.IllegalStateException gives type IllegalStateException and module
            // java.lang; a class with no package keeps its full name and gets a null module.
            if (exceptionPackage != null) {
                name = name.replace(exceptionPackage.name + ".", "")
            }
            val module = if (exceptionPackage != null) exceptionPackage.name else null
            // A null or empty frame list leaves stacktrace unset, and the snapshot flag is set
            // only when requested.
            if (frames != null && !frames.isEmpty()) {
                val stackTrace = SentryStackTrace(frames)
                if (snapshot) {
                    stackTrace.snapshot = true
                }
                exception.stacktrace = stackTrace
            }
            // threadId, mechanism and message may each be null and are assigned unchanged.
            exception.threadId = threadId
            exception.type = name
            exception.mechanism = mechanism
            exception.module = module
            exception.value = message
            return exception
        }
    }

    override fun visit(path: NodePath, nodeValue: Any?, accumulator: Any?): Any? {
        val node = nodeValue as SyncNode
        // With a non-empty path and a complete view, only that view's query is unregistered; at an
        // empty path or without a complete view, every view of the node is. Each query gets its
        // listening spec, its tags removed from the ListenerTree, then a stop call to the backend.
        if (!path.isEmpty() && node.hasCompleteView()) {
            val query = node.completeView().query
            val backend = (value as ListenerTree).listenBackend
            val spec = ListenerTree.listeningSpec(query)
            (value as ListenerTree).removeTags(query)
            backend.stopListening(spec)
        } else {
            @Suppress("UNCHECKED_CAST")
            for (view in node.views() as ArrayList<QueryView>) {
                val query = view.query
                val backend = (value as ListenerTree).listenBackend
                val spec = ListenerTree.listeningSpec(query)
                (value as ListenerTree).removeTags(query)
                backend.stopListening(spec)
            }
        }
        // The visitor always returns null.
        return null
    }

    // Folds a new change for a document into the change already recorded for the same key.
    fun mergeChange(change: ViewChange) {
        @Suppress("UNCHECKED_CAST")
        val changes = value as TreeMap<Any, ViewChange>
        val document = change.document
        val key = (document as MutableStoredDocument).key
        val previous = changes[key]
        // The first change seen for a key is stored unchanged.
        if (previous == null) {
            changes[key] = change
            return
        }
        val added = ChangeType.ADDED
        val metadata = ChangeType.METADATA
        val oldType = previous.type
        val newType = change.type
        // A stored METADATA entry is replaced outright by any later change except ADDED.
        if (newType != added && oldType == metadata) {
            changes[key] = change
        } else {
            val removed = ChangeType.REMOVED
            // A metadata-only update keeps the earlier type but takes the newer document; for
            // example, MODIFIED then METADATA stays MODIFIED.
            if (newType == metadata && oldType != removed) {
                changes[key] = ViewChange(oldType, document)
            } else {
                val modified = ChangeType.MODIFIED
                if (newType == modified && oldType == modified) {
                    changes[key] = ViewChange(modified, document)
                } else if (newType == modified && oldType == added) {
                    changes[key] = ViewChange(added, document)
                } else if (newType == removed && oldType == added) {
                    changes.remove(key)
                } else if (newType == removed && oldType == modified) {
                    changes[key] = ViewChange(removed, previous.document)
                } else {
                    // Of the remaining pairs, only REMOVED then ADDED is accepted and becomes
                    // MODIFIED. Others, such as ADDED twice, REMOVED twice, or MODIFIED or
                    // METADATA after REMOVED, go to Checks.fail.
                    if (newType != added || oldType != removed) {
                        Checks.fail("Unsupported combination of changes %s after %s", newType, oldType)
                        throw NullPointerException()
                    }
                    changes[key] = ViewChange(modified, document)
                }
            }
        }
    }

    fun registerLayoutListener(
        obj: Any,
        clazz: kotlin.jvm.internal.ClassReference,
        activity: Activity,
        callback: LayoutCallback,
    ): ConsumerSubscription {
        val handler = ConsumerHandler(clazz, callback)
        // Builds a proxy for Consumer from the stored loader that routes calls through
        // ConsumerHandler to callback, then registers it by reflection. Reflection throws if obj
        // lacks the named method.
        val proxy = Proxy.newProxyInstance(value as ClassLoader, arrayOf<Class<*>>(consumerClass()), handler)
        obj.javaClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass())
            .invoke(obj, activity, proxy)
        // The subscription keeps the remove method and the very proxy instance registered, so
        // unsubscribing passes the same object back.
        val removeMethod = obj.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        return ConsumerSubscription(removeMethod, obj, proxy)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun packageInfo(flags: Int, packageName: String): PackageInfo {
        // value must be a Context; PackageManager throws NameNotFoundException when the package is
        // not installed.
        return (value as Context).packageManager.getPackageInfo(packageName, flags)
    }

    override fun onMessage(buffer: ByteBuffer?, reply: Reply?) {
        val pending = value as PendingMessage
        // value must be a PendingMessage. The decoded payload is stored on it before its signal is
        // passed to z0_2.release.
        pending.payload = MessageCodec.decode(buffer)
        z0_2.release(pending.signal)
    }

    fun localizedString(name: String, languageTag: String?): String? {
        var context = (value as LocalizedStrings).context
        if (languageTag != null) {
            val locale = LocalizedStrings.parseLocale(languageTag)
            // The configuration is copied, so the stored context keeps its own locale and only the
            // derived context carries the requested one.
            val configuration = Configuration((value as LocalizedStrings).context.resources.configuration)
            configuration.setLocale(locale)
            context = (value as LocalizedStrings).context.createConfigurationContext(configuration)
        }
        // The name is resolved against the stored context's package in the possibly localized
        // resources. An identifier of 0 means no such string resource and yields null.
        val packageName = (value as LocalizedStrings).context.packageName
        val identifier = context.resources.getIdentifier(name, "string", packageName)
        return if (identifier != 0) context.resources.getString(identifier) else null
    }

    override fun getSupportedFeatures(): Array<String> {
        // Reports to the WebView support library which optional listener features this listener
        // handles.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * value must be a SyncRepository; every event is forwarded to it unchanged.
     */
    override fun accept(event: SyncEvent) {
        (value as SyncRepository).dispatch(event)
    }

    // Returns the stored counter for the key and advances it, wrapping to 0 after Int.MAX_VALUE.
    fun nextId(key: String): Int {
        (value as WorkDatabase).beginTransaction()
        // current starts at 0, so a missing key returns 0 and stores 1.
        var current = 0
        // The read and the write share one transaction. If either throws, endTransaction runs
        // without setTransactionSuccessful, so the write is not committed and the exception
        // propagates.
        try {
            val stored = (value as WorkDatabase).preferenceDao().getLongValue(key)
            // Stored longs are narrowed with toInt. For example, a stored 5 returns 5 and stores
            // 6.
            current = stored?.toInt() ?: 0
            val next = if (current != Int.MAX_VALUE) current + 1 else 0
            (value as WorkDatabase).preferenceDao().insertPreference(Preference(key, next.toLong()))
            (value as WorkDatabase).setTransactionSuccessful()
        } finally {
            (value as WorkDatabase).endTransaction()
        }
        return current
    }

    override fun create(type: Int): Serializer {
        // The type argument is ignored; every call builds a new DelegatingSerializer around
        // TypedSerializer(3).
        return DelegatingSerializer(TypedSerializer(3))
    }

    override fun onResponse(request: HttpRequest, response: Any?) {
        val body = response as String?
        try {
            val code = request.responseCode
            // Only code 200 is parsed; any other code is logged together with the code and nothing
            // is opened.
            if (code == 200) {
                val json = JSONObject(body)
                val callbacks = (value as PrivacyRequest).manager.callbacks
                // getString and getLong throw JSONException when a field is missing or has the
                // wrong type. That exception is caught below and logged like any other failure.
                val sessionId = json.getString("device_session_id")
                val expiresIn = json.getLong("expires_in")
                // The session combines the id, the expiry and the callbacks of the request's
                // manager before it is handed to PrivacyManager.open.
                val session = DashboardSession(sessionId, expiresIn, callbacks)
                PrivacyManager.open(session)
                Log.d("FlurryFlutterPlugin", "Privacy Dashboard opened successfully.")
                return
            }
            DebugLog.logMessage(5, "Error in getting privacy dashboard url. Error code = " + code)
            Log.d("FlurryFlutterPlugin", "Opening Privacy Dashboard failed.")
            return
        } catch (e: JSONException) {
            DebugLog.logError(5, "Error in getting privacy dashboard url. ", e)
            Log.d("FlurryFlutterPlugin", "Opening Privacy Dashboard failed.")
            return
        }
    }

    // Resets the stored job id to 1 when it falls outside [0, maxId].
    fun nextJobId(maxId: Int): Int {
        // Locking on the class object makes every holder in the process share one lock, so the
        // increment and a possible reset are not interleaved with another caller. For example,
        // with maxId 100 and a stored 101, nextId returns 101 and stores 102. The value is then
        // out of range, so 1 is written and 0 returned, and the next call returns 1.
        synchronized(TypedHolder::class.java) {
            var id = nextId("next_job_scheduler_id")
            if (id < 0 || id > maxId) {
                (value as WorkDatabase).preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
                id = 0
            }
            return id
        }
    }

    fun size(): Int {
        return when (kind) {
            // Kind 16 comes from wrapSecret; any other kind casts value to LruCache.
            16 -> (value as ImmutableBytes).data.size
            else -> (value as LruCache<*, *>).size()
        }
    }

    fun consumerClass(): Class<*> {
        // The class is loaded by name from the stored loader on each call.
        return (value as ClassLoader).loadClass("java.util.function.Consumer")
    }

    fun writeHeaders(headers: Headers, payload: ByteArray?) {
        // The finally block pairs beginTask with endTask even when building or handing off headers
        // throws.
        Tracing.beginTask()
        try {
            // For example, fullMethodName pkg.Service/Call gives /pkg.Service/Call. With a
            // payload, the stream switches to GET and the payload, encoded by
            // TextEncoding.STANDARD, is appended as the query.
            var path = "/" + (value as ClientStream).method.fullMethodName
            if (payload != null) {
                (value as ClientStream).useGet = true
                path = path + "?" + TextEncoding.STANDARD.encode(payload)
            }
            // The headers and path are handed to the stream state only while its lock is held.
            synchronized((value as ClientStream).state.lock) {
                StreamState.onHeadersReady((value as ClientStream).state, headers, path)
            }
        } finally {
            Tracing.endTask()
        }
    }

    override fun onPostMessage(
        view: WebView?,
        message: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyHandler: InvocationHandler?,
    ) {
        val webMessage = WebMessageConverter.fromBoundary(
            BoundaryProxies.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        )
        // When the converter returns null, the message is dropped and the listener is not called.
        if (webMessage != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface =
                BoundaryProxies.castTo(JsReplyProxyBoundaryInterface::class.java, replyHandler) as JsReplyProxyBoundaryInterface
            // The reply handler is wrapped once through getOrCreatePeer, so repeated messages with
            // the same boundary object share one ReplyProxy.
            val replyProxy = replyBoundary.getOrCreatePeer(ReplyProxyFactory(replyBoundary, 0)) as ReplyProxy
            (value as WebMessageListener).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, replyProxy)
        }
    }

    override fun then(task: Task<RecaptchaTasksClient>): Task<String> {
        if (task.isSuccessful) {
            // On success, the stored RecaptchaAction runs through the client and its task is
            // returned directly.
            return task.result.executeTask(value as RecaptchaAction)
        }
        val exception = task.exception
        Checks.notNull(exception)
        // Config fetch failures are logged at INFO only when that level is loggable. They then
        // become a successful task with a fixed result, so callers see no error.
        if (exception is ConfigFetchException) {
            if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                Log.i(
                    "RecaptchaHandler",
                    "Ignoring error related to fetching recaptcha config - " + exception.message
                )
            }
            return Tasks.forResult("")
        }
        // Any other failure is passed on as a failed task carrying the same exception.
        return Tasks.forException(exception!!)
    }
}
