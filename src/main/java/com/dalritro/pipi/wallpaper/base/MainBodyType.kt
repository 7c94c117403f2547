/*
 * Operating-entity kinds, company or individual, as plain constants.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 运营主体：公司 / 个人
 */
enum class MainBodyType {
    COMPANY,
    PERSONAL
}
