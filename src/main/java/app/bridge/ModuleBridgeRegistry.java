/*
 * Builds a new HashMap from each module bridge interface Class to a freshly constructed
 * implementation object, covering 35 distinct interfaces. Each call to createBridgeMap constructs
 * every implementation again, so a caller that wants one shared instance per interface must build
 * the map once and keep it. A lookup by the interface class returns a plain Object that the caller
 * casts to that interface. Key and value types are not checked at compile time, so pairing an
 * interface with a class that does not implement it fails only when the cast runs.
 */
package app.bridge;

import com.dalrario.kwik.atuser.AtUserModuleBridgeImpl;
import com.dalrario.kwik.detail.DetailModuleBridgeImpl;
import com.dalrario.kwik.draft.DraftModuleBridgeImpl;
import com.dalrario.kwik.edit.EditModuleBridgeImpl;
import com.dalrario.kwik.feed.FeedModuleBridgeImpl;
import com.dalrario.kwik.follow.FollowModuleBridgeImpl;
import com.dalrario.kwik.googlemap.GoogleMapModuleBridgeImpl;
import com.dalrario.kwik.homepage.HomeModuleBridgeImpl;
import com.dalrario.kwik.login.LoginModuleBridgeImpl;
import com.dalrario.kwik.talrolia.TalroLiaModuleBridgeImpl;
import com.dalrario.kwik.message.MessageModuleBridgeImpl;
import com.dalrario.kwik.module.impl.atuser.AtUserModuleBridge;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.feed.FeedModuleBridge;
import com.dalrario.kwik.module.impl.follow.FollowModuleBridge;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.map.MapModuleBridge;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;
import com.dalrario.kwik.module.impl.move.PeldaLiaModuleBridge;
import com.dalrario.kwik.module.impl.move.guide.MoveGuideModuleBridge;
import com.dalrario.kwik.module.impl.music.MusicModuleBridge;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.mv.library.BeldeMexModuleBridge;
import com.dalrario.kwik.module.impl.mv.preview.SelnoTecModuleBridge;
import com.dalrario.kwik.module.impl.platformfriends.PlatformFriendsModuleBridge;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.module.impl.pellerio.PelleRioModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;
import com.dalrario.kwik.module.impl.push.PushModuleBridge;
import com.dalrario.kwik.module.impl.record.RecordModuleBridge;
import com.dalrario.kwik.module.impl.search.SearchModuleBridge;
import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;
import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.kwik.module.impl.share.ShareModuleBridge;
import com.dalrario.kwik.module.impl.status.StatusModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagPageListModuleBridge;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.module.impl.talrinor.TalriNorModuleBridge;
import com.dalrario.kwik.peldalia.PeldaLiaModuleBridgeImpl;
import com.dalrario.kwik.moveguide.MoveGuideModuleBridgeImpl;
import com.dalrario.kwik.music.MusicModuleBridgeImpl;
import com.dalrario.kwik.briledex.BrileDexModuleBridgeImpl;
import com.dalrario.kwik.beldemex.BeldeMexModuleBridgeImpl;
import com.dalrario.kwik.selnotec.SelnoTecModuleBridgeImpl;
import com.dalrario.kwik.platformfriends.PlatformFriendsModuleBridgeImpl;
import com.dalrario.kwik.poster.PosterModuleBridgeImpl;
import com.dalrario.kwik.pellerio.PelleRioModuleBridgeImpl;
import com.dalrario.kwik.valvario.ValvaRioModuleBridgeImpl;
import com.dalrario.kwik.profile.ProfileModuleBridgeImpl;
import com.dalrario.kwik.publish.PublishModuleBridgeImpl;
import com.dalrario.kwik.push.xyz.PushModuleBridgeImpl;
import com.dalrario.kwik.record.RecordModuleBridgeImpl;
import com.dalrario.kwik.search.SearchModuleBridgeImpl;
import com.dalrario.kwik.selectcountry.SelectCountryBridgeImpl;
import com.dalrario.kwik.settings.SettingsModuleBridgeImpl;
import com.dalrario.kwik.share.ShareModuleBridgeImpl;
import com.dalrario.kwik.status.StatusModuleBridgeImpl;
import com.dalrario.kwik.tag.TagModuleBridgeImpl;
import com.dalrario.kwik.tag.TagPageListModuleBridgeImpl;
import com.dalrario.kwik.transfer.TransferModuleBridgeImpl;
import com.dalrario.kwik.webview.WebViewModuleBridgeImpl;
import com.dalrario.kwik.talrinor.TalriNorModuleModuleBridgeImpl;

import java.util.HashMap;
import java.util.Map;

