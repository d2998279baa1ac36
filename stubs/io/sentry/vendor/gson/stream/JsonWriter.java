// Stand-in for Sentry's vendored Gson JsonWriter: the scope stack, pending name and text output that n3_2 drives.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public final class JsonWriter {
    // Scopes: 1 empty array, 2 array, 3 empty object, 4 name written, 5 object, 6 empty document, 7 document.
    public Writer a;
    public int[] b = new int[32];
    public int c;
    public boolean f;
    public String q;

    public JsonWriter(Writer out) {
        this.a = out;
        this.b[this.c++] = 6;
    }

    // Writes the pending name, with a comma before it when the object already has a member.
    public void a0() {
        if (q != null) {
            int top = b[c - 1];
            if (top == 5) {
                out(",");
            } else if (top != 3) {
                throw new IllegalStateException("Nesting problem.");
            }
            b[c - 1] = 4;
            Z(q);
            q = null;
        }
    }

    // Writes what goes before a value and moves the scope on.
    public void g() {
        switch (b[c - 1]) {
            case 7:
                if (!f) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                break;
            case 6:
                b[c - 1] = 7;
                break;
            case 1:
                b[c - 1] = 2;
                break;
            case 2:
                out(",");
                break;
            case 4:
                out(":");
                b[c - 1] = 5;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    public void h(int empty, int nonempty, char close) {
        int top = b[c - 1];
        if (top != empty && top != nonempty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (q != null) {
            throw new IllegalStateException("Dangling name: " + q);
        }
        c--;
        out(String.valueOf(close));
    }

    public void C() {
        a0();
        g();
        out("null");
    }

    public void Z(String value) {
        StringBuilder s = new StringBuilder("\"");
        for (char ch : value.toCharArray()) {
            int escape = "\"\\\n\r\t\b\f".indexOf(ch);
            if (escape >= 0) {
                s.append('\\').append("\"\\nrtbf".charAt(escape));
            } else if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                s.append(String.format("\\u%04x", (int) ch));
            } else {
                s.append(ch);
            }
        }
        out(s.append('"').toString());
    }

    private void out(String text) {
        try {
            a.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
