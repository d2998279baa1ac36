package app.reply;

// The answer to a message; the handlers here send none.
public interface Reply {
}
