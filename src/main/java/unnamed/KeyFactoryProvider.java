/*
 * Returns a java.security KeyFactory for the named algorithm, from the given provider or from the
 * default lookup when it is null; an unavailable algorithm throws NoSuchAlgorithmException.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyFactoryProvider implements KeyFactorySource {
    @Override
    public final Object getKeyFactory(String str, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyFactory.getInstance(str) : KeyFactory.getInstance(str, provider);
    }
}
