/*
 * Wraps another Player and forwards every Player call to it unchanged, so subclasses override only
 * the calls they need. The constructor registers a StatReportingListener and installs this object
 * as the data source resolver on the wrapped player. As a result, the wrapped player calls back
 * into the subclass's resolve method, which is left abstract here. An optional PlayCache supplies
 * a per-key Long that subclasses read through lookupCache.
 */
package app.main.base.player;

import android.view.Surface;

import app.torlato.AbstractPlayerEventListener;
import app.torlato.DataSource;
import app.torlato.PlaySessionInfo;
import app.torlato.Player;
import app.torlato.PlayerListener;
import app.torlato.StatReportingListener;

import media.player.feed.PlayCache;

import java.util.List;

public abstract class MusicPlayer implements Player, Player.DataSourceResolver {

  /**
   * Target of every forwarded call. Assigned first in the constructor, because the constructor's
   * own listener and resolver registrations already forward through it.
   */
  public Player delegate;

  public PlayCache cache;

  /**
   * The listener and resolver end up registered on the delegate, not on this wrapper, since
   * addListener and setDataSourceResolver both forward.
   */
  public MusicPlayer(Player delegate) {
    this.delegate = delegate;
    addListener(new StatReportingListener(this));
    setDataSourceResolver(this);
  }

  public void setCache(PlayCache cache) {
    this.cache = cache;
  }

  /**
   * Returns null both when no cache was set and when the cache has no entry, so callers must
   * handle null before unboxing.
   */
  public Long lookupCache(String key) {
    return cache == null ? null : cache.get(key);
  }

  @Override
  public void transferTo(Player player) {
    delegate.transferTo(player);
  }

  @Override
  public void play(DataSource request) {
    delegate.play(request);
  }

  @Override
  public void reset() {
    delegate.reset();
  }

  @Override
  public boolean canReuse() {
    return delegate.canReuse();
  }

  @Override
  public Object getPlayer() {
    return delegate.getPlayer();
  }

  @Override
  public void addEventListener(AbstractPlayerEventListener listener) {
    delegate.addEventListener(listener);
  }

  @Override
  public void removeEventListener(AbstractPlayerEventListener listener) {
    delegate.removeEventListener(listener);
  }

  @Override
  public void addListener(PlayerListener listener) {
    delegate.addListener(listener);
  }

  @Override
  public void removeListener(PlayerListener listener) {
    delegate.removeListener(listener);
  }

  @Override
  public List<PlayerListener> getListeners() {
    return delegate.getListeners();
  }

  /**
   * Calling this from a subclass replaces the resolver, which the constructor set to this object.
   */
  @Override
  public void setDataSourceResolver(DataSourceResolver resolver) {
    delegate.setDataSourceResolver(resolver);
  }

  @Override
  public void restart() {
    delegate.restart();
  }

  @Override
  public String getDataSource() {
    return delegate.getDataSource();
  }

  @Override
  public void setLooping(boolean looping) {
    delegate.setLooping(looping);
  }

  @Override
  public boolean isLooping() {
    return delegate.isLooping();
  }

  @Override
  public boolean isReady() {
    return delegate.isReady();
  }

  @Override
  public boolean isPlaying() {
    return delegate.isPlaying();
  }

  @Override
  public int getState() {
    return delegate.getState();
  }

  @Override
  public Surface getSurface() {
    return delegate.getSurface();
  }

  @Override
  public void setSurface(Surface surface) {
    delegate.setSurface(surface);
  }

  @Override
  public String getStatJson() {
    return delegate.getStatJson();
  }

  @Override
  public float getVideoAvgFps() {
    return delegate.getVideoAvgFps();
  }

  @Override
  public long getDuration() {
    return delegate.getDuration();
  }

  @Override
  public long getCurrentPosition() {
    return delegate.getCurrentPosition();
  }

  @Override
  public boolean isSeeking() {
    return delegate.isSeeking();
  }

  @Override
  public void seekTo(long msec) {
    delegate.seekTo(msec);
  }

  @Override
  public void start() {
    delegate.start();
  }

  @Override
  public void pause() {
    delegate.pause();
  }

  @Override
  public void release() {
    delegate.release();
  }

  @Override
  public void destroy() {
    delegate.destroy();
  }

  @Override
  public void setPlayInfo(PlaySessionInfo playInfo) {
    delegate.setPlayInfo(playInfo);
  }
}
