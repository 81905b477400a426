/*
 * Offers the download choices of a detail feed and starts the chosen one. showDownloadChoice
 * builds the candidate list with getDownloadItems. For image feeds it downloads the first entry at
 * once; for other feeds it shows a bottom menu whose item ids are list indexes. Every path that
 * downloads ends in downloadItem, which logs the click through updateDownloadState, toggles the
 * task in DownloadTaskManager, shows a start toast and runs the optional callback.
 */
package app.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.MultipleRate;
import com.dalrario.kwik.model.RateUrlItem;

import app.activity.BaseActivity;
import app.ui.dialog.BottomMenuDialog;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;
import app.feed.download.DownloadActions;
import app.feed.download.DownloadRate;
import app.feed.download.DownloadTaskManager;
import app.feed.download.RateSelector;
import app.detail.logging.DetailLogger;
import app.util.DialogUtils;
import app.util.KeyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadDialog
{

    public static void showDownloadChoice(final BaseActivity activity,
                                          final DetailFeed detailFeed, final Runnable callBack)
    {
        // The menu listener captures this list, so an item id maps back to the same DownloadRate
        // by index.
        final List<DownloadRate> rates = getDownloadItems(detailFeed);
        // Image feeds skip the chooser and download the first item directly
        if (FeedUtils.isImageType(detailFeed.getFeed()))
        {
            // An image feed with no rates returns without downloading and without running the
            // callback.
            if (!rates.isEmpty())
            {
                downloadItem(activity, rates.get(0), detailFeed, callBack);
            }
            return;
        }
        BottomMenuDialog.MenuBuilder builder = new BottomMenuDialog.MenuBuilder();
        for (int i = 0; i < rates.size(); i++)
        {
            DownloadRate item = rates.get(i);
            // The loop index doubles as the item id that the listener later receives as which, so
            // a list of two rates yields ids 0 and 1.
            BottomMenuDialog.MenuItem menuItem = new BottomMenuDialog.MenuItem(i, getTypeLabel(item));
            menuItem.setDescription(item.rateItem.mSize);
            builder.addItem(menuItem);
        }
        builder.setItemListener((BottomMenuDialog.MenuItemListener) (which) -> downloadItem(activity, rates.get(which), detailFeed, callBack));
        builder.setTitleRes(R.string.phone_detail_download_choose);
        // Back key presses are forwarded to the activity. Other keys return false, so the dialog
        // handles them in its default way.
        builder.setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
            if (KeyUtils.isBackKey(keyCode))
            {
                return activity.dispatchKeyEvent(event);
            }
            return false;
        });
        DialogUtils.showDialog(activity, builder.build());
    }

    /**
     * Returns an empty list when the feed has no MultipleRate. For videos, the gif rate (type 2)
     * comes first, followed by the rate chosen by RateSelector. Either entry may be missing.
     */
    public static List<DownloadRate> getDownloadItems(DetailFeed feed)
    {
        MultipleRate multipleRate = feed.getMultipleRate();
        if (multipleRate == null)
        {
            return Collections.emptyList();
        }
        List<DownloadRate> rates = new ArrayList<>();
        Feed rawFeed = feed.getFeed();
        // The gif entry is added only for ad feeds, and only when the rate carries a gif item; it
        // is then placed ahead of the selector's choice.
        if (feed.isAd())
        {
            RateUrlItem gif = multipleRate.mGif;
            if (gif != null)
            {
                rates.add(new DownloadRate(2,
                        rawFeed.mUser,
                        gif,
                        FeedUtils.getPhotoId(rawFeed),
                        FeedUtils.getThumbnailUrl(rawFeed)));
            }
        }
        // RateSelector may return null, and then the result holds at most the gif entry, or
        // nothing.
        DownloadRate firstRate = RateSelector.selectRate(rawFeed);
        if (firstRate != null)
        {
            rates.add(firstRate);
        }
        return rates;
    }

    public static String getTypeLabel(DownloadRate rate)
    {
        // 1: image, 2: gif, 3-5: video
        switch (rate.type)
        {
            case 2:
            {
                return ResourceUtils.getFormattedString(R.string.gif);
            }
            case 3:
            case 4:
            case 5:
            {
                return ResourceUtils.getFormattedString(R.string.video);
            }
            case 1:
                return ResourceUtils.getFormattedString(R.string.image);
            // Unknown types get an empty label, so the menu item shows no type text.
            default:
                return "";
        }
    }

    public static void downloadItem(BaseActivity activity, DownloadRate item, DetailFeed detailFeed, Runnable callback)
    {
        // The click is logged before the task manager is called. toggle receives both the raw feed
        // and the chosen rate, and the toast is shown whatever toggle did.
        updateDownloadState(item, detailFeed);
        DownloadTaskManager.getInstance().toggle(detailFeed.getFeed(), item);
        DownloadActions.showDownloadStartToast(activity);
        // callback may be null; when present it runs only after the toast.
        if (callback != null)
        {
            callback.run();
        }
    }

    public static void updateDownloadState(DownloadRate item, DetailFeed detailFeed)
    {
        // Only type 2 counts as a gif; types 1 and 3 to 5, and any unknown type, are logged as
        // video clicks.
        if (item.type == 2)
        {
            DetailLogger.logDownloadGifClick(detailFeed);
        } else
        {
            DetailLogger.logDownloadVideoClick(detailFeed);
        }
    }
}
