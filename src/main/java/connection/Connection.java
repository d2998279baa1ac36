package connection;

import app.query.QuerySpec;
import com.google.gson.Gson;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Connection {
    public final LogWrapper logger = new LogWrapper("Connection");
    public String appCheckToken;
    // The open websocket; null while disconnected.
    public io.sentry.PairHolder socket;
    public long requestNumber;

    public boolean isConnected() {
        return socket != null;
    }

    // The reply (after which restoreState would restore listens) is not read here.
    public void sendAppCheckToken(boolean restoreState) {
        sendRequest("appcheck", true, Map.of("token", appCheckToken), null);
    }

    public void stopListening(QuerySpec query) {
        if (isConnected()) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("p", query.path.toString());
            body.put("q", query.params);
            sendRequest("n", false, body, null);
        }
    }

    // One text frame {"t":"d","d":{"r":n,"a":action,"b":body}}; a sensitive body is not logged.
    public void sendRequest(String action, boolean sensitive, Map<String, ?> body, Object onResponse) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("r", ++requestNumber);
        request.put("a", action);
        request.put("b", body);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("t", "d");
        message.put("d", request);
        String text = new Gson().toJson(message);
        logger.debug("Sending " + (sensitive ? action : text), null);
        socket.sendText(text);
    }
}
