package unnamed;

/**
 * App stores.
 */
public enum AppStore {
    /**
     * Declaration order fixes each store's ordinal() value.
     */
    GOOGLEPLAY, AMAZON
}
