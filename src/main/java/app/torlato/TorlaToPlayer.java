/*
 * Implements Player on top of a media player built with KSVodPlayerBuilder. play releases any
 * previous instance, optionally rewrites the source through a resolver, builds a new media player
 * from a manifest, local file or URL, attaches callbacks and starts preparing. Media-player
 * callbacks are reposted through HandlerUtils and, under this object's lock, update an integer
 * state and fan out to PlayerListeners; statistics events go through a PlaybackEventDispatcher.
 * The states are 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 error and 7
 * released; 1 to 6 count as active. Most public methods synchronize on the instance, the same lock
 * the reposted callbacks take.
 */
package app.torlato;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;
import app.feed.model.PlayInfo;
import app.feed.response.AppConfig;
import app.util.HandlerUtils;
import app.util.UrlEncoder;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.model.CDNUrl;
import com.kwai.video.ksvodplayerkit.KSVodPlayerBuilder;
import com.tencent.bugly.crashreport.BuglyLog;

import f.l.o.f.c.e_2;
import f.l.o.f.d_2;
import f.l.o.f.n_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.kwai_player.Util;

public final class TorlaToPlayer implements Player {
    /**
     * Null before the first play and after release; replaced by a fresh instance on every prepare.
     */
    public n_2 mediaPlayer;
    /**
     * Set when setSurface hands a surface to an active media player and cleared by release.
     * prepareSource passes the stored surface only while this is false.
     */
    public boolean surfaceAttached;
    /**
     * Registered on every new media player. It is muted when callbacks are detached and unmuted
     * when a new media player is wired up.
     */
    public final PlaybackEventDispatcher eventDispatcher = new PlaybackEventDispatcher();
    public d_2.b_2 errorListener;
    public d_2.d_3 preparedListener;
    public d_2.e_2 videoSizeListener;
    public final List<PlayerListener> playerListeners = new CopyOnWriteArrayList();
    public DataSource dataSource;
    public d_2.c_2 infoListener;
    public int state = 0;
    /**
     * speed and volume are remembered so that each new media player gets the last values from
     * setPlaybackSpeed. release zeroes the media player's values but not these fields.
     */
    public float speed = 1.0F;
    public float volume = 1.0F;
    public Surface surface;
    public boolean seeking;
    public boolean looping;
    public PlaySessionInfo playInfo;
    public double lastPosition;
    public boolean ready;
    public DataSourceResolver dataSourceResolver;

    /**
     * Creates the callback lambdas once; the same objects are attached to every media player built
     * later.
     */
    public TorlaToPlayer() {
        this.initCallbacks();
    }

    /**
     * Beyond release, it also releases the stored surface and drops every listener. The dispatcher
     * is muted, so no statistics task still queued reaches a listener.
     */
    @Override
    public synchronized void destroy() {
        Log.i("TorlaToPlayer", String.format("destroy mCurrentState:%d", this.state));
        this.release();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        this.playerListeners.clear();
        this.eventDispatcher.clearListeners();
    }

    @Override
    public synchronized void reset() {
    }

    @Override
    public synchronized boolean isSeeking() {
        return this.seeking;
    }

    @Override
    public synchronized int getState() {
        return this.state;
    }

    /**
     * Returns 0 outside states 1 to 6, for example right after release even if playback had
     * reached 30 seconds.
     */
    @Override
    public synchronized long getCurrentPosition() {
        return this.isActive() && this.mediaPlayer != null ? this.mediaPlayer.a() : 0L;
    }

    @Override
    public String getDataSource() {
        return this.mediaPlayer == null ? null : this.mediaPlayer.c().getDataSource();
    }

    @Override
    public synchronized long getDuration() {
        return this.isActive() ? this.mediaPlayer.b() : 0L;
    }

    @Override
    public n_2 getPlayer() {
        return this.mediaPlayer;
    }

    @Override
    public synchronized Surface getSurface() {
        return this.surface;
    }

    @Override
    public synchronized float getVideoAvgFps() {
        return this.isActive() ? this.mediaPlayer.c().getVideoAvgFps() : 0.0F;
    }

