package example;

import app.core.ContextHolder;
import io.sentry.JsonObjectReader;
import io.sentry.PairHolder;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a small map and list to JSON through the ObjectWriter, reads the text back, and prints both.
 */
public final class JsonExample {
    public static void main(String[] args) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", "example");
        data.put("count", 3);
        data.put("tags", Arrays.asList("a", "b", null));
        data.put("done", true);
        StringWriter text = new StringWriter();
        new PairHolder(text, 5).value(null, data);
        System.out.println(text);
        ContextHolder holder = new ContextHolder(22);
        holder.read(new JsonObjectReader(new StringReader(text.toString())));
        System.out.println(holder.currentToken().getValue());
    }
}
