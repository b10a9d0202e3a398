package com.gallatix.keeplive.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Description: 广告模板视图的简单替身（plain stand-in for the ad template view），不加载广告，只占锁屏页的广告位
 */
class AdTemplateView(context: Context, attrs: AttributeSet?) : View(context, attrs)
