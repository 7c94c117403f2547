package com.dalritro.pipi.wallpaper.main.give.dialog

/** 新用户福利的奖励：周会员、免费设置一次、首次奖励、免费设置两次 */
enum class RewardType {
    weekVip,
    freeSetup,
    firstReward,
    freeDoubleSetup;

    /** The reward as the analytics events report it: its position in the list above. */
    val detail: Int
        get() = ordinal
}
