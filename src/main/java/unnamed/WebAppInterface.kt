package unnamed

/** The JavaScript bridge the widget course page is given (under a hidden name); the app's code calls none of its methods. */
class WebAppInterface
