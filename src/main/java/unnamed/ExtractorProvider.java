/*
 * Contract for producing an array of Extractor instances on demand.
 */
package unnamed;

public interface ExtractorProvider {
	public abstract Extractor[] createExtractors();
}
