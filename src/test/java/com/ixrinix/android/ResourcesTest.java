/*
 * Checks under Robolectric that ids from the StringIds and StringResources4 tables resolve,
 * through the application context, to the expected English strings.
 */
package com.ixrinix.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.StringIds;
import unnamed.StringResources4;

/** The string tables' numbers resolve to the app's strings (res/values/public.xml pins them). */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void stringTableNumbersResolve() {
    Context context = ApplicationProvider.getApplicationContext();
    assertEquals("Loading…", context.getString(StringIds.common_loading));
    // The format string takes two integers, so 2 and 3 must fill it in that order.
    assertEquals("Uploading photo 2 of 3",
        String.format(context.getString(StringResources4.common_action_uploading_photo), 2, 3));
  }
}
