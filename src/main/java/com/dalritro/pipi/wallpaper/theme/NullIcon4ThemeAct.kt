/*
 * An activity with no body, relying entirely on AppCompatActivity defaults.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.appcompat.app.AppCompatActivity

class NullIcon4ThemeAct : AppCompatActivity() {
}
