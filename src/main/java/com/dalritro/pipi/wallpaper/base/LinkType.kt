package com.dalritro.pipi.wallpaper.base

/** The outside pages LinkOpener opens from the server's MediaLinkInfo. */
enum class LinkType {
    DOU_YIN,
    KUAI_SHOU,
    QQ_GROUP,
    QQ_CUSTOMER_SERVICES
}
