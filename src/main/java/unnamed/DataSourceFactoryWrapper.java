package unnamed;

/**
 * A [SourceProvider] that creates [DataSource] from the provided [DataSource.DataSourceFactory].
 *
 * @param factory The factory that constructs [DataSource].
 */
public final class DataSourceFactoryWrapper implements SourceProvider
{
    public final DataSource.DataSourceFactory factory;

    public DataSourceFactoryWrapper( DataSource.DataSourceFactory factory )
    {
        this.factory = factory;
    }

    /**
     * trackType is ignored; every call asks the same factory, whatever the track type.
     */
    @Override
    public DataSource createSource( int trackType )
    {
        return factory.createDataSource();
    }
}
