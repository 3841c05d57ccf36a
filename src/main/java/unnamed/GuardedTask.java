package unnamed;

// Abstract base class for work that must only run while the given owner
// is still the current owner of the session state. Call executeIfCurrent
// to run the work under the session lock; it is skipped otherwise.
public abstract class GuardedTask
{
  public final ApiClientConnector owner ;


  public GuardedTask ( ApiClientConnector owner )
  {
    this.owner = owner ;
  }

public final void executeIfCurrent ( SessionState state )
  {
    state.lock.lock() ;
    try
    {
      // This is an identity comparison, so an equal but different connector does not count as
      // current. The finally block releases the lock even when execute throws.
      if ( state.currentOwner != owner ) return ;
      execute() ;
    }
    finally
    {
      state.lock.unlock() ;
    }
  }

  // Subclasses implement the actual work here. This is called while
  // holding the session lock and after confirming the owner is current.
  public abstract void execute ( ) ;

}
