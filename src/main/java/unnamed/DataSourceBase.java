package unnamed;

/**
 * Base of the app's data sources, keyed by K and holding values of V.
 */
public abstract class DataSourceBase<K, V> {
}
