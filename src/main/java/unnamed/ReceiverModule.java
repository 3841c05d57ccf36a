package unnamed;

/** The component's receivers module: the screens register their receivers themselves. */
public class ReceiverModule {
}