    @Override
    public synchronized List<PlayerListener> getListeners() {
        return this.playerListeners;
    }

    @Override
    public synchronized boolean isLooping() {
        return this.looping;
    }

    @Override
    public synchronized boolean isPlaying() {
        // Only state 3 counts: paused (4), completed (5) or prepared (2) all return false.
        return this.state == 3;
    }

    /**
     * Does nothing until both a media player and session info exist. That is why it runs from
     * setPlayInfo and again on every prepare.
     */
    public final void reportPlayInfo() {
        if (this.mediaPlayer != null && this.playInfo != null) {
            f.l.o.f.u playerInfo = new f.l.o.f.u();
            playerInfo.mClickTime = this.playInfo.clickTime;
            playerInfo.mEnterAction = this.playInfo.enterAction;
            playerInfo.mVideoId = this.playInfo.videoId;
            playerInfo.mVideoProfile = this.playInfo.videoProfile;
            playerInfo.mExtra = this.playInfo.extra;
            this.mediaPlayer.a(playerInfo);
        }
    }

    public void clearListeners() {
        this.playerListeners.clear();
    }

    /**
     * Needs a non-null media player. The dispatcher is muted before it is unregistered, so
     * statistics tasks already posted to the handler are skipped when they run.
     */
    public final void detachListeners() {
        this.mediaPlayer.a((d_2.c_2) null);
        this.mediaPlayer.a((d_2.b_2) null);
        this.mediaPlayer.a((d_2.e_2) null);
        this.mediaPlayer.a((d_2.d_3) null);
        this.eventDispatcher.mute();
        this.mediaPlayer.a((f.l.o.f.b_2) null);
    }

