/*
 * Keeps two players: a looping background player created on the first playBackground and reused
 * after that, and an effect player replaced on every playSound. playSound pauses the background,
 * and playBackground or resume starts it again; release frees both, after which playBackground
 * creates a new background player.
 */
package common.base.app.support.media

import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import com.svkj.music.am.R

/**
 * 背景音乐（循环）和答对/答错/金币音效。MediaPlayer.create 失败时返回 null，此时静默跳过
 */
class MediaPlayManager(private val activity: FragmentActivity) {

    private var mBackground: MediaPlayer? = null
    private var mSound: MediaPlayer? = null

    fun playBackground() {
        if (mBackground == null) {
            mBackground = MediaPlayer.create(activity, R.raw.bg)?.apply { isLooping = true }
        }
        // Starting only when not playing makes repeated calls harmless; resume does the same for
        // an existing player but never creates one.
        mBackground?.takeIf { !it.isPlaying }?.start()
    }

    fun pause() {
        mBackground?.takeIf { it.isPlaying }?.pause()
    }

    fun resume() {
        mBackground?.takeIf { !it.isPlaying }?.start()
    }

    /**
     * 播音效时先停背景音乐，之后由调用方 playBackground() 恢复
     */
    fun playSound(type: SoundType) {
        pause()
        // The previous effect is released even if still playing, so a quick second effect cuts off
        // the first.
        mSound?.release()
        // The effect player is not released when it finishes; it is kept until the next playSound
        // or release.
        mSound = MediaPlayer.create(activity, type.resId)?.apply { start() }
    }

    fun release() {
        mBackground?.release()
        mBackground = null
        mSound?.release()
        mSound = null
    }
}
