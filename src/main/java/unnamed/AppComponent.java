package unnamed;

/** The same component as {@link AppComponent2}, under the name the application returns. */
public interface AppComponent extends AppComponent2 {
}
