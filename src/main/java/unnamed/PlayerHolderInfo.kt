package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 播放列表里一项的视图和它的视频：网络地址与本地缓存路径（缓存存在时播缓存） */
class PlayerHolderInfo(val holder: BaseViewHolder, val videoUrl: String, val cachePath: String)
