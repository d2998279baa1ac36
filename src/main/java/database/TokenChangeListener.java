package database;

public interface TokenChangeListener {
    void onTokenChange(String token);
}
