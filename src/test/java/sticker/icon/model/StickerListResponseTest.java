/*
 * Checks that StickerListResponse turns a GiphyResponse into StickerInfo items and leaves out an
 * item that has no images. One item carries only an id, while the other has a fixed-height image
 * with URL and size. Only the second comes out, and its fixed-height URL becomes the image URI.
 */
package sticker.icon.model;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import sticker.icon.response.GiphyItem;
import sticker.icon.response.GiphyResponse;

@RunWith(RobolectricTestRunner.class)
public class StickerListResponseTest {

  @Test
  public void anItemWithoutImagesIsLeftOutAndTheOthersStay() {
    // With mImages left null, this item must be skipped during conversion; the size of 1 below
    // confirms it.
    GiphyItem bare = new GiphyItem();
    bare.mId = "g1";
    GiphyItem gif = new GiphyItem();
    gif.mId = "g2";
    gif.mImages = new GiphyItem.Images();
    gif.mImages.mFixedHeight = new GiphyItem.Image2();
    gif.mImages.mFixedHeight.mUrl = "http://host/media/g2/200.gif";
    gif.mImages.mFixedHeight.mWidth = 100;
    gif.mImages.mFixedHeight.mHeight = 200;
    GiphyResponse response = new GiphyResponse();
    response.mItems = Arrays.asList(bare, gif);

    List<StickerInfo> infos = new StickerListResponse(response).getItems();

    assertEquals(1, infos.size());
    // The sticker's mImageUri is taken from images.fixedHeight.url.
    assertEquals("http://host/media/g2/200.gif", infos.get(0).mImageUri);
  }
}
