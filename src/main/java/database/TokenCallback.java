package database;

public interface TokenCallback {
    void onSuccess(String token);

    void onError(Exception error);
}
