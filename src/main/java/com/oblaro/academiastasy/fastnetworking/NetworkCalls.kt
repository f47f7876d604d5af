package com.oblaro.academiastasy.fastnetworking

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import cc.cloudist.acplibrary.ACProgressConstant
import cc.cloudist.acplibrary.ACProgressFlower
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.utils.ProjectUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * HTTP calls to the campus server, over the app's shared OkHttp client (CampusServerInterceptor).
 *
 * Every request carries "platform: mobile_oblaro" and "Authorization: <tokenType> <accessToken>" as
 * stored at that moment, except the *WithoutHeader (no headers) and *WithoutAuthentication (no
 * Authorization) variants. With showProgress a progress dialog covers the call. The callback runs
 * on the main thread: (true, message, body) for a 2xx answer, where a top-level JSON array comes
 * wrapped as {"whatever":[...]} and a scalar or plain-text body as {"response": value}; otherwise
 * (false, message for the user, error body or null).
 *
 * The ids below are read from the preferences once, at construction, as RetrofitCalls reads them.
 */
class NetworkCalls(context: Context?) {

    fun interface ResponseListener<A, B, C> {
        fun callBackListener(a: A, b: B, c: C)
    }

    private val sharedPrefrenceManager = context?.let { SharedPrefrenceManager(it) }

    var studentId: Int? = null
    var academyLocationId: Int? = null
    var periodId: Int? = null
    var personId: Int? = null
    var programId: Int? = null
    var admissionId: Int? = null
    var programBatchSeatTypeId: Int? = null
    var portalId: Int? = null
    var batchId: Int? = null
    var parentPersonId: Int? = null
    var firebaseID: Long? = null
    var admissionIds: String? = null

    init {
        sharedPrefrenceManager?.let {
            // studentId is filled from the user ID key, as in RetrofitCalls.
            studentId = it.getUserIDFromKey()
            academyLocationId = it.getAcademyLocationIDFromKey()
            periodId = it.getPeriodIDFromKey()
            personId = it.getPersonIDFromKey()
            programId = it.getProgramIDFromKey()
            admissionId = it.getAdmissionIDFromKey()
            programBatchSeatTypeId = it.getProgramBatchSeatTypeIdInSP()
            portalId = it.getPortalIDFromKey()
            batchId = it.getBatchIDFromKey()
            parentPersonId = it.getParentPersonIDFromKey()
            firebaseID = it.getFirebaseIDFromKey()
            admissionIds = it.getAdmissionIDsFromKey()
        }
    }

    fun getResponseWithGetMethod(
        context: Context?, url: String, showProgress: Boolean, params: Map<out String?, Any?>?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, { getRequest(url, params, true) }, callBack)

    fun getResponseWithGetMethodWithoutContentType(
        context: Context?, url: String, showProgress: Boolean, params: Map<out String?, Any?>?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, { getRequest(url, params, false) }, callBack)

    fun getResponseWithPostJSONObjectMethod(
        context: Context?, url: String, showProgress: Boolean, body: JSONObject?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, { jsonRequest(url, "POST", body.toString(), true) }, callBack)

    /** As getResponseWithPostJSONObjectMethod; its callers show the failure message to the user. */
    fun getResponseWithPostJSONObjectMethod2(
        context: Context?, url: String, showProgress: Boolean, body: JSONObject?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, { jsonRequest(url, "POST", body.toString(), true) }, callBack)

    fun getResponseWithPostJSONArrayMethod(
        context: Context?, url: String, showProgress: Boolean, body: JSONArray?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, { jsonRequest(url, "POST", body.toString(), true) }, callBack)

    fun getResponseWithPutJSONObjectMethod(
        context: Context?, url: String, showProgress: Boolean, body: JSONObject?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, { jsonRequest(url, "PUT", body.toString(), true) }, callBack)

    /** JSON POST with the platform header but no Authorization. */
    fun getResponseWithPostMethodWithoutAuthentication(
        context: Context?, url: String, showProgress: Boolean, body: JSONObject?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, { jsonRequest(url, "POST", body.toString(), false) }, callBack)

    /** Form POST without any header (token requests); the URL may already carry the query. */
    fun getResponseWithPostMethodWithoutHeader(
        context: Context?, url: String, showProgress: Boolean, params: Map<out String?, String?>?,
        callBack: ResponseListener<Boolean, String, in String>
    ) = send(context, showProgress, {
        val form = FormBody.Builder()
        params?.forEach { (k, v) -> form.add(k.toString(), v.orEmpty()) }
        Request.Builder().url(parse(url)).post(form.build()).build()
    }, callBack)

    /**
     * Multipart POST through AndroidNetworking: params become form fields; in the second map a File
     * value becomes a file part and any other value a request header.
     */
    fun getResponseWithMultiPartMethod(
        context: Context?, url: String, showProgress: Boolean, params: Map<out String?, String?>,
        filesOrHeaders: Map<out String?, Any?>, callBack: ResponseListener<Boolean, String, in String>
    ) {
        val dialog = if (showProgress) showProgressDialog(context) else null
        val headers = authHeaders(true)
        val files = HashMap<String, File>()
        filesOrHeaders.forEach { (k, v) -> if (v is File) files[k.toString()] = v else headers[k.toString()] = v.toString() }
        ProjectUtils.androidNetworkingUploadMultiPart(url)
            .addHeaders(headers)
            .addMultipartParameter(params.entries.associate { it.key.toString() to it.value.orEmpty() })
            .addMultipartFile(files)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) = deliver(dialog, callBack, true, "Success", wrap(response))

