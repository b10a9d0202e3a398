/*
 * Maps each answer sound to its raw resource id, which MediaPlayManager.playSound passes to
 * MediaPlayer.create.
 */
package common.base.app.support.media

import com.svkj.music.am.R

/**
 * 答题音效，对应 res/raw 里的声音
 */
enum class SoundType(val resId: Int) {
    RIGHT(R.raw.right),
    ERROR(R.raw.error),
    COIN(R.raw.coin)
}
