package ad.showcount;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import xyz.fenverio.ad.KwaiAd;

@RunWith(RobolectricTestRunner.class)
public class AdShowCountDaoTest {

  @Test
  public void eachShowOfAnAdUnitCountsInItsDatabaseRow() throws Exception {
    KwaiAd.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
    AdShowCountDao dao = KwaiAd.INSTANCE.getAdDao();

    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.hit("unit-1", c));
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.hit("unit-1", c));
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.hit("unit-2", c));

    AdShowCount first = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.queryByAdUnit("unit-1", c));
    AdShowCount second = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.queryByAdUnit("unit-2", c));
    assertEquals(2, first.getCount());
    assertEquals(1, second.getCount());
  }
}
