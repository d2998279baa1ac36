/*
 * Robolectric tests of messaging between the platform side and Dart. They cover JSON method calls
 * sent on one channel per placement, basic-message decode, handling and encoded replies,
 * navigation calls, and several TypedHolder and ContextHolder wrappers for pending messages,
 * localized strings, privacy responses and view factories.
 */
package jobs;

import static org.junit.Assert.*;

import app.bridge.TypedHolder;
import app.core.ContextHolder;
import app.core.HttpRequest;
import app.core.PrivacyManager;
import app.core.PrivacyRequest;
import app.localization.LocalizedStrings;
import app.pending.PendingMessage;
import app.privacy.DashboardSession;
import channels.BasicMessageChannel;
import dart.BinaryReply;
import executor.DartExecutor;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.sentry.PairHolder;
import messaging.BinaryMessenger;
import messaging.JsonMethodCodec;
import messaging.MethodCall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * One shared JSON codec builds the inputs and also decodes whatever the code under test sends.
     */
    static final JsonMethodCodec JSON = JsonMethodCodec.INSTANCE;

    @Test
    public void videoAdEventsGoToOneReusedChannelPerPlacement() throws Exception {
        List<String> names = new ArrayList<>();
        List<MethodCall> calls = new ArrayList<>();
        // FlutterJNI subclass that records the channel name and decoded call of every outgoing
        // platform message instead of sending it.
        DartExecutor executor = new DartExecutor(new FlutterJNI() {
            @Override
            public void dispatchPlatformMessage(String channel, ByteBuffer message, BinaryReply reply) {
                names.add(channel);
                calls.add(JSON.decodeMethodCall(message));
            }
        });
        PairHolder ads = new PairHolder((BinaryMessenger) executor);
        ads.onAdFailedToLoad("onFailed", "p1", "E1", "no fill");
        // Keeps the channel made for p1 by the failure event, so the test can check that later
        // events reuse it.
        Object channel = ((Map) ads.first).get("p1");
        ads.sendVideoAdEvent("onStart", "p1", new HashMap());
        ads.sendVideoAdEvent("onStart", "p2", new HashMap());
        assertSame(channel, ((Map) ads.first).get("p1"));
        String prefix = "com.rebeloid.unity_ads/videoAd_";
        // Events for p1 go to one channel name, and p2 gets its own. Each name ends with the
        // placement id.
        assertEquals(List.of(prefix + "p1", prefix + "p1", prefix + "p2"), names);
        JSONObject failed = (JSONObject) calls.get(0).arguments;
        assertEquals("onFailed", calls.get(0).method);
        // The failure call carries the error code, message and placement id as separate JSON
        // fields.
        assertEquals("E1 no fill p1", failed.get("errorCode") + " " + failed.get("errorMessage") + " " + failed.get("placementId"));
        // An empty extras map still gains the placementId field.
        assertEquals("{\"placementId\":\"p2\"}", calls.get(2).arguments.toString());
    }

    @Test
    public void basicMessageIsDecodedHandledAndAnsweredEncoded() {
        List<ByteBuffer> replies = new ArrayList<>();
        // The handler answers with n+1, so sending {n:1} must come back encoded as 2.
        PairHolder handler = new PairHolder(new BasicMessageChannel("ch", JSON), (message, reply) -> reply.reply(((JSONObject) message).optInt("n") + 1));
        handler.onMessage(JSON.encodeMessage(Map.of("n", 1)), replies::add);
        assertEquals(2, JSON.decodeMessage(replies.get(0)));
    }

    @Test
    public void throwingHandlerIsLoggedAndAnsweredWithNull() {
        List<ByteBuffer> replies = new ArrayList<>();
        PairHolder handler = new PairHolder(new BasicMessageChannel("ch", JSON), (message, reply) -> {
            throw new IllegalStateException("boom");
        });
        // The exception does not escape onMessage. The caller gets exactly one null reply, and one
        // line is logged under the channel's tag.
        handler.onMessage(JSON.encodeMessage("x"), replies::add);
        assertEquals(java.util.Arrays.asList((ByteBuffer) null), replies);
        assertEquals(1, ShadowLog.getLogsForTag("BasicMessageChannel#ch").size());
    }

    @Test
    public void navigationCallsAreAnsweredAndUnknownOnesNotImplemented() {
        DartExecutor executor = new DartExecutor(new FlutterJNI());
        // Constructing PairHolder with the executor is enough to answer calls on the navigation
        // channel; the instance itself is not kept.
        new PairHolder(executor);
        List<ByteBuffer> replies = new ArrayList<>();
        MethodCall known = new MethodCall("routeInformationUpdated", Map.of("location", "/a"));
        executor.handleMessageFromDart("flutter/navigation", JSON.encodeMethodCall(known), replies::add);
        executor.handleMessageFromDart("flutter/navigation", JSON.encodeMethodCall(new MethodCall("unknown", null)), replies::add);
        // A known call gets a success envelope holding null, which decodes to [null]. An unknown
        // method gets a null reply.
        assertEquals("[null]", JSON.decodeMessage(replies.get(0)).toString());
        assertNull(replies.get(1));
    }

    @Test
    public void pendingMessagePayloadIsSeenByTheWaitingThread() throws Exception {
        PendingMessage pending = new PendingMessage();
        Object[] seen = new Object[1];
        Thread waiter = new Thread(() -> {
            try {
                // The waiter blocks on signal until onMessage delivers, so payload is read only
                // after it has been set.
                pending.signal.await();
                seen[0] = pending.payload;
            } catch (InterruptedException ignored) {
            }
        });
        waiter.start();
        // The bytes are decoded as UTF-8 into payload, and the reply is null.
        new TypedHolder(pending, 0).onMessage(ByteBuffer.wrap("hi".getBytes(StandardCharsets.UTF_8)), null);
        // The bounded join keeps the test from waiting forever if the signal never fires.
        waiter.join(5000);
        assertEquals("hi", seen[0]);
    }

    @Test
    public void localizedStringByNameInTheTagsLocale() {
        TypedHolder strings = new TypedHolder(new LocalizedStrings(RuntimeEnvironment.getApplication()), 0);
        // A null tag uses the default locale and "fr-FR" picks the fr resource. An unknown string
        // name gives null rather than throwing.
        assertEquals("App", strings.localizedString("app_name", null));
        assertEquals("Appli", strings.localizedString("app_name", "fr-FR"));
        assertNull(strings.localizedString("no_such_string", "fr"));
    }

    @Test
    public void privacyDashboardOpensOnlyOn200WithJson() {
        Object callbacks = new Object();
        TypedHolder listener = new TypedHolder(new PrivacyRequest(new PrivacyManager(callbacks)), 0);
        HttpRequest request = new HttpRequest();
        String body = "{\"device_session_id\":\"s1\",\"expires_in\":600}";
        // A 500 status and an unparsable 200 body each log one DebugLog line and open no session.
        request.responseCode = 500;
        listener.onResponse(request, body);
        request.responseCode = 200;
        listener.onResponse(request, "{not json");
        assertNull(PrivacyManager.current);
        assertEquals(2, ShadowLog.getLogsForTag("DebugLog").size());
        // Only a 200 with valid JSON opens a session. It is built from device_session_id and
        // expires_in and carries the callbacks passed to the manager.
        listener.onResponse(request, body);
        DashboardSession session = PrivacyManager.current;
        assertEquals("s1 600", session.deviceSessionId + " " + session.expiresIn);
        assertSame(callbacks, session.callbacks);
    }

    @Test
    public void firstViewFactoryForATypeWins() {
        ContextHolder registry = new ContextHolder(20);
        PlatformViewFactory first = new PlatformViewFactory() {};
        // Registering a second factory for the same type returns false and leaves the first one in
        // the map.
        assertTrue(registry.registerView("map", first));
        assertFalse(registry.registerView("map", new PlatformViewFactory() {}));
        assertSame(first, ((Map) registry.target).get("map"));
    }
}
