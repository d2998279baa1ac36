package database;

import connection.Connection;
import connection.LogWrapper;

public class Repository {
    public final LogWrapper logger = new LogWrapper("Repository");
    public final Connection connection;

    public Repository(Connection connection) {
        this.connection = connection;
    }
}
