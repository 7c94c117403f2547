/*
 * Computes the path of a target relative to a base after normalizing both. It refuses cases where
 * the base starts with .. parts that the target does not share. It wraps Path.relativize, then
 * strips a leading separator from the result or, when the base is empty, returns the normalized
 * target.
 */
package unnamed

import java.nio.file.Path
import java.nio.file.Paths

object RelativePaths {
  private val EMPTY_PATH = Paths.get("")
  private val PARENT_PATH = Paths.get("..")

  
  fun relativize(targetPath: Path, basePath: Path): Path {
    var basePath2: Path = basePath
    var targetPath2: Path = targetPath
    basePath2 = basePath2.normalize()
    targetPath2 = targetPath2.normalize()
    val relativized: Path = basePath2.relativize(targetPath2)

    // Leading ".." parts of the base have to be matched by the target.
    val baseCount: Int = basePath2.getNameCount()
    val targetCount: Int = targetPath2.getNameCount()
    val commonLength: Int = Math.min(baseCount, targetCount)
    for (index in 0 until commonLength) {
      if (basePath2.getName(index) != PARENT_PATH) {
        break
      }
      // Example: base ../x with target y throws IllegalArgumentException, while base ../x with
      // target ../y passes.
      require(
        !(targetPath2.getName(index) != PARENT_PATH)
      ) { "Unable to compute relative path" }
    }
    var result = relativized

    if (targetPath2 == basePath2 || basePath2 != EMPTY_PATH) {
      val resultPriorString = result.toString()
      if (resultPriorString.startsWith(result.getFileSystem().getSeparator())) {
        val slashRemoved = resultPriorString.drop(result.getFileSystem().getSeparator().length)
        result = result.fileSystem.getPath(slashRemoved)
      }
    } else {
      // An empty base yields the normalized target itself.
      result = targetPath2
    }

    return result
  }
}
