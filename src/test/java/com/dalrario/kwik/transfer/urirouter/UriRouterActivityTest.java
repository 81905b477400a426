package com.dalrario.kwik.transfer.urirouter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalrario.kwik.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriRouterActivityTest {

  @Test
  public void aKsUriOpensThePageItNames() {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ks://search"));
    UriRouterActivity router = Robolectric.buildActivity(UriRouterActivity.class, view).create().get();
    Intent next = shadowOf(router).getNextStartedActivity();
    if (next == null) {
      next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("ks://search", next.getDataString());
  }
}
