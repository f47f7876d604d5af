/*
 * Builds the profile list screens. ProfileRow holds three texts, and ProfileRowAdapter shows them
 * as cards and reports taps by position. Its bindRow is reused outside the list by the
 * disciplinary detail screen. ProfileListActivity inflates the shared layout, wires
 * pull-to-refresh to load(), and leaves screenTitle and load to subclasses. A subclass ends each
 * load by calling showRows.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ProfileListActivityBinding
import com.oblaro.academiastasy.databinding.ProfileListItemBinding

/** One row of a profile list: a title, a subtitle and a detail line. */
class ProfileRow(val title: String, val subtitle: String, val detail: String)

/** Cards of ProfileRow; a tap reports the row's position. */
class ProfileRowAdapter(private val rows: List<ProfileRow>, private val onClick: ((Int) -> Unit)?) :
    RecyclerView.Adapter<ProfileRowAdapter.ViewHolder>() {

    /**
     * Holds the row's view binding so that onBindViewHolder can fill the three text views.
     */
    class ViewHolder(val binding: ProfileListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ProfileListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The count is fixed when the adapter is built, and new data needs a new adapter.
     */
    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindRow(holder.binding, rows[position])
        // The position is read when the tap happens, not at bind time. When onClick is null, taps
        // do nothing.
        holder.binding.root.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
    }

    companion object {
        /**
         * Kept in the companion so that rows can be built without an adapter, as the disciplinary
         * detail screen does.
         */
        fun bindRow(binding: ProfileListItemBinding, row: ProfileRow) {
            binding.tvItemTitle.text = row.title
            binding.tvItemSubtitle.text = row.subtitle
            binding.tvItemDetail.text = row.detail
            // An empty detail hides the third line, so a row shows only its title and subtitle.
            binding.tvItemDetail.visibility = if (row.detail.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}

/**
 * The profile's list screens (parents, documents, medical conditions, fee payers): a toolbar, the
 * student id, an optional filter spinner and add button, and a list that pull-to-refresh reloads.
 */
abstract class ProfileListActivity : ProfileBaseActivity() {
    /**
     * Protected so that subclasses can reach views of the shared layout beyond the list.
     */
    protected lateinit var binding: ProfileListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // screenTitle() is called during onCreate, so it must not depend on state a subclass sets
        // up after super.onCreate.
        initToolbar(binding.includeTB.groupToolbar, screenTitle(), binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // Only refreshes call load() here, so each subclass must start the first load itself.
        binding.includeRV.swipeContainer.setOnRefreshListener { load() }
    }

    protected abstract fun screenTitle(): String

    protected abstract fun load()

    /** Shows the rows, or the empty-state view when there are none. */
    protected fun showRows(rows: List<ProfileRow>, onClick: ((Int) -> Unit)? = null) {
        binding.includeRV.swipeContainer.isRefreshing = false
        binding.includeRV.recyclerView.visibility = if (rows.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (rows.isEmpty()) View.VISIBLE else View.INVISIBLE
        // The empty-state title is set on every call, even when rows exist and the view stays
        // hidden.
        binding.includeRV.superStateView.setTitleText(getString(R.string.profile_no_records))
        binding.includeRV.recyclerView.adapter = ProfileRowAdapter(rows, onClick)
    }
}
