package unnamed

/** A look for a popup, passed to DialogFactory.Builder.setStyle; the stand-in popups have one look. */
class DialogStyle
