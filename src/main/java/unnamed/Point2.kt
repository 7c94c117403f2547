package unnamed

/** One element of the landing wallpaper: where it is (GL units) and the texture it shows */
class Point2(var x: Float, var y: Float, val textureId: Int)
