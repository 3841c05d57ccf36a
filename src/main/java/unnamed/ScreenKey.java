package unnamed;

/** The screens the navigator starts; the application registers an activity class for each. */
public enum ScreenKey {
    Login,
    BlogSelection,
    MainScreen,
    InAppPurchases,
    Editor
}
