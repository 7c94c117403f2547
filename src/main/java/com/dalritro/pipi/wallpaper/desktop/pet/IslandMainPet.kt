/*
 * Shows a five-column grid of pets inside petView and keeps the chosen index in currentIndex,
 * mirrored by the adapter's highlight. updatePets loads a list and preselects the pet whose widget
 * code matches, falling back to index 0. A tap on a non-null item also changes the selection. Both
 * paths report through the selection listener: the Boolean is true for taps and false for
 * updatePets. The seeMore control hides the mask and itself and lets petView grow to full width
 * and wrap its content.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

class IslandMainPet(val activity: Activity, val petView: View) {
    val adapter:IslandMainPetAdapter = IslandMainPetAdapter()
    var currentIndex:Int = 0
    /**
     * The default does nothing, so selections made before setSelectionListener is called reach no
     * one.
     */
    private var listener: (Int, Boolean) -> Unit = { int, boolean-> }

    init {
        initRecycler()
        setListeners()
    }
    private fun initRecycler() {
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).layoutManager = GridLayoutManager(petView.context, 5)
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).adapter = adapter
    }

    private fun setListeners() {
        // A tap selects only when the item at that position is non-null; true marks the change as
        // coming from the user.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position] != null) {
                currentIndex = position
                adapter.setSelectedPosition(position)
                listener.invoke(position, true)
            }
        }
        petView.findViewById<FrameLayout>(R.id.seeMore).setOnClickListener {
            petView.findViewById<ImageView>(R.id.masks).setVisibility(View.GONE)
            petView.findViewById<FrameLayout>(R.id.seeMore).setVisibility(View.GONE)
            // The existing params are changed in place and then set again, so the view is laid out
            // once more at its new size.
            petView.layoutParams.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }.also {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also {
                petView.setLayoutParams(it)
            }
        }
    }

    /**
     * After reset, currentPet returns null until updatePets supplies data, because index 0 is past
     * the end of the empty list.
     */
    fun reset() {
        currentIndex = 0
        adapter.setList(ArrayList<IslandPetBean>())
        adapter.setSelectedPosition(0)
    }

    /**
     * This is null whenever currentIndex is out of range, for example index 0 on an empty list.
     */
    val currentPet: IslandPetBean?
        get() {
            return if (currentIndex >= adapter.data.size) {
                null
            } else {
                adapter.data[currentIndex]
            }
        }

    fun updatePets(petInfos: ArrayList<IslandPetBean>, currentCode: String) {
        // index of the pet whose widget code matches, or -1 when none does
        var i:Int = 0
        // This is a linear search. With codes [a, b, c] and currentCode "c", i ends at 2; with no
        // match, i becomes -1.
        while (true) {
            if (i >= petInfos.size) {
                i = -1
                break
            } else {
                if (petInfos[i].pet.widgetCode == currentCode) {
                    break
                }
                i++
            }
        }
        // When nothing matches, the first pet is selected. For an empty list this still gives 0,
        // and currentPet is then null.
        if (i < 0) {
            i = 0
        }
        // The list is set before the index so a listener that reads currentPet sees the new data.
        adapter.setList(petInfos)
        currentIndex = i
        adapter.setSelectedPosition(i)
        listener.invoke(i, false)
    }

    fun setSelectionListener(listener: (Int, Boolean) -> Unit) {
        this.listener = listener
    }
}
