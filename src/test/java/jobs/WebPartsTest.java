/*
 * Tests small adapters: a web message bridge, a client stream header writer, reCAPTCHA and sign-in
 * task continuations, and a request's text form. Each test builds the adapter directly, makes one
 * call and checks what it returns or records.
 */
package jobs;

import static org.junit.Assert.*;

import android.net.Uri;
import app.bridge.TypedHolder;
import app.core.ContextHolder;
import app.recaptcha.ConfigFetchException;
import app.rpc.Headers;
import app.rpc.MethodDescriptor;
import app.trace.Tracing;
import app.transport.ClientStream;
import app.webkitsupport.ReplyProxy;
import authflow.AuthFlowException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.internal.zzaj;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.zze;
import headers.HeaderList;
import http.RequestBuilder;
import io.sentry.PairHolder;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPartsTest {
    private final List<Object> seen = new ArrayList<>();

    /**
     * Builds both proxies as invocation handlers. The message handler returns data for any call.
     * The reply handler runs the callable passed to getOrCreatePeer and records any other call as
     * "reply:" plus its first argument.
     */
    private void post(String data) {
        InvocationHandler message = (p, m, a) -> data;
        InvocationHandler reply = (p, m, a) -> m.getName().equals("getOrCreatePeer")
                ? ((Callable<?>) a[0]).call() : seen.add("reply:" + a[0]);
        Uri origin = Uri.parse("https://a.test");
        // The listener records the message, checks that the origin is the same object that was
        // passed in, and replies "pong" through the proxy.
        new TypedHolder((app.webmessage.WebMessageListener) (v, msg, o, main, proxy) -> {
            seen.add(msg);
            assertSame(origin, o);
            proxy.postMessage("pong");
        }, 0).onPostMessage(null, message, origin, true, reply);
    }

    @Test
    public void messageReachesListenerAndReplyGoesBack() {
        post("ping");
        assertEquals(List.of("ping", "reply:pong"), seen);
    }

    @Test
    public void unmappedMessageIsDropped() {
        // With no data, the listener is never reached, so no reply is posted.
        post(null);
        assertTrue(seen.isEmpty());
    }

    private ClientStream write(byte[] payload) {
        ClientStream stream = new ClientStream(new MethodDescriptor("pkg.Svc/Call"));
        Headers headers = new Headers();
        // The count must be the same after writeHeaders, so any tracing task it opens must also be
        // closed.
        int open = Tracing.openTasks();
        new TypedHolder(stream, 0).writeHeaders(headers, payload);
        assertSame(headers, stream.state.headers);
        assertEquals(open, Tracing.openTasks());
        return stream;
    }

    @Test
    public void headersWithPayloadUseGet() {
        // The payload bytes 1, 2, 3 encode in Base64 as "AQID", which is appended as the query,
        // and the stream switches to GET.
        ClientStream stream = write(new byte[]{1, 2, 3});
        assertTrue(stream.useGet);
        assertEquals("/pkg.Svc/Call?AQID", stream.state.path);
    }

    @Test
    public void headersWithoutPayload() {
        // With no payload, the path stays bare and GET is not used.
        ClientStream stream = write(null);
        assertFalse(stream.useGet);
        assertEquals("/pkg.Svc/Call", stream.state.path);
    }

    @Test
    public void recaptchaRunsClientOnSuccess() {
        TypedHolder holder = new TypedHolder(new RecaptchaAction("login"));
        // On success, the client function is applied to the action, so "login" yields
        // "token-login".
        assertEquals("token-login", holder.then(Tasks.forResult(a -> Tasks.forResult("token-" + a.action))).getResult());
    }

    @Test
    public void recaptchaFailures() {
        TypedHolder holder = new TypedHolder(new RecaptchaAction("login"));
        // A ConfigFetchException resolves to an empty string result, while any other exception is
        // passed through as the same object.
        assertEquals("", holder.then(Tasks.forException(new ConfigFetchException("x"))).getResult());
        Exception other = new IllegalStateException();
        assertSame(other, holder.then(Tasks.forException(other)).getException());
    }

    @Test
    public void signInResultCarriesInfo() throws Exception {
        zze info = new zze();
        // The continuation rebuilds the result so that the first two strings carry over and the
        // third field holds the info from the zzaj.
        zzx result = (zzx) ((Task<?>) new ContextHolder(new zzaj(info)).then(Tasks.forResult(new zzx("u", "b", null)))).getResult();
        assertEquals("u", result.a);
        assertEquals("b", result.b);
        assertSame(info, result.c);
    }

    @Test
    public void signInWithoutInfoOrFailing() throws Exception {
        Task<Object> task = Tasks.forResult(null);
        // With no info, the task itself is returned unchanged.
        assertSame(task, new ContextHolder(new zzaj(null)).then(task));
        zze info = new zze();
        ContextHolder holder = new ContextHolder(new zzaj(info));
        AuthFlowException flow = new AuthFlowException("mfa");
        // An AuthFlowException is passed on as the same object, but with the info attached as its
        // resolver info. Other exceptions pass through untouched.
        assertSame(flow, ((Task<?>) holder.then(Tasks.forException(flow))).getException());
        assertSame(info, flow.resolverInfo);
        Exception other = new IllegalStateException();
        assertSame(other, ((Task<?>) holder.then(Tasks.forException(other))).getException());
    }

    @Test
    public void requestText() {
        assertEquals("Request{url=https://a.test/x}", new PairHolder(new RequestBuilder("https://a.test/x", new HeaderList())).toString());
    }
}