    /**
     * True when the host of any manifest URL occurs as a substring of the text form of either hint
     * list in the network config. For example, host "a.example" matches hints text "[a.example,
     * b.example]". It is false without a manifest or config, and URLs with an empty host are
     * skipped.
     */
    public final boolean hasHintedUrl() {
        AppConfig.NetworkConfig quicConfig = AppConfigStore.getQuicConfig();
        if (this.dataSource.getManifest() != null && quicConfig != null) {
            List<PlayInfo.Representation> representation = this.dataSource.getManifest().mRepresentation;
            // A null hint list becomes an empty string, which the isEmpty checks below never
            // match.
            String quicHints = "";
            if (quicConfig.mQuicHints != null) {
                quicHints = quicConfig.mQuicHints.toString();
            }

            String aegonHints = "";
            if (quicConfig.mAegonHints != null) {
                aegonHints = quicConfig.mAegonHints.toString();
            }

            Iterator i = representation.iterator();

            while (i.hasNext()) {
                PlayInfo.Representation repr = (PlayInfo.Representation) i.next();
                Iterator<CDNUrl> j = repr.mUrls.iterator();

                while (j.hasNext()) {
                    CDNUrl url = j.next();
                    String host = UrlEncoder.getHost(url.mUrl);
                    if (TextUtils.isEmpty(host)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(quicHints) && quicHints.contains(host)) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(aegonHints) && aegonHints.contains(host)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each callback logs on the calling thread, then reposts its work to the handler and takes
     * this object's lock, so listener calls never interleave with the synchronized methods. All
     * work is skipped in state 7, because a callback can still arrive after release.
     */
    public final void initCallbacks() {
        this.errorListener = (what, extra) -> {
            Log.i("TorlaToPlayer", String.format("onError what:%d extra:%d", new Object[]{Integer.valueOf(what), Integer.valueOf(extra)}));
            HandlerUtils.post(() -> {
                synchronized (this) {
                    if (this.state != 7) {
                        // Only critical errors move to state 6 and end seeking; any other error is
                        // just forwarded with the state unchanged.
                        if (Util.isCriticalErrorInMediaPlayer(what)) {
                            this.state = 6;
                            this.seeking = false;
                        }
                        BuglyLog.i("TorlaToPlayer", "onError: " + String.valueOf(this) + ", " + this.mediaPlayer + ", " + this.state);

                        for (PlayerListener listener : this.playerListeners) {
                            listener.onError(what, extra);
                        }
                    }
                }

            });
        };
        this.preparedListener = () -> {
            Log.i("TorlaToPlayer", "onPrepared");
            HandlerUtils.post(() -> {
                synchronized (this) {
                    if (this.state != 7) {
                        this.state = 2;
                        BuglyLog.i("TorlaToPlayer", "onPrepared: " + String.valueOf(this) + ", " + this.mediaPlayer + ", " + this.state);
                        // A prepared callback without a media player is reported to the crash
                        // reporter, but listeners are still told.
                        if (this.mediaPlayer == null) {
                            Bugly.postCaughtException(new RuntimeException("mState: " + this.state));
                        }

                        for (PlayerListener listener : this.playerListeners) {
                            listener.onPrepared();
                        }
                    }
                }

            });
        };
        this.videoSizeListener = (width, height, sarNum, sarDen) -> {
            Log.i("TorlaToPlayer", String.format("onVideoSizeChanged width:%d height:%d", new Object[]{Integer.valueOf(width), Integer.valueOf(height)}));
            HandlerUtils.post(() -> {
                synchronized (this) {
                    if (this.state != 7) {
                        for (PlayerListener listener : this.playerListeners) {
                            listener.onVideoSizeChanged(width, height, sarNum, sarDen);
                        }
                    }
                }

            });
        };
        this.infoListener = (what, extra) -> {
            Log.i("TorlaToPlayer", String.format("onInfo what:%d extra:%d", new Object[]{Integer.valueOf(what), Integer.valueOf(extra)}));
            HandlerUtils.post(() -> {
                synchronized (this) {
                    if (this.state != 7) {
                        for (PlayerListener listener : this.playerListeners) {
                            listener.onInfo(what, extra);
                        }

                        // The code treats info codes 10101 and 10208 as completion unless looping:
                        // state becomes 5 and listeners get onCompletion after onInfo. Code 10100
                        // ends a seek and reaches listeners as onBufferingEnd.
                        if ((what == 10101 || what == 10208) && !this.isLooping()) {
                            if (this.state == 7) {
                                return;
                            }

                            this.state = 5;
                            BuglyLog.i("TorlaToPlayer", "onCompletion: " + String.valueOf(this) + ", " + this.mediaPlayer + ", " + this.state);

                            for (PlayerListener listener : this.playerListeners) {
                                listener.onCompletion();
                            }
                        } else if (what == 10100) {
                            if (this.state == 7) {
                                return;
                            }

                            this.seeking = false;

                            for (PlayerListener listener : this.playerListeners) {
                                listener.onBufferingEnd();
                            }
                        }
                    }
                }

            });
        };
        // The two statistics listeners are added once, so they stay on the dispatcher across every
        // later prepare.
        this.addEventListener(new ProgressStatsListener(this));
        this.addEventListener(new CompletionStatsListener(this));
    }

    public final boolean hasLocalFileUrl() {
        if (this.dataSource.getManifest() != null) {
            Iterator i = this.dataSource.getManifest().mRepresentation.iterator();

            while (i.hasNext()) {
                PlayInfo.Representation repr = (PlayInfo.Representation) i.next();
                Iterator j = repr.mUrls.iterator();

                while (j.hasNext()) {
                    CDNUrl url = (CDNUrl) j.next();
                    if (url.mUrl.startsWith("file://")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Covers states 1 to 6, that is from prepareSource until release; 0 and 7 are inactive.
     */
    public final boolean isActive() {
        return this.state == 1 || this.state == 2 || this.state == 3 || this.state == 4 || this.state == 5 || this.state == 6;
    }

    /**
     * Acts only in state 3, telling listeners onPause before the media player is paused. In any
     * other state the call is only logged.
     */
    @Override
    public synchronized void pause() {
        Log.i("TorlaToPlayer", String.format("pause mCurrentState:%d", this.state));
        if (this.state == 3) {
            this.state = 4;
            BuglyLog.i("TorlaToPlayer", "pause: " + String.valueOf(this) + ", " + this.mediaPlayer + ", " + this.state);

            for (PlayerListener listener : this.playerListeners) {
                listener.onPause();
            }

            this.mediaPlayer.d();
        }
    }

    /**
     * Order matters: zero speed and volume, let listeners add deferred work, detach callbacks so
     * nothing more reaches listeners, run that work, then drop the player. In states 0 and 7 only
     * the flags are reset, so repeated calls are harmless.
     */
    @Override
    public synchronized void release() {
        // These flags are reset even when there is no media player, so the next prepare passes the
        // stored surface again.
        this.seeking = false;
        this.surfaceAttached = false;
        this.lastPosition = 0.0D;
        if (this.state != 0 && this.state != 7) {
            // An active state with no media player is reported, and the state is left as it was.
            if (this.mediaPlayer == null) {
                Bugly.postCaughtException(new Exception("currentState = " + this.state));
            } else {
                this.mediaPlayer.a(0.0F, 0.0F);
                DeferredActions switchResolution = new DeferredActions(this);
                Iterator i = this.playerListeners.iterator();

                while (i.hasNext()) {
                    PlayerListener listener = (PlayerListener) i.next();
                    // Listeners get the outgoing source while the media player still exists and
                    // the state is still active, so reads such as getCurrentPosition in
                    // StatReportingListener return the real position.
                    listener.onPrepareDataSource(switchResolution, this.dataSource);
                }

                this.detachListeners();
                switchResolution.runPending();
                switchResolution.clearPending();
                this.mediaPlayer.a((d_2.f_2) null);
                Log.i("TorlaToPlayer", "《release》: " + this.mediaPlayer);
                Log.i("TorlaToPlayer", "《release stack trace》: " + Log.getStackTraceString(new Throwable()));
                // State 7 makes any callback still queued on the handler return without touching
                // listeners.
                this.state = 7;
                this.mediaPlayer = null;
                BuglyLog.i("TorlaToPlayer", "release: " + String.valueOf(this) + ", " + this.mediaPlayer + ", " + this.state);
            }
        }
    }

    /**
     * Ignored outside states 1 to 6. seeking stays true until a 10100 info callback, a critical
     * error or release clears it.
     */
    @Override
    public synchronized void seekTo(long position) {
        if (this.isActive()) {
            Log.i("TorlaToPlayer", String.format("seekTo position:%d", new Object[]{position}));

            for (PlayerListener listener : this.playerListeners) {
                listener.onSeekStart();
            }

            this.seeking = true;
            this.mediaPlayer.a(position);
        } else {
            Log.i("TorlaToPlayer", String.format("seekTo position:%d in wrong state:%d", new Object[]{position, this.state}));
        }
    }

    /**
     * Stored even when inactive and applied to each new media player in prepareSource. The info
     * callback reads it to decide whether a 10101 or 10208 code means completion.
     */
    @Override
    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
        if (this.isActive()) {
            this.mediaPlayer.b(looping);
        }
    }

    /**
     * Releases the previous surface; surfaces handed in are released either here or in destroy.
     * Outside states 1 to 6 the surface is only stored, and it is passed on at the next prepare.
     */
    @Override
    public synchronized void setSurface(Surface surface) {
        Log.i("TorlaToPlayer", String.format("setSurface mCurrentState:%d surface:%s mediaPlayer: %s", new Object[]{this.state, surface, this + ", " + this.mediaPlayer}));
        // A surface is released only when a different one arrives, so passing the same surface
        // again keeps it alive.
        if (this.surface != null && this.surface != surface) {
            this.surface.release();
        }

        if (this.isActive()) {
            this.surfaceAttached = true;
            this.mediaPlayer.a(surface);
        }

        this.surface = surface;
    }

    /**
     * Allowed only from prepared (2), paused (4) or completed (5). Listeners hear onStart before
     * the media player starts; in other states the call is only logged.
     */
    @Override
    public synchronized void start() {
        Log.i("TorlaToPlayer", String.format("start mCurrentState:%d", this.state));
        if (this.state == 2 || this.state == 4 || this.state == 5) {
            this.state = 3;

            for (PlayerListener listener : this.playerListeners) {
                listener.onStart();
            }

            this.mediaPlayer.f();
        }
    }

    /**
     * Keeps representation order and maps each one to its bitrates, size, a fixed 1.0F value and
     * its URL strings in order. The manifest duration is copied alongside. Both mRepresentation
     * and each mUrls must be non-null.
     */
    public static f.l.o.f.c.d_2 convertToPlayerInfo(PlayInfo info) {
        f.l.o.f.c.d_2 playerInfo = new f.l.o.f.c.d_2();
        List<e_2> reps = new LinkedList<>();

        for (PlayInfo.Representation rep : info.mRepresentation) {
            List<String> urls = new ArrayList<>();

            for (CDNUrl url : rep.mUrls) {
                urls.add(url.mUrl);
            }

            reps.add(new e_2(rep.mAvgBitrate, rep.mMaxBitrate, rep.mWidth, rep.mHeight, 1.0F, urls));
        }

        playerInfo.a = info.mDuration;
        playerInfo.b = reps;
        return playerInfo;
    }

    /**
     * Builds a fresh media player for the same source through play. It throws if nothing was
     * played before, because play reads the source's URL for its log.
     */
    @Override
    public void replay() {
        this.play(this.dataSource);
    }

    /**
     * Null and already registered listeners are ignored, so a listener added twice through here is
     * called once per event.
     */
    @Override
    public synchronized void addListener(PlayerListener listener) {
        if (listener == null) {
            return;
        }

        if (!this.playerListeners.contains(listener)) {
            this.playerListeners.add(listener);
        }

    }

    @Override
    public boolean canReuse() {
        return true;
    }

    /**
     * Returns an empty string outside states 1 to 6.
     */
    @Override
    public synchronized String getStatJson() {
        return this.isActive() ? this.mediaPlayer.c().getVodStatJson() : "";
    }

    @Override
    public synchronized void removeEventListener(AbstractPlayerEventListener listener) {
        this.eventDispatcher.removeListener(listener);
    }

    /**
     * Always tears down the previous media player first, then sets state 0 so that prepareSource
     * moves to 1 even after release left 7. onDataSourceSet goes out only when caching is disabled
     * for the source.
     */
    @Override
    public synchronized void play(DataSource dataSource) {
        Log.i("TorlaToPlayer", String.format("play dataSource:%s, %s", new Object[]{dataSource.getUrl(), dataSource.isCacheEnabled()}));
        this.release();
        this.dataSource = dataSource;
        this.state = 0;
        BuglyLog.i("TorlaToPlayer", "play: " + String.valueOf(this) + ", " + this.mediaPlayer + ", " + this.state);

        for (PlayerListener listener : this.playerListeners) {
            if (!dataSource.isCacheEnabled()) {
                listener.onDataSourceSet(dataSource);
            }
        }

        this.prepareSource(dataSource);
    }

    /**
     * Skipped in state 7; play always sets state 0 before calling it. After the resolver runs, the
     * rest of the method reads this.dataSource, not the parameter.
     */
    public final void prepareSource(DataSource dataSource) {
        if (this.state != 7) {
            if (this.state == 0) {
                this.state = 1;
            }

            if (this.dataSourceResolver != null) {
                this.dataSource = this.dataSourceResolver.resolve(dataSource);
            }

            KSVodPlayerBuilder builder = new KSVodPlayerBuilder(AppContext.getContext());
            builder.a(KSVodPlayerBuilder.VodPlayEnterType.CLICK);
            if (this.hasLocalFileUrl()) {
                builder.a(Uri.parse(this.dataSource.getManifest().mRepresentation.get(0).mUrls.get(0).mUrl).getPath());
            } else if (this.dataSource.getManifest() == null) {
                builder.a(this.dataSource.getUrl());
            } else {
                builder.a(convertToPlayerInfo(this.dataSource.getManifest()));
            }

            builder.a(PlayerConfig.hardwareDecodeEnabled);
            this.mediaPlayer = builder.a();
            BuglyLog.i("TorlaToPlayer", "handlePrepare: " + String.valueOf(this) + ", " + this.mediaPlayer + ", " + this.state);
            // Reapplies the remembered speed, volume, looping and session info, since each prepare
            // builds a fresh media player.
            this.mediaPlayer.a(this.speed, this.volume);
            this.mediaPlayer.b(this.looping);
            this.reportPlayInfo();
            // The stored surface, possibly null, is passed on unless setSurface already attached
            // one to this instance.
            if (!this.surfaceAttached) {
                this.mediaPlayer.a(this.surface);
            }

            this.mediaPlayer.a(this.hasHintedUrl());
            this.mediaPlayer.a(this.errorListener);
            this.mediaPlayer.a(this.videoSizeListener);
            this.mediaPlayer.a(this.preparedListener);
            this.mediaPlayer.a(this.infoListener);
            // detachListeners muted the dispatcher, so it must be unmuted before this media
            // player's statistics events can be delivered.
            this.eventDispatcher.unmute();
            this.mediaPlayer.a(this.eventDispatcher);
            // Posted, so listeners get onPrepareStarted after play returns, without the lock. It
            // reads this.dataSource when the task runs, not when it is posted.
            HandlerUtils.post(() -> {
                Iterator i = this.playerListeners.iterator();

                while (i.hasNext()) {
                    PlayerListener listener = (PlayerListener) i.next();
                    listener.onPrepareStarted(this.dataSource);
                }

            });
            this.mediaPlayer.e();
            Log.i("TorlaToPlayer", "《prepare》: " + this.mediaPlayer);
            Log.i("TorlaToPlayer", "《prepare stack trace》: " + Log.getStackTraceString(new Throwable()));
        }
    }

    @Override
    public synchronized boolean isReady() {
        return this.ready;
    }

    @Override
    public synchronized void removeListener(PlayerListener listener) {
        this.playerListeners.remove(listener);
    }

    /**
     * The values are kept for later media players even when no player is active.
     */
    public synchronized void setPlaybackSpeed(float speed, float volume) {
        this.speed = speed;
        this.volume = volume;
        if (this.isActive()) {
            this.mediaPlayer.a(speed, volume);
        }

    }

    /**
     * Rewinds through the same media-player method seekTo uses, with position 0, but without
     * onSeekStart or setting seeking. It throws when there is no media player. start acts only in
     * states 2, 4 or 5, so a restart while playing rewinds without another onStart.
     */
    @Override
    public synchronized void restart() {
        Iterator i = this.playerListeners.iterator();

        while (i.hasNext()) {
            PlayerListener listener = (PlayerListener) i.next();
            listener.onRestarting();
        }

        this.mediaPlayer.a(0L);
        this.start();
    }

    /**
     * Not synchronized. The info is sent at once if a media player exists, and prepareSource sends
     * it again to every later one.
     */
    @Override
    public void setPlayInfo(PlaySessionInfo playInfo) {
        this.playInfo = playInfo;
        this.reportPlayInfo();
    }

    @Override
    public synchronized void addEventListener(AbstractPlayerEventListener listener) {
        this.eventDispatcher.addListener(listener);
    }

    /**
     * Consulted at each prepare; with null, sources are played as given.
     */
    @Override
    public synchronized void setDataSourceResolver(DataSourceResolver resolver) {
        this.dataSourceResolver = resolver;
    }

    /**
     * Copies transferable listeners to another TorlaToPlayer; this player keeps its own. Any other
     * Player type throws.
     */
    @Override
    public void transferTo(Player player) {
        if (!(player instanceof TorlaToPlayer)) {
            throw new IllegalStateException("player must be TorlaToPlayer");
        }
        TorlaToPlayer p = (TorlaToPlayer) player;

        // Adds straight to the target's lists, without addListener's null and duplicate check.
        for (AbstractPlayerEventListener et : this.eventDispatcher.getListeners()) {
            if (et.isTransferable()) {
                p.eventDispatcher.addListener(et);
            }
        }

        for (PlayerListener pl : this.playerListeners) {
            if (pl.isTransferable()) {
                p.playerListeners.add(pl);
            }
        }
    }
}
