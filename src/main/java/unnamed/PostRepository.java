package unnamed;

/**
 * Keeps posts received from the server in the local posts table (PostRepositoryImpl).
 */
public interface PostRepository<T> {
    void save(T post);
}
