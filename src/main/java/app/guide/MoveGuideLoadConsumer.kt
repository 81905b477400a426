/*
 * On a successful load, fits the video and cover views to the guide's size and shows its cover
 * image. It then plays the video, using the video URL as the cache key.
 */
package app.guide

import com.dalrario.kwik.module.impl.move.model.MoveGuide

import app.torlato.DataSource

import io.reactivex.functions.Consumer

class MoveGuideLoadConsumer(private val fragment: MoveGuideFragment) :
    Consumer<MoveGuide> {
    override fun accept(
        resp: MoveGuide
    ) {
        fragment.resizeVideoView(resp.mWidth, resp.mHeight)
        fragment.mCoverView.setImageUrl(resp.mCoverUrl)
        val builder = DataSource.DataSourceBuilder(resp.mId, resp.mVideoUrl)
        builder.setCacheKey(resp.mVideoUrl)
        val dataSource = builder.build()
        fragment.mPlayer.play(dataSource)
    }
}
