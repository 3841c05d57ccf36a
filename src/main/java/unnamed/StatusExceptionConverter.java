/*
 * Maps a Play services Status result to an Exception.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusExceptionConverter {

  Exception toException(Status status);

}
