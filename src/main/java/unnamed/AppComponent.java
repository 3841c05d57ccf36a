package unnamed;

/** The application's component; its bindings are the getters of {@link AppComponentImpl}. */
public interface AppComponent {
}