                override fun onError(anError: ANError) {
                    val body = anError.errorBody?.takeIf { it.isNotEmpty() }
                    deliver(dialog, callBack, false, userMessage(body, anError.errorCode, anError.message), body)
                }
            })
    }

    private fun getRequest(url: String, params: Map<out String?, Any?>?, contentType: Boolean): Request {
        val builder = parse(url).newBuilder()
        params?.forEach { (k, v) -> builder.addQueryParameter(k.toString(), v?.toString()) }
        return headers(Request.Builder().url(builder.build()).get(), true, contentType).build()
    }

    private fun jsonRequest(url: String, method: String, body: String, auth: Boolean): Request =
        headers(Request.Builder().url(parse(url)).method(method, body.toRequestBody(JSON)), auth, true).build()

    private fun parse(url: String) = url.toHttpUrlOrNull() ?: throw IOException("Invalid URL: $url")

    private fun authHeaders(auth: Boolean): HashMap<String, String> {
        val headers = hashMapOf("platform" to "mobile_oblaro")
        if (auth && sharedPrefrenceManager != null) {
            // The same "<type> <token>" as BaseActivity.getToken, read now: LoginManager stores the
            // token with this instance already built.
            headers["Authorization"] = "${sharedPrefrenceManager.getTokenTypeFromKey()} ${sharedPrefrenceManager.getAccessTokenFromKey()}"
        }
        return headers
    }

    private fun headers(builder: Request.Builder, auth: Boolean, contentType: Boolean): Request.Builder {
        authHeaders(auth).forEach { (k, v) -> builder.header(k, v) }
        if (contentType) builder.header("Content-Type", "application/json")
        return builder
    }

    private fun send(
        context: Context?, showProgress: Boolean, request: () -> Request,
        callBack: ResponseListener<Boolean, String, in String>
    ) {
        val dialog = if (showProgress) showProgressDialog(context) else null
        val built = try {
            request()
        } catch (e: IOException) {
            deliver(dialog, callBack, false, e.message ?: GENERIC_ERROR, null)
            return
        }
        CampusServerInterceptor.client.newCall(built).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) =
                deliver(dialog, callBack, false, userMessage(null, 0, e.message), null)

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.use { it.body?.string().orEmpty() }
                } catch (e: IOException) {
                    return onFailure(call, e)
                }
                if (response.isSuccessful) {
                    deliver(dialog, callBack, true, response.message.ifEmpty { "Success" }, wrap(body))
                } else {
                    val errorBody = body.takeIf { it.isNotEmpty() }
                    deliver(dialog, callBack, false, userMessage(errorBody, response.code, null), errorBody)
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(
        dialog: Dialog?, callBack: ResponseListener<Boolean, String, in String>,
        status: Boolean, message: String, body: String?
    ) {
        Handler(Looper.getMainLooper()).post {
            try {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A failure without a body hands on null, as the callers test for it.
            (callBack as ResponseListener<Boolean, String, String?>).callBackListener(status, message, body)
        }
    }

    /** The same dialog BaseActivity.showProgressDialog shows; none without a live activity. */
    private fun showProgressDialog(context: Context?): Dialog? {
        val activity = context as? Activity ?: return null
        if (activity.isFinishing) return null
        val dialog = ACProgressFlower.Builder(activity).direction(ACProgressConstant.DIRECT_CLOCKWISE)
            .themeColor(Color.WHITE).petalThickness(3).speed(15F)
            .fadeColor(Color.DKGRAY).build()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        const val GENERIC_ERROR = "Something went wrong, please try again"

        /** A JSON object as it is; an array as {"whatever":[...]}; anything else as {"response": value}. */
        fun wrap(body: String): String {
            val text = body.trim()
            return try {
                when {
                    text.startsWith("{") -> text
                    text.startsWith("[") -> JSONObject().put("whatever", JSONArray(text)).toString()
                    else -> JSONObject().put("response", scalar(text)).toString()
                }
            } catch (e: JSONException) {
                text
            }
        }

        fun scalar(text: String): Any = try {
            val tokener = JSONTokener(text)
            val value = tokener.nextValue()
            if (tokener.more()) text else value
        } catch (e: JSONException) {
            text
        }

        /** The server's error_message (or message) when the body has one, else a generic text. */
        fun userMessage(body: String?, code: Int, fallback: String?): String {
            val json = try {
                body?.let { JSONObject(it) }
            } catch (e: JSONException) {
                null
            }
            val fromServer = json?.optString("error_message")?.ifEmpty { json.optString("message") }
            return when {
                !fromServer.isNullOrEmpty() -> fromServer
                !fallback.isNullOrEmpty() -> fallback
                code > 0 -> "$GENERIC_ERROR (HTTP $code)"
                else -> GENERIC_ERROR
            }
        }
    }
}
