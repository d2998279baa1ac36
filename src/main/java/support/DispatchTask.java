package support;

import io.sentry.c1_2;
import io.sentry.i1_2;
import io.sentry.vendor.gson.stream.a_2;

import java.io.IOException;
import java.io.UncheckedIOException;

// Kind 11 reads the next number of the reader in second: an Integer or Long when whole, else a Double.
public final class DispatchTask implements c1_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object d() {
        String text;
        try {
            text = ((a_2) ((i1_2) second).b).nextString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            long number = Long.parseLong(text);
            return number == (int) number ? (Object) (int) number : (Object) number;
        } catch (NumberFormatException e) {
            return Double.valueOf(text);
        }
    }
}
