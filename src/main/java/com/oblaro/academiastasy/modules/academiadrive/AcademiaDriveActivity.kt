/*
 * Runs in one of two modes, chosen by whether the "galleryName" extra is present. Without the
 * extra, it fetches the student's galleries into a pull-to-refresh list. With it, it shows a
 * documents tab and a media tab. A tap on a gallery relaunches this same activity with that name,
 * after the gallery's id has been saved through sharedPrefrenceManager. The toolbar title falls
 * back to the translated drive label only in list mode.
 */
package com.oblaro.academiastasy.modules.academiadrive

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.AcademiaDriveActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.TwoLineAdapter
import com.oblaro.academiastasy.helpers.ViewPagerAdapter
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.academiadrive.fragments.DriveDocumentFragment
import com.oblaro.academiastasy.modules.academiadrive.fragments.DriveMediaFragment
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import org.json.JSONObject

/**
 * Academia Drive (tile 9056/9037): the student's galleries. A tapped gallery is stored as SP "Id"
 * and opened (extra "galleryName") with its documents and media tabs.
 */
class AcademiaDriveActivity : BaseActivity() {
    private lateinit var binding: AcademiaDriveActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcademiaDriveActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null extra selects list mode. Any non-null value, even an empty string, selects tab
        // mode.
        val galleryName = intent.getStringExtra("galleryName")
        binding.includeTB.groupToolbar.title = galleryName ?: translationManager.academiaDriveKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorDrive, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        // Only the chosen mode's views are wired. In tab mode the recycler view and its refresh
        // listener are never set up, so no gallery request is made.
        if (galleryName != null) {
            binding.tabLayout.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
            // Tab order follows the order of addFragment calls: documents first, media second.
            val pages = ViewPagerAdapter(supportFragmentManager)
            pages.addFragment(DriveDocumentFragment(), translationManager.documentsKey)
            pages.addFragment(DriveMediaFragment(), getString(R.string.academicb_media))
            binding.viewPager.adapter = pages
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        } else {
            binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
            // Pull-to-refresh reruns the same request. Its callback builds a new adapter and
            // replaces the old one rather than updating it.
            binding.includeRV.swipeContainer.setOnRefreshListener { populateGalleries() }
            populateGalleries()
        }
    }

    /**
     * Touch is disabled and the shimmer shown before the request starts. The callback undoes both
     * whatever the status, so a failed call still unlocks the screen. The refresh spinner is
     * stopped at once because the shimmer stands in for it.
     */
    private fun populateGalleries() {
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        binding.includeRV.swipeContainer.isRefreshing = false
        val calls = NetworkCalls(this)
        val params = hashMapOf("studentId" to calls.studentId.toString(), "page" to "1", "start" to "0", "limit" to "-1")
        calls.getResponseWithGetMethod(this, "https://portal.example/rest/gallery/findAllGalleriesByStudentId", false, params) { status, _, response ->
            touchEnable(window)
            // Runs on every outcome, so the shimmer never stays up after the reply arrives.
            hideShimmerEffect(binding.shimmerViewContainer)
            // A failed status gives a null array. A successful reply without a "whatever" array
            // does the same. Either way the list ends up empty.
            val array = if (status) JSONObject(response).optJSONArray("whatever") else null
            // The non-null assertion is only reached when the length is above zero, which already
            // requires a non-null array.
            val galleries = (0 until (array?.length() ?: 0)).map { array!!.getJSONObject(it) }
            // The empty-state view appears exactly when no gallery was parsed. Its title text is
            // set in both cases.
            binding.includeRV.superStateView.visibility = if (galleries.isEmpty()) View.VISIBLE else View.GONE
            binding.includeRV.superStateView.setTitleText(getString(R.string.academicb_galleries_not_found))
            // Each row pairs the gallery's name with its description. Missing keys give empty
            // strings through optString.
            val adapter = TwoLineAdapter(this, galleries.map { it.optString("galleryName") to it.optString("description") })
            // The position indexes the same galleries list the rows were built from, and that list
            // never changes afterwards.
            adapter.setOnItemClickListener(OnItemClickListener { _, position ->
                sharedPrefrenceManager.setStringValue("Id", galleries[position].optString("id"))
                // The id is written before the new instance starts, so it is already stored when
                // that instance creates its tabs.
                startActivity(Intent(this, AcademiaDriveActivity::class.java)
                    .putExtra("galleryName", galleries[position].optString("galleryName")))
            })
            binding.includeRV.recyclerView.adapter = adapter
        }
    }

    /**
     * Home closes this screen. Dashboard starts the dashboard in a cleared task and then finishes
     * here. Both paths still return the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.dashboardMenu -> {
                startActivity(Intent(this, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
