package unnamed;

/**
 * Type used to represent an extension field.
 */
public class GeneratedExtension<ContainingType extends MessageLite, Type> {
}
