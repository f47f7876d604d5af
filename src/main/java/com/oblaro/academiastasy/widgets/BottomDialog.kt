/*
 * Builds a Material bottom sheet from a builder, and show displays it. The constructor inflates
 * the layout once and applies the title, colours and three actions taken from the builder. Each
 * choice's click dismisses the sheet before running its action. The builder's defaults give black
 * text on white, an empty title and actions that do nothing.
 */
package com.oblaro.academiastasy.widgets

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oblaro.academiastasy.R

/**
 * A bottom sheet with a title and three choices: gallery, camera and remove. Picking one closes the
 * sheet and runs that choice's action.
 */
class BottomDialog private constructor(builder: Builder) {
    private val dialog = BottomSheetDialog(builder.activity)

    init {
        val view = builder.activity.layoutInflater.inflate(R.layout.bottom_dialog, null)
        view.findViewById<LinearLayout>(R.id.llBottomDialog).setBackgroundColor(builder.backgroundColor)
        view.findViewById<TextView>(R.id.tvBottomDialogTitle).text = builder.title
        val choices = mapOf(R.id.tvBottomDialogGallery to builder.gallery, R.id.tvBottomDialogCamera to builder.camera,
            R.id.tvBottomDialogRemove to builder.remove)
        for ((id, action) in choices) {
            view.findViewById<TextView>(id).setOnClickListener {
                // Dismissing first means an action that opens another screen or dialog runs with
                // the sheet already closed.
                dialog.dismiss()
                action()
            }
        }
        // The title and all three choices share one text colour.
        listOf(R.id.tvBottomDialogTitle, R.id.tvBottomDialogGallery, R.id.tvBottomDialogCamera, R.id.tvBottomDialogRemove)
            .forEach { view.findViewById<TextView>(it).setTextColor(builder.textColor) }
        dialog.setContentView(view)
    }

    fun show() = dialog.show()

    /**
     * Values are read into the sheet when build runs, so later changes to this builder do not
     * reach a dialog that is already built.
     */
    class Builder(internal val activity: Activity) {
        internal var title = ""
        internal var textColor = 0xFF000000.toInt()
        internal var backgroundColor = 0xFFFFFFFF.toInt()
        internal var gallery: () -> Unit = {}
        internal var camera: () -> Unit = {}
        internal var remove: () -> Unit = {}

        fun setTitle(title: String) = apply { this.title = title }
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun onGallery(action: () -> Unit) = apply { gallery = action }
        fun onCamera(action: () -> Unit) = apply { camera = action }
        fun onRemove(action: () -> Unit) = apply { remove = action }
        fun build() = BottomDialog(this)
    }
}
