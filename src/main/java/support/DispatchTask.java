package support;

import io.sentry.c1_2;
import io.sentry.i1_2;
import io.sentry.vendor.gson.stream.a_2;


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
        String text = i1_2.io(((a_2) ((i1_2) second).b)::nextString);
        try {
            long number = Long.parseLong(text);
            return number == (int) number ? (Object) (int) number : (Object) number;
        } catch (NumberFormatException e) {
            return Double.valueOf(text);
        }
    }
}
