/*
 * Builder-side merge entry points that cast this object to ProtoBase.Builder and return it for
 * chaining. One merges another message, but only one that is an instance of the prototype's class.
 * The other two parse a whole byte array, with the given extension registry or the empty one.
 */
package unnamed;

public abstract class AbstractMessageBuilder
        <MessageType extends BaseMessage<MessageType, BuilderType>,
                BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements Duplicable {

    public final Duplicable mergeFromMessage(MessageMetadata messageLite) {
        ProtoBase.Builder builder = (ProtoBase.Builder) this;
        // isInstance also accepts subclasses of the prototype's class; any other message type
        // throws before any merge happens.
        if (!builder.prototype.getClass().isInstance(messageLite)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        builder.merge((ProtoBase) messageLite);
        return builder;
    }

    public final Duplicable mergeFromBytesWithRegistry(byte[] data, ExtensionLookup extensionRegistry) {
        int dataLength = data.length;
        ProtoBase.Builder builder = (ProtoBase.Builder) this;
        builder.parseFrom(data, dataLength, extensionRegistry);
        return builder;
    }

    public final Duplicable mergeFromBytes(byte[] data) {
        int dataLength = data.length;
        ProtoBase.Builder builder = (ProtoBase.Builder) this;
        builder.parseFrom(data, dataLength, ExtensionLookup.getEmptyRegistry());
        return builder;
    }
}
