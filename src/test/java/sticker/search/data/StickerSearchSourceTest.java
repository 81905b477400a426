package sticker.search.data;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.config.test.TestConfig;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StickerSearchSourceTest {

  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  @Test
  public void theGiphySearchAsksTheServerTheSettingNamesForTheTabKeywordOrTheTypedWords() {
    String server = StubServer.start().substring("http://".length());
    TestConfig.prefs.edit().putString("api_server", server).putString("giphy_server", server + "/rest").commit();

    StickerSearchSource source = new StickerSearchSource("te amo");
    List<StickerInfo> found = source.createObservable().blockingFirst().getItems();
    assertEquals(2, found.size());
    assertEquals("g8001", found.get(0).mId);
    assertEquals(2, found.get(0).mType);

    source.setSearchKeyword("feliz");
    found = source.createObservable().blockingFirst().getItems();
    assertEquals(1, found.size());
    assertEquals("g8003", found.get(0).mId);
  }
}
