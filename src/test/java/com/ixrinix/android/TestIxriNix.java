package com.ixrinix.android;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * The app as the tests run it: Robolectric starts "Test" + the manifest's application class when
 * it finds one. It fixes two things the test host does differently from a device, then starts
 * IxriNix as it is.
 */
public class TestIxriNix extends IxriNix {
  @Override
  public void onCreate() {
    // A device names the main process after the package; Robolectric leaves it null, and
    // WorkManager then takes this for another process and runs no work.
    getApplicationInfo().processName = getPackageName();
    // Robolectric creates the application anew for each test, while WorkManager's singleton
    // lives on with the previous one: forget it, so that IxriNix initialises WorkManager again.
    try {
      for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
        Field field = WorkManagerImpl.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    super.onCreate();
  }
}
