/*
 * Shows the signed-in student's circular notifications as a list fetched from the server. onCreate
 * inflates the binding, then initialize sets up the toolbar, recycler view and pull-to-refresh,
 * and populateCircularsContents sends the request. The Retrofit callback passes the "rows" array
 * to handleCircularsResponse, which turns each row into a CircularDto and attaches a new adapter.
 * checkEmpty switches to the empty-state view when the response is empty, malformed or fails.
 * circularList is shared by loading, refresh and item taps, and a tap opens CircularDetailActivity
 * with the chosen item.
 */
package com.oblaro.academiastasy.modules.circular

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.CircularListBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.circular.adapters.CircularAdapter
import com.oblaro.academiastasy.modules.circular.models.CircularDto
import com.oblaro.academiastasy.modules.circular.models.MessageContentDto1
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.BaseActivity

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircularActivity : BaseActivity() {
    private lateinit var mContext: Context
    private lateinit var binding: CircularListBinding
    /**
     * Assigned in populateCircularsContents. The refresh listener reads it, which works because
     * onCreate always runs a first load before any refresh can fire.
     */
    private lateinit var circularList: ArrayList<CircularDto>
    private var circularAdapter: CircularAdapter? = null
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CircularListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this@CircularActivity

        initialize()
        // Runs after initialize, so the recycler view already has its layout manager when the
        // callback attaches an adapter.
        populateCircularsContents()
    }

    //---------- INITIALIZE COMPONENTS ----------
    private fun initialize() {
        binding.includeTB.groupToolbar.title = getTranslationManager().circularsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorCircular, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = getTranslationManager().stdIdKey + ": " +getSharedPrefrenceManager().userCodeFromKey
        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.layoutManager = (linearLayoutManager)
        binding.includeRV.recyclerView.itemAnimator = (DefaultItemAnimator())
        binding.includeRV.recyclerView.isNestedScrollingEnabled = (false)
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            // Needs circularList to be initialised already. The first load in onCreate guarantees
            // this before the user can pull to refresh.
            if (circularList.isNotEmpty()) {
                circularList.clear()
            }
            populateCircularsContents()
        }

        firebaseEventLog("CIRCULARS")

    }

    // ---------- HIT CIRCULAR LIST API ----------
    private fun populateCircularsContents() {
        // Touch stays disabled until the callback returns. Both onResponse and onFailure re-enable
        // it, so every path through the request restores input.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The refresh spinner is turned off right away because the shimmer shows loading instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        val token = getToken()

        val calls = RetrofitCalls(mContext)
        val map = HashMap<String, String>()
        map["whetherAdhoc"] = "TRUE"
        map["messageType"] = "Notifications"
        map["userId"] = calls.studentId.toString()
        // parentUserId is sent only when the stored parent-status flag is set. Otherwise the
        // request identifies the student alone.
        if (getSharedPrefrenceManager().isParentStatusFromKey) {
            map["parentUserId"] = calls.parentUserId.toString()
        }
        map["page"] = "1"
        map["start"] = "0"
        map["limit"] = "-1"
        // A fresh list is made before each request, and handleCircularsResponse appends into it.
        // Every load therefore starts from zero items rather than adding to the previous results.
        circularList = ArrayList()
        RetrofitClient.getInstance().getCircularsMethod(token, map).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)
                // If the body is null, toString yields the text "null" and the JSONObject
                // constructor throws. The catch below then shows the empty state.
                val jsonBody = response.body()
                try {
                    val jsonObject = JSONObject(jsonBody.toString())
                    // A response without a "rows" array also throws here and ends in the empty
                    // state.
                    val jsonArray = jsonObject.getJSONArray("rows")
                    if (jsonArray.length() > 0) {
                        handleCircularsResponse(jsonArray)
                    } else {
                        checkEmpty(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)
                checkEmpty(true)
            }
        })
    }

    // ---------- HANDLE CIRCULAR RESPONSE ----------
    private fun handleCircularsResponse(arr: JSONArray) {
        // Shows the list and hides the empty-state view before rows are added. A non-empty array
        // always gets the list shown.
        checkEmpty(false)
        // A row that is not a JSON object makes getJSONObject throw. The exception propagates to
        // the catch in onResponse, which shows the empty state.
        for (i in 0 until arr.length()) {
            val jsonObject = arr.getJSONObject(i)
            val dto = createCircularDtoFromJsonObject(jsonObject)
            circularList.add(dto)
        }

        // A new adapter is built on every load instead of updating the old one, so the view always
        // reflects the latest circularList.
        circularAdapter = CircularAdapter(mContext, circularList)
        binding.includeRV.recyclerView.adapter = (circularAdapter)
        circularAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes circularList, the same list handed to the adapter, so
                // adapter positions and list entries match.
                val dto = circularList[position]
                mContext.startActivity(
                    Intent(
                        mContext, CircularDetailActivity::class.java
                    ).putExtra("selected_data", dto)
                )
            }
        })
    }

    private fun createCircularDtoFromJsonObject(obj: JSONObject): CircularDto {
        // The opt getters return 0, an empty string or false for missing keys, so a row with
        // absent fields still produces a dto rather than throwing.
        val messageId = obj.optInt("messageId")
        val subject = obj.optString("subject")
        val userName = obj.optString("userName")
        val date = obj.optString("date")
        val creationTime = obj.optString("creationTime")
        val msgContent = obj.optString("msgContent")
        val whetherAttachment = obj.optBoolean("whetherAttachement")
        val whetherRead = obj.optBoolean("whetherRead")
        val dateLong = obj.optLong("date_long")

        // When msgDocuments is absent or empty, the dto gets an empty document list, not null.
        val array = obj.optJSONArray("msgDocuments")
        val messageContents: ArrayList<MessageContentDto1?> =
            ArrayList<MessageContentDto1?>()
        if (array != null && array.length() > 0) {
            for (i in 0 until array.length()) {
                val documentsObj = array.getJSONObject(i)

                val id = documentsObj.optInt("id")
                val documentName = documentsObj.optString("documentName")
                messageContents.add(MessageContentDto1(id, documentName))
            }
        }

        return CircularDto(
            messageId,
            subject,
            userName,
            "",  // not present in the response, left empty
            date,
            creationTime,
            msgContent,
            whetherAttachment,
            whetherRead,
            dateLong,
            messageContents
        )
    }

    // ---------- CHECK EMPTY ----------
    private fun checkEmpty(isEmpty: Boolean) {
        val recyclerViewBinding = binding.includeRV
        // INVISIBLE keeps the hidden view's layout space. For example, an empty response hides the
        // list but leaves the layout unchanged.
        recyclerViewBinding.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        recyclerViewBinding.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        // The title text is set on every call, even when the state view is being hidden.
        recyclerViewBinding.superStateView.setTitleText(getTranslationManager().circularInfoErrorKey)
    }

    //---------- BACK TAB ----------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow and the dashboardMenu item both leave the screen the same
            // way.
            android.R.id.home, R.id.dashboardMenu -> {
                onBackTab()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onBackTab() {
        // The back dispatch runs first, and then finish ends this activity explicitly.
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
