/*
 * Gives message info for GeneratedMessageLite subclasses. getMessageInfo takes the class's default
 * instance, calls a on it with 3 and two nulls, and casts the result to MessageInfo. isMessageType
 * uses the same subclass test, and INSTANCE is one shared provider.
 */
package unnamed;

/**
 * A {@link MessageInfoProvider} for subclasses of {@link GeneratedMessageLite}.
 */
public final class DefaultMessageInfoProvider implements MessageInfoProvider
{
    public static final DefaultMessageInfoProvider INSTANCE = new DefaultMessageInfoProvider();

    @Override
    public final MessageInfo getMessageInfo( Class<?> clazz )
    {
        // Tested outside the try, so such a class gets IllegalArgumentException rather than the
        // RuntimeException wrapper.
        if ( !GeneratedMessageLite.class.isAssignableFrom( clazz ) )
            throw new IllegalArgumentException( "Unsupported message type: " + clazz.getName() );

        try
        {
            Class<? extends GeneratedMessageLite> type = clazz.asSubclass( GeneratedMessageLite.class );
            GeneratedMessageLite defaultInstance = GeneratedMessageLite.getDefaultInstance( type );

            return ( MessageInfo ) defaultInstance.a( 3, null, null );
        }
        catch ( Exception e )
        {
            throw new RuntimeException( "Unable to get message info for " + clazz.getName(), e );
        }
    }

    @Override
    public final boolean isMessageType( Class<?> type )
    {
        return GeneratedMessageLite.class.isAssignableFrom( type );
    }
}
