package database;

public interface TreeVisitor {
    Object addEntry(Path path, Object value, Object accumulator);
}
