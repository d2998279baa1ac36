// Stand-in for Sentry's vendored Gson JsonWriter: the scope stack, pending name and text output that PairHolder drives.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public final class JsonWriter {
    // Scopes: 1 empty array, 2 array, 3 empty object, 4 name written, 5 object, 6 empty document, 7 document.
    public Writer out;
    public int[] stack = new int[32];
    public int stackSize;
    public boolean lenient;
    public String deferredName;

    public JsonWriter(Writer out) {
        this.out = out;
        // Output stays compact: unlike Gson's writer, nothing here writes newlines or indentation.
        this.stack[this.stackSize++] = 6;
    }

    // Writes the pending name, with a comma before it when the object already has a member.
    public void writeDeferredName() {
        if (deferredName != null) {
            int top = stack[stackSize - 1];
            if (top == 5) {
                write(",");
            } else if (top != 3) {
                throw new IllegalStateException("Nesting problem.");
            }
            stack[stackSize - 1] = 4;
            string(deferredName);
            deferredName = null;
        }
    }

    // Writes what goes before a value and moves the scope on.
    public void beforeValue() {
        switch (stack[stackSize - 1]) {
            case 7:
                if (!lenient) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                break;
            case 6:
                stack[stackSize - 1] = 7;
                break;
            case 1:
                stack[stackSize - 1] = 2;
                break;
            case 2:
                write(",");
                break;
            case 4:
                write(":");
                stack[stackSize - 1] = 5;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    public void close(int empty, int nonempty, char closeBracket) {
        int top = stack[stackSize - 1];
        if (top != empty && top != nonempty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        stackSize--;
        write(String.valueOf(closeBracket));
    }

    public void nullValue() {
        // Always writes the member; Gson's writer drops both name and null when serializeNulls is
        // off.
        writeDeferredName();
        beforeValue();
        write("null");
    }

    public void string(String value) {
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
        write(s.append('"').toString());
    }

    private void write(String text) {
        try {
            // Errors come out as UncheckedIOException, where Gson's writer throws the IOException
            // itself.
            out.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
