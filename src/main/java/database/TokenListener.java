package database;

public interface TokenListener {
    void onAppCheckTokenChanged(String token);
}
