/*
 * Implements NextValue by reading the next JSON token as a string and parsing it as a number.
 * nextValue uses only second, which must be a JsonObjectReader whose state is a JsonReader.
 */
package support;

import io.sentry.NextValue;
import io.sentry.JsonObjectReader;
import io.sentry.vendor.gson.stream.JsonReader;


// Kind 11 reads the next number of the reader in second: an Integer or Long when whole, else a Double.
public final class DispatchTask implements NextValue {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object nextValue() {
        // Reads the token as text through JsonObjectReader.io, so the digits are parsed here
        // rather than by the reader.
        String text = JsonObjectReader.io(((JsonReader) ((JsonObjectReader) second).state)::nextString);
        try {
            long number = Long.parseLong(text);
            // Narrows to Integer when the value fits: 7 gives Integer 7, while 3000000000 stays a
            // Long.
            return number == (int) number ? (Object) (int) number : (Object) number;
        } catch (NumberFormatException e) {
            // Text that is not a whole long, such as "1.5" or "1e3", becomes a Double. Text that
            // is not a number at all throws NumberFormatException.
            return Double.valueOf(text);
        }
    }
}
