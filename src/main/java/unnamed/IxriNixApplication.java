package unnamed;

/** The application, as the screens and workers reach it for the component. */
public interface IxriNixApplication {
    AppComponent getAppComponent();
}
