/*
 * Sends click analytics for the download screens. Each method fills an ElementPackage with an
 * event name, type 1 and an element id. Three of them attach a ClickPhotoInfo inside a RootMessage
 * through setPolicy, and each event goes out through a new action log builder with count 1. Only
 * the batch delete sends several events, one per photo id, and only it sets label2.
 */
package app.download.log;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.util.StringUtils2;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.wire.message.ClickPhotoInfo;
import app.wire.message.RootMessage;
import sdk.report.base.ReportBuilderBase;

public final class DownloadEventLogger {
    /**
     * A null or empty photoIds array sends nothing. All events share one ElementPackage, the same
     * userId and refID as label2, and differ only in photo id.
     */
    public static void reportBatchDeleteClick(String refID, String[] photoIds, String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "download_management_delete_click";
        elementPackage.type = 1;
        elementPackage.elementId = 1226;
        if (photoIds != null && photoIds.length > 0) {
            for (String photoId : photoIds) {
                ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
                clickPhotoInfo.photoId = photoId;
                clickPhotoInfo.userId = userId;

                // A new RootMessage and ClickPhotoInfo are built for each photo, so every event
                // carries only its own id.
                RootMessage rootMessage = new RootMessage();
                rootMessage.clickPhotoInfo = clickPhotoInfo;
                ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
                actionLogBuilder.setCount(1);
                actionLogBuilder.setLabel2(refID);
                actionLogBuilder.setNetworkOverride(elementPackage);
                ReportBuilderBase reportBuilder = actionLogBuilder;
                reportBuilder.setPolicy(rootMessage);
                ((ActionLogBuilder) reportBuilder).send();
            }
        }
    }

    /**
     * photoId and userId are set exactly as passed, with no null handling, unlike
     * reportDetailDeleteClick.
     */
    public static void reportViewOriginalPostClick(String photoId, String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "download_detail_view_original_post_click";
        elementPackage.type = 1;
        elementPackage.elementId = 837;

        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        clickPhotoInfo.photoId = photoId;
        clickPhotoInfo.userId = userId;

        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;

        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setCount(1);
        actionLogBuilder.setNetworkOverride(elementPackage);
        ReportBuilderBase reportBuilder = actionLogBuilder;
        reportBuilder.setPolicy(rootMessage);
        ((ActionLogBuilder) reportBuilder).send();
    }

    public static void reportDetailDeleteClick(String photoId, String userId) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "download_detail_delete_click";
        elementPackage.type = 1;
        // Element id 837 is also used by reportViewOriginalPostClick; the two events differ only
        // by name.
        elementPackage.elementId = 837;

        ClickPhotoInfo clickPhotoInfo = new ClickPhotoInfo();
        // Both ids pass through StringUtils2.emptyIfNull before being set.
        clickPhotoInfo.photoId = StringUtils2.emptyIfNull((CharSequence) photoId);
        clickPhotoInfo.userId = StringUtils2.emptyIfNull((CharSequence) userId);

        RootMessage rootMessage = new RootMessage();
        rootMessage.clickPhotoInfo = clickPhotoInfo;

        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setCount(1);
        actionLogBuilder.setNetworkOverride(elementPackage);
        ReportBuilderBase reportBuilder = actionLogBuilder;
        reportBuilder.setPolicy(rootMessage);
        ((ActionLogBuilder) reportBuilder).send();
    }

    /**
     * No photo info is attached here, so setPolicy is never called; the event carries only the
     * element package.
     */
    public static void reportPhotoClick() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = "download_photo_click";
        elementPackage.type = 1;
        elementPackage.elementId = 805;

        ActionLogBuilder actionLogBuilder = LogBuilders.newActionBuilder();
        actionLogBuilder.setCount(1);
        actionLogBuilder.setNetworkOverride(elementPackage);
        ((ActionLogBuilder) actionLogBuilder).send();
    }
}
