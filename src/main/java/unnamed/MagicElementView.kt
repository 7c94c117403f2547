/*
 * Fills a horizontal list with the given expression elements. Tapping one marks it selected in the
 * adapter, records its material number as the preview's material in MakeStatusManager, and asks
 * the GL surface to redraw so the renderer picks up the new material path.
 */
package unnamed

import android.opengl.GLSurfaceView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.magic.element.ElementAdapter
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import com.dalritro.pipi.wallpaper.R

/** The make page's expression list: picking one makes it the material the preview renders */
class MagicElementView(
    private val container: View,
    private val elements: ArrayList<ElementBean>,
    private val glSurfaceView: GLSurfaceView
) {
    private val adapter = ElementAdapter()

    fun start() {
        // Without the list view in the container, start does nothing.
        val list = container.findViewById<RecyclerView>(R.id.recyclerViewElements) ?: return
        list.layoutManager = LinearLayoutManager(container.context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        adapter.setList(elements)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            MakeStatusManager.selectMaterial(elements[position].materialNo ?: "")
            glSurfaceView.requestRender()
        }
    }
}
