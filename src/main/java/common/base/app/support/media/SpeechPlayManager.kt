/*
 * Holds at most one network MediaPlayer: play releases the old one, then prepares the new URL
 * asynchronously, and the prepared callback starts it unless the manager is paused. mPaused
 * carries over between play calls, while mPrepared is reset each time the player is released, so
 * pause and resume act only on a prepared player.
 */
package common.base.app.support.media

import android.media.MediaPlayer
import android.util.Log
import androidx.fragment.app.FragmentActivity

/**
 * 播放题目语音（网络地址）。pause() 之后新题的语音只准备不播放，等 resume()
 */
class SpeechPlayManager(activity: FragmentActivity) {

    private var mPlayer: MediaPlayer? = null
    private var mPrepared = false
    private var mPaused = false

    fun play(url: String) {
        releasePlayer()
        // An empty URL leaves nothing playing, because the old player was already released.
        if (url.isEmpty()) {
            return
        }
        val player = MediaPlayer()
        mPlayer = player
        try {
            player.setDataSource(url)
            player.setOnPreparedListener {
                // Set even while paused, so a later resume can start the prepared player; example:
                // pause(), play(url), then resume() starts the new audio.
                mPrepared = true
                if (!mPaused) {
                    it.start()
                }
            }
            // 播完就释放，之后的 resume() 不会重播
            player.setOnCompletionListener { if (mPlayer === it) releasePlayer() }
            player.prepareAsync()
        } catch (e: Exception) {
            // 地址无效或没有网络时不播
            Log.d(TAG, "play error: ${e.message}")
            releasePlayer()
        }
    }

    fun pause() {
        mPaused = true
        // Before preparation only the flag changes; the prepared callback checks it and leaves the
        // player stopped.
        mPlayer?.takeIf { mPrepared && it.isPlaying }?.pause()
    }

    fun resume() {
        mPaused = false
        mPlayer?.takeIf { mPrepared && !it.isPlaying }?.start()
    }

    fun release() {
        releasePlayer()
    }

    private fun releasePlayer() {
        mPlayer?.release()
        mPlayer = null
        // mPaused is left as it is, so a pause still applies to the next play.
        mPrepared = false
    }

    companion object {
        private const val TAG = "SpeechPlayManager::"
    }
}
