package unnamed;

/** The ad-free flag, held by the application; billing sets it, the screens read it. */
public interface AdsConfigProvider {
    boolean isAdFree();

    void setAdFree(boolean adFree);
}
