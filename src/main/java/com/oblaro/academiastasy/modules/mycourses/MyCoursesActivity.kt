/*
 * Loads the student's courses for the current period and lists them. populateCourses disables
 * touch, shows a shimmer and sends one Retrofit request with the student and period ids. Both of
 * its callbacks end in showCourses, which restores touch, hides the shimmer and installs a new
 * adapter. A pull to refresh runs the same path again.
 */
package com.oblaro.academiastasy.modules.mycourses

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ModuleListActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.mycourses.adapters.MyCoursesListAdapter
import com.oblaro.academiastasy.modules.mycourses.models.MyCourseDto
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.BaseActivity
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** My Courses (tile 9558/9559): the courses of the current period; each row's menu opens its views. */
class MyCoursesActivity : BaseActivity() {
    private lateinit var binding: ModuleListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ModuleListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.myCourseKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorMyCourse, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.includeRV.swipeContainer.setOnRefreshListener { populateCourses() }
        populateCourses()
    }

    private fun populateCourses() {
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The swipe spinner is stopped at once, leaving the shimmer shown above as the only
        // loading sign until showCourses runs.
        binding.includeRV.swipeContainer.isRefreshing = false
        val calls = RetrofitCalls(this)
        val params = hashMapOf("studentId" to calls.studentId.toString(), "periodId" to calls.periodId.toString(),
            "page" to "1", "start" to "0", "limit" to "-1")
        RetrofitClient.instance.getMyCoursesListMethod(getToken(), params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A null body, as for an error status, or a body without a "rows" array gives a
                // length of 0. The list is then empty and the not-found view shows.
                val rows = response.body()?.let { JSONObject(it.toString()).optJSONArray("rows") }
                showCourses((0 until (rows?.length() ?: 0)).map { rows!!.getJSONObject(it) }.mapTo(ArrayList()) {
                    // The opt getters fill gaps with defaults: a row without courseId gets 0, a
                    // missing string field gets an empty string, and a missing flag gets false.
                    MyCourseDto(it.optInt("courseId"), it.optInt("periodId"), it.optString("courseName"),
                        it.optString("courseCode"), it.optString("facultyName"), it.optString("credits"),
                        it.optBoolean("isTimetableAvailable"), it.optBoolean("isAssignmentsAvailable"),
                        it.optBoolean("isSessionDiaryAvailable"))
                })
            }

            // A failed call is shown exactly like an empty result.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) = showCourses(ArrayList())
        })
    }

    private fun showCourses(courses: ArrayList<MyCourseDto>) {
        touchEnable(window)
        hideShimmerEffect(binding.shimmerViewContainer)
        binding.includeRV.superStateView.visibility = if (courses.isEmpty()) View.VISIBLE else View.GONE
        binding.includeRV.superStateView.setTitleText(getString(R.string.academicb_courses_not_found))
        // Each load replaces the adapter, so a refresh discards the previous rows.
        binding.includeRV.recyclerView.adapter = MyCoursesListAdapter(this, courses)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home just closes this screen. The dashboard item starts DashboardActivity in a
            // cleared task, so no earlier screen stays behind it.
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
