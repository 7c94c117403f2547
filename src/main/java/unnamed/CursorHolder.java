/*
 * Narrows openCursor from Cursor2 so it returns a builder typed to CursorHolder.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface CursorHolder extends Cursor2 {
    @NotNull
    @Override
    CursorBuilder<? extends CursorHolder> openCursor();
}