// 建立各模块桥接接口（Class）到其实现对象的映射。
public final class ModuleBridgeRegistry {
    /**
     * Returns a raw Map, so callers get unchecked keys and values; by construction each key is an
     * interface Class and its value an instance of the matching implementation.
     */
    public static Map createBridgeMap() {
        // A default-capacity HashMap that grows as the puts below fill it; iteration order follows
        // hashing, not the order of these calls.
        final Map<Class, Object> bridgeMap = new HashMap<Class, Object>();
        // Every implementation is constructed eagerly here, so a constructor that throws aborts
        // the whole build and no map is returned.
        bridgeMap.put(LoginModuleBridge.class, new LoginModuleBridgeImpl());
        bridgeMap.put(SearchModuleBridge.class, new SearchModuleBridgeImpl());
        bridgeMap.put(BrileDexModuleBridge.class, new BrileDexModuleBridgeImpl());
        bridgeMap.put(EditModuleBridge.class, new EditModuleBridgeImpl());
        bridgeMap.put(PublishModuleBridge.class, new PublishModuleBridgeImpl());
        bridgeMap.put(PelleRioModuleBridge.class, new PelleRioModuleBridgeImpl());
        bridgeMap.put(StatusModuleBridge.class, new StatusModuleBridgeImpl());
        bridgeMap.put(SelnoTecModuleBridge.class, new SelnoTecModuleBridgeImpl());
        bridgeMap.put(PeldaLiaModuleBridge.class, new PeldaLiaModuleBridgeImpl());
        bridgeMap.put(WebViewModuleBridge.class, new WebViewModuleBridgeImpl());
        bridgeMap.put(MoveGuideModuleBridge.class, new MoveGuideModuleBridgeImpl());
        bridgeMap.put(ValvaRioModuleBridge.class, new ValvaRioModuleBridgeImpl());
        bridgeMap.put(TransferModuleBridge.class, new TransferModuleBridgeImpl());
        bridgeMap.put(TagModuleBridge.class, new TagModuleBridgeImpl());
        // This interface and its implementation lack the "Module" part of the other names, so
        // match the imported types exactly when editing this entry.
        bridgeMap.put(SelectCountryBridge.class, new SelectCountryBridgeImpl());
        bridgeMap.put(PosterModuleBridge.class, new PosterModuleBridgeImpl());
        // PushModuleBridgeImpl is imported from the push.xyz package, not the plain push package
        // the other implementations follow.
        bridgeMap.put(PushModuleBridge.class, new PushModuleBridgeImpl());
        bridgeMap.put(ProfileModuleBridge.class, new ProfileModuleBridgeImpl());
        bridgeMap.put(MusicModuleBridge.class, new MusicModuleBridgeImpl());
        bridgeMap.put(PlatformFriendsModuleBridge.class, new PlatformFriendsModuleBridgeImpl());
        bridgeMap.put(DetailModuleBridge.class, new DetailModuleBridgeImpl());
        bridgeMap.put(RecordModuleBridge.class, new RecordModuleBridgeImpl());
        bridgeMap.put(ShareModuleBridge.class, new ShareModuleBridgeImpl());
        bridgeMap.put(DraftModuleBridge.class, new DraftModuleBridgeImpl());
        // The HomePageModuleBridge key is bound to HomeModuleBridgeImpl; the two names differ, so
        // go by the imports rather than the names.
        bridgeMap.put(HomePageModuleBridge.class, new HomeModuleBridgeImpl());
        bridgeMap.put(FollowModuleBridge.class, new FollowModuleBridgeImpl());
        bridgeMap.put(SettingsModuleBridge.class, new SettingsModuleBridgeImpl());
        // MapModuleBridge is bound to GoogleMapModuleBridgeImpl; changing which implementation
        // serves this interface only requires changing this value.
        bridgeMap.put(MapModuleBridge.class, new GoogleMapModuleBridgeImpl());
        bridgeMap.put(FeedModuleBridge.class, new FeedModuleBridgeImpl());
        bridgeMap.put(BeldeMexModuleBridge.class, new BeldeMexModuleBridgeImpl());
        // TalriNorModuleModuleBridgeImpl is the implementation type for TalriNorModuleBridge,
        // spelled exactly as imported.
        bridgeMap.put(TalriNorModuleBridge.class, new TalriNorModuleModuleBridgeImpl());
        // Putting an interface class that is already a key replaces the earlier instance without
        // any error, so each interface should appear once.
        bridgeMap.put(MessageModuleBridge.class, new MessageModuleBridgeImpl());
        bridgeMap.put(TagPageListModuleBridge.class, new TagPageListModuleBridgeImpl());
        bridgeMap.put(TalroLiaModuleBridge.class, new TalroLiaModuleBridgeImpl());
        bridgeMap.put(AtUserModuleBridge.class, new AtUserModuleBridgeImpl());
        // The returned HashMap is mutable and not synchronized; callers that share it across
        // threads need their own locking.
        return bridgeMap;
    }
}
