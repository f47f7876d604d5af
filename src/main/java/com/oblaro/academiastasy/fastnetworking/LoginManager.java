/*
 * Runs the app's sign-in as a chain of asynchronous HTTP requests: each callback parses its
 * response, writes the values into shared preferences through SharedPrefrenceManager and starts
 * the next request. The password, Google and Azure entry points each obtain an OAuth access token
 * and store it, then all meet at getFeaturesContent; the Google and Azure flows first look the
 * user up by the stored email. The features response picks a portal role. Faculty and
 * student-responsive roles finish at once, while parent and student-app roles go on through access
 * lock, academic details, batch period, parents, photo, organisation formats, push token,
 * attendance, translations and campus requests. Outcomes reach the caller's LoginResponse; most
 * failures also log an analytics event that writes the login flag false, and only the last step
 * writes it true.
 */
package com.oblaro.academiastasy.fastnetworking;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.oblaro.academiastasy.R;
import com.oblaro.academiastasy.commonclass.models.UserHash;
import com.oblaro.academiastasy.helpers.Logger;
import com.oblaro.academiastasy.helpers.enums.ClientType;
import com.oblaro.academiastasy.helpers.enums.LoginResponseType;
import com.oblaro.academiastasy.managers.MyBaseClass;
import com.oblaro.academiastasy.managers.SharedPrefrenceManager;
import com.oblaro.academiastasy.modules.exam.models.ExamResultDto;
import com.oblaro.academiastasy.modules.login.TranslationKeys;
import com.oblaro.academiastasy.sqlitedb.DbHelper;
import com.oblaro.academiastasy.utils.Flags;
import com.oblaro.academiastasy.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Steps share state only through shared preferences, the translation database and the isSelected
 * field, so each request reads ids that an earlier callback stored, such as the user id, portal
 * id, person id and academy location id; calling a private step out of order would send stale or
 * default values.
 */
public class LoginManager extends MyBaseClass {

    /**
     * Base log tag; steps append a suffix such as "G1", "Azure3" or "7" so a log line shows which
     * request of the chain produced it.
     */
    private final String tag = "LoginManager";

    private final Context mContext;
    /**
     * Carries every value between steps: later requests build their parameters from what earlier
     * callbacks wrote here, so the order of the chain is what keeps those parameters correct.
     */
    private final SharedPrefrenceManager sharedPrefrenceManager;

    /**
     * Issues every HTTP request; each step hands it a callback taking (isSuccess, message,
     * response) and continues the chain only from inside that callback.
     */
    private final NetworkCalls networkCalls;

    /**
     * Receives the translation keys fetched near the end of the chain, replacing whatever set it
     * held before.
     */
    private final DbHelper dbHelper;

    /**
     * Rebuilt as a new list on every translations response and then handed to the database in one
     * insert.
     */
    private ArrayList<TranslationKeys> listKeys;

    /**
     * Receives one named event for each failed step, sent from firebaseEventLog.
     */
    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * Copy of the stored "is_Sibling_Selected" preference, reloaded in the features and
     * associated-students callbacks before the parent handlers read it; when true, the parent flow
     * keeps the stored selected parent person id and selected user id instead of the ids in the
     * server response.
     */
    private boolean isSelected;


    /**
     * Each instance builds its own preference manager, analytics handle, network helper and
     * database helper from the given context; no request starts until a public entry point is
     * called.
     */
    public LoginManager(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        this.sharedPrefrenceManager = new SharedPrefrenceManager(mContext);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        this.networkCalls = new NetworkCalls(mContext);
        this.dbHelper = new DbHelper(mContext);
    }

    /***
     * This function will call for Login service
     * @param mapValues: Map will sent the data to Login service
     */
    public void validateUserNameAndPassword(Map<String, String> mapValues, final LoginResponse loginResponse) {
        // Posts the credential map as form values to the token endpoint without an authorization
        // header, since no token exists yet; the body that comes back is read as an OAuth token
        // object.
        networkCalls.getResponseWithPostMethodWithoutHeader(mContext, "https://erp.example/oauth/token", false, mapValues, (isSuccess, message, response) -> {
            // Boolean.TRUE.equals sends a null isSuccess to the failure branch instead of throwing
            // on unboxing; every callback in this class uses the same test.
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag, "");
                    // Any exception here, including a body that is not a JSON object, is reported
                    // as WRONG_CREDENTIALS rather than as a general failure.
                    handleLoginResponse(jsonObject, loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    // Logging the event also writes the login flag false before the caller hears
                    // of the failure.
                    firebaseEventLog("LOGIN_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager));
                    loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
                }
            } else {
                // A failed request is reported the same way as a bad body: an analytics event, a
                // log line and WRONG_CREDENTIALS.
                firebaseEventLog("LOGIN_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager));
                loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
            }
        });
    }


    /***
     * This function will handle the Login service response
     * @param jsonObject: Json Object
     */
    private void handleLoginResponse(JSONObject jsonObject, final LoginResponse loginResponse) {

        // A status of exactly "Application license expired" ends the chain with LICENSE_EXPIRE
        // before any token is read; optString gives "" when status is absent, so this check cannot
        // throw.
        if (jsonObject.optString("status").equals("Application license expired")) {
            loginResponse.requestResult(LoginResponseType.LICENSE_EXPIRE);

        } else {
            String accessToken = jsonObject.optString("access_token");
            String tokenType = jsonObject.optString("token_type");

            // optString gives "" for a missing access_token, so a length of 0 covers both an
            // absent and an empty token; on this password path that means WRONG_CREDENTIALS.
            if (accessToken.length() > 0) {
                // Token and type are stored before the features request is started, so every later
                // step runs with them already in preferences; the type passes through
                // ProjectUtils.capitalize first.
                sharedPrefrenceManager.setAccessTokenInSP(accessToken);
                sharedPrefrenceManager.setTokenTypeInSP(ProjectUtils.capitalize(tokenType));
                // false marks a password login, which later lets handleStudentAppLogin store the
                // user code taken from the features response.
                getFeaturesContent(loginResponse, false);
            } else {
                loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
            }
        }
    }

    /***
     * This function will call for Google sign in service
     * @param mapValues: Map will sent the data to Google sign in service
     */
    public void googleSignIn(String mapValues, final LoginResponse loginResponse) {

        // The parameter is an already encoded query string, not a map: "a=1&b=2" becomes the token
        // endpoint followed by "?a=1&b=2", and the POST below is sent with a null form map.
        mapValues = "https://erp.example/oauth/token" + "?" + mapValues;
        networkCalls.getResponseWithPostMethodWithoutHeader(mContext, mapValues, false, null, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "G1", "");
                    // A parse error on this first Google step is reported as WRONG_CREDENTIALS,
                    // while errors in the next Google steps report FALSE.
                    handleGoogleSignInResponse(jsonObject, loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("LOGIN_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerG1));
                    loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
                }
            } else {
                firebaseEventLog("LOGIN_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerG1));
                loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
            }
        });
    }

    /***
     * This Function is used to handle Google Sign In Response
     * @param jsonObject :- Google sign in response
     * @param loginResponse :- Login Response Initialized
     */
    private void handleGoogleSignInResponse(JSONObject jsonObject, final LoginResponse loginResponse) {

        // Same license check as the password flow; the difference is only in the missing-token
        // result below.
        if (jsonObject.optString("status").equals("Application license expired")) {
            loginResponse.requestResult(LoginResponseType.LICENSE_EXPIRE);

        } else {
            String accessToken = jsonObject.optString("access_token");
            String tokenType = jsonObject.optString("token_type");

            // An empty or missing token on the Google path reports FALSE, not WRONG_CREDENTIALS.
            if (accessToken.length() > 0) {
                sharedPrefrenceManager.setAccessTokenInSP(accessToken);
                sharedPrefrenceManager.setTokenTypeInSP(ProjectUtils.capitalize(tokenType));
                // The Google flow does not go straight to features: the user is first resolved on
                // the server by the stored email.
                getUserIdGoogleLoginFromServer(loginResponse);
            } else {
                loginResponse.requestResult(LoginResponseType.FALSE);
            }

        }

    }

    /***
     * This Function is used for Getting User Id from Google Sing in  response
     * @param loginResponse :- Login Response Initialized
     */
    private void getUserIdGoogleLoginFromServer(final LoginResponse loginResponse) {
        HashMap<String, String> mapValues = new HashMap<>();
        // Integration id "2" selects the Google lookup; the Azure flow sends "3" to the same
        // lookup endpoint.
        mapValues.put("socialLoginIntegrationId", "2");
        // The social user id is the email already held in preferences, so the caller must have
        // stored the signed-in email before calling googleSignIn; this step never reads it from
        // the token response.
        mapValues.put("socialLoginUserId", sharedPrefrenceManager.getUserEmailFromKey());

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/users/findUserDetailsBySocialLoginId", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "G2", "");
                    // getJSONObject throws when "user" is missing, which lands in the catch and
                    // reports FALSE.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("user");

                    // The user code and the Google login flag are written only when the server
                    // returns a code; without one the chain still goes on to features with
                    // whatever code was stored before.
                    if (jsonObject1.has("code")) {
                        sharedPrefrenceManager.setUserCodeInSP(jsonObject1.optString("code"));
                        sharedPrefrenceManager.setUserGLoginStatusInSP(true);
                    }
                    // true marks a social login, so handleStudentAppLogin leaves the user code
                    // stored here untouched.
                    getFeaturesContent(loginResponse, true);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("GOOGLE_SIGNIN_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerG2));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                // Failures of the lookup request use their own analytics event name, separate from
                // the token request failures.
                firebaseEventLog("GOOGLE_SIGNIN_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerG2));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }

        });
    }

    /***
     * This function will call for Azure sign in service
     * @param userHash: UserHash will sent the data to Azure sign in service
     */
    public void encryptEmail(UserHash userHash, final LoginResponse loginResponse) {

        // Request body for the first Azure step, carrying the email and secret token from the
        // caller's UserHash.
        JSONObject object = new JSONObject();
        try {
            object.put("emailId", userHash.getEmailId());
            object.put("secretToken", userHash.getSecretToken());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }

        // Posted without authentication because no token exists at this stage; the server answers
        // with the email and secret token used by the next two steps.
        networkCalls.getResponseWithPostMethodWithoutAuthentication(mContext, "https://erp.example/rest/authentication/authorizeADFSUser", false, object, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "Azure1", "");
                    // optString turns missing fields into "", so a response without them still
                    // produces a UserHash and the chain continues with empty values.
                    String emailId = jsonObject.optString("emailId");
                    String secretToken = jsonObject.optString("secretToken");
                    UserHash userHashValues = new UserHash(emailId, secretToken);
                    // loginUsingADFS must finish before azureSignIn, because azureSignIn is only
                    // called from its success callback with this UserHash.
                    loginUsingADFS(userHashValues, loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("LOGIN_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure1));
                    loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
                }
            } else {
                firebaseEventLog("LOGIN_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure1));
                loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
            }
        });
    }

    /***
     * This function will call for Azure sign in service after calling encrypt email service
     * @param updatedUserHash: updatedUserHash will sent the data to Azure sign in service after encrypt email service
     */
    public void loginUsingADFS(final UserHash updatedUserHash, final LoginResponse loginResponse) {

        // Builds the query for a fixed single sign-on account; Uri.Builder percent-encodes every
        // value and getEncodedQuery returns the joined key=value pairs without a leading "?".
        String queryParamAdfs = new Uri.Builder()
                .appendQueryParameter("username", "SSO_USER")
                .appendQueryParameter("aj14P7hA2Nbs8XscIiC5uJQhFVfOIk3noSC5Afg6g4O4QGD", "VGx4DK0C0DLjcrKNRybLm4di3INVC7bGttSY2iqxq3oVpDCwhZ")
                .appendQueryParameter("grant_type", "password")
                .appendQueryParameter("client_id", "YOUR_SSO_CLIENT_ID")
                .appendQueryParameter("client_secret", "YOUR_SSO_CLIENT_SECRET")
                .appendQueryParameter("portal_code", "SSO").build().getEncodedQuery();

        // The query is appended to the token endpoint and the POST below goes out with a null form
        // map, the same pattern as googleSignIn.
        String finalAdfsEndPoints = "https://erp.example/oauth/token" + "?" + queryParamAdfs;
        networkCalls.getResponseWithPostMethodWithoutHeader(mContext, finalAdfsEndPoints, false, null, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "Azure2", "");
                    // Only the presence of an access_token key is checked; the token itself is not
                    // stored, and the next request signs in with the user's secret token instead.
                    if (jsonObject.has("access_token")) {
                        azureSignIn(updatedUserHash, loginResponse);
                    } else {
                        loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
                    }
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("LOGIN_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure2));
                    loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
                }
            } else {
                firebaseEventLog("LOGIN_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure2));
                loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
            }
        });
    }

    /***
     * This function will call for Azure sign in service
     * @param updatedUserHash: updatedUserHash will sent the data to Azure sign  service
     */
    public void azureSignIn(UserHash updatedUserHash, final LoginResponse loginResponse) {

        // The secret token returned by encryptEmail becomes the username with portal code
        // SSO_ADFS; the token from this request is the one stored for the rest of the chain by
        // handleAzureSignInResponse.
        String queryParamAzure = new Uri.Builder()
                .appendQueryParameter("username", updatedUserHash.getSecretToken())
                .appendQueryParameter("password", "")
                .appendQueryParameter("grant_type", "password")
                .appendQueryParameter("client_id", "YOUR_ERP_CLIENT_ID")
                .appendQueryParameter("client_secret", "YOUR_ERP_CLIENT_SECRET")
                .appendQueryParameter("portal_code", "SSO_ADFS").build().getEncodedQuery();

        String finalAzureEndPoints = "https://erp.example/oauth/token" + "?" + queryParamAzure;
        networkCalls.getResponseWithPostMethodWithoutHeader(mContext, finalAzureEndPoints, false, null, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "Azure3", "");
                    // Parsing and all checks on the token happen in handleAzureSignInResponse;
                    // this catch handles a body that is not a JSON object.
                    handleAzureSignInResponse(jsonObject, loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("LOGIN_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure3));
                    loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
                }
            } else {
                firebaseEventLog("LOGIN_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure3));
                loginResponse.requestResult(LoginResponseType.WRONG_CREDENTIALS);
            }
        });
    }

    /***
     * This function will call for Azure Sign In from Azure sign in service
     * @param jsonObject: jsonObject will give Azure sign in response
     */
    private void handleAzureSignInResponse(JSONObject jsonObject, final LoginResponse loginResponse) {

        // Same license check as the other two flows, applied to the Azure token response.
        if (jsonObject.optString("status").equals("Application license expired")) {
            loginResponse.requestResult(LoginResponseType.LICENSE_EXPIRE);

        } else {
            String accessToken = jsonObject.optString("access_token");
            String tokenType = jsonObject.optString("token_type");

            // Like the Google path, a missing or empty token reports FALSE rather than
            // WRONG_CREDENTIALS.
            if (accessToken.length() > 0) {
                sharedPrefrenceManager.setAccessTokenInSP(accessToken);
                sharedPrefrenceManager.setTokenTypeInSP(ProjectUtils.capitalize(tokenType));
                // The Azure flow also resolves the user by the stored email before requesting
                // features.
                getUserIdAzureLoginFromServer(loginResponse);
            } else {
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        }
    }

    /***
     * This function will call for Get User Details from Azure sign in service
     */
    private void getUserIdAzureLoginFromServer(final LoginResponse loginResponse) {
        HashMap<String, String> mapValues = new HashMap<>();
        // Integration id "3" selects the Azure lookup on the shared social-login endpoint.
        mapValues.put("socialLoginIntegrationId", "3");
        // As with Google, the email must already be in preferences; the UserHash email is not used
        // for this lookup.
        mapValues.put("socialLoginUserId", sharedPrefrenceManager.getUserEmailFromKey());

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/users/findUserDetailsBySocialLoginId", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "Azure4", "");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("user");

                    // The code and the Azure login flag are stored only when returned; the
                    // features request runs either way.
                    if (jsonObject1.has("code")) {
                        sharedPrefrenceManager.setUserCodeInSP(jsonObject1.optString("code"));
                        sharedPrefrenceManager.setUserAzureLoginStatusInSP(true);
                    }
                    // true marks a social login so the code stored above survives the student-app
                    // handler.
                    getFeaturesContent(loginResponse, true);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("AZURE_SIGNIN_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure4));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("AZURE_SIGNIN_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManagerAzure4));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }

        });
    }

    /***
     * This function will call for Features Content Service
     * @param isSocialLogin: If Social login then value in parameter must be true else false
     */
    public void getFeaturesContent(final LoginResponse loginResponse, Boolean isSocialLogin) {

        HashMap<String, String> mapValues = new HashMap<>();
        // The only query parameter is the flag sent as the string "true".
        mapValues.put("isMobielApp", "true");

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/authentication/features", false, mapValues, (isSuccess, message, response) -> {
            // Reloads the sibling selection as soon as the response arrives, before any parent
            // handler reads isSelected.
            isSelected = sharedPrefrenceManager.getBooleanValue("is_Sibling_Selected");

            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "1", "");
                    // setAcademyTypeAndPortalIdContent catches its own errors, so this catch
                    // mainly handles a body that is not a JSON object.
                    handleFeaturesResponse(jsonObject, isSocialLogin, loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("FEATURES_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager1));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("FEATURES_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager1));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }

        });
    }

    /***
     * This function will call for Features Content Service Response
     * @param jsonObject: JsonObject of Features Service
     * @param isSocialLogin: If Social login then value in parameter must be true else false
     */
    private void handleFeaturesResponse(JSONObject jsonObject, Boolean isSocialLogin, final LoginResponse loginResponse) {
        isSelected = sharedPrefrenceManager.getBooleanValue("is_Sibling_Selected");
        // The whole features object is passed on because the role handlers read personId, user and
        // academyLocationPrivileges from its top level.
        setAcademyTypeAndPortalIdContent(jsonObject, isSocialLogin, loginResponse);
    }

    /***
     * This function will call for Academy Location and Portal id Service Response
     * @param jsonObject: JsonObject of Academy Location and Portal id Service
     * @param isSocialLogin: If Social login then value in parameter must be true else false
     */
    private void setAcademyTypeAndPortalIdContent(JSONObject jsonObject, Boolean isSocialLogin, final LoginResponse loginResponse) {
        try {
            // optJSONObject returns null when the model is missing, and the next call then throws
            // into the catch below, which reports FALSE.
            JSONObject jsonObject1 = jsonObject.optJSONObject("academyLocationDetailsModel");
            JSONArray academyLocationsArray = jsonObject1.getJSONArray("academyLocations");

            // An empty locations array writes neither the academy type nor the isALMakini flag,
            // leaving both as previously stored.
            if (academyLocationsArray.length() > 0) {
                boolean isALMakini = false;
                for (int i = 0; i < academyLocationsArray.length(); i++) {
                    JSONObject obj = academyLocationsArray.optJSONObject(i);

                    JSONObject objAcademy = obj.optJSONObject("academy");
                    if (objAcademy != null) {
                        String academyType = objAcademy.optString("academyType");
                        // Written once per location, so the last location carrying an academy
                        // object decides the stored type.
                        sharedPrefrenceManager.setAcademyTypeInSP(academyType);
                    }
                    int id = obj.optInt("id");
                    // Becomes true if any location has id 56 and stays true once set; ids 12 then
                    // 56 store true, ids 12 then 30 store false.
                    isALMakini = isALMakini || 56 == id;
                }
                sharedPrefrenceManager.setIsALMakiniStatusInSP(isALMakini);
            }

            JSONObject object = jsonObject.optJSONObject("user");
            if (object != null) {
                String code = object.optString("code");
                // The features user's code is stored as the user hash; a missing user object
                // leaves the previous hash in place.
                sharedPrefrenceManager.setUserHashInSP(code);
            }

            // getJSONArray throws when portalId is absent, so the login ends with FALSE in the
            // catch.
            JSONArray portalIdArr = jsonObject.getJSONArray("portalId");

            // More than one entry goes to the scanning handler; one or zero entries go to the
            // single handler, and an empty array makes getJSONObject(0) throw and report FALSE.
            if (portalIdArr.length() > 1) {
                handleMultiplePortalIds(portalIdArr, jsonObject, isSocialLogin, loginResponse);

            } else {

                JSONObject portalObj = portalIdArr.getJSONObject(0);
                handleSinglePortalId(portalObj, jsonObject, isSocialLogin, loginResponse);
            }
        } catch (Exception e) {
            // Any failure in this method, from the locations to the portal array, is reported as
            // FALSE with the features event.
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
            firebaseEventLog("FEATURES_API_FAILED");
            loginResponse.requestResult(LoginResponseType.FALSE);
        }
    }

    /***
     * This function will call After Features Service is successfull call and more than one portal id is returned
     * @param portalIdArr: Array of Portal ID's Fetched from Features Service
     * @param jsonObject: JsonObject of Features Service
     * @param isSocialLogin: If Social login then value in parameter must be true else false
     */
    private void handleMultiplePortalIds(JSONArray portalIdArr, JSONObject jsonObject, Boolean isSocialLogin, final LoginResponse loginResponse) {
        try {
            // Entries are checked in array order and the first recognised id wins: for ids [7, 2]
            // the parent role is chosen because 7 comes first.
            for (int j = 0; j < portalIdArr.length(); j++) {
                JSONObject portalObj = portalIdArr.getJSONObject(j);
                // getInt throws on an entry without an integer id, which ends the scan in the
                // catch with FALSE even if a later entry would match.
                int id = portalObj.getInt("id");

                if (id == 2) { // Faculty
                    // The portal id is stored only for the chosen entry;
                    // getStudentAccessLockContent sends it later.
                    sharedPrefrenceManager.setPortalIDInSP(id);
                    handleFacultyPortalLogin(loginResponse);
                    // Each branch returns at once so only one role handler runs and only one
                    // result is reported from here.
                    return;

                } else if (id == 7) { // Parent
                    sharedPrefrenceManager.setPortalIDInSP(id);
                    handleParentPortalLogin(jsonObject, loginResponse);
                    return;

                } else if (id == 3 && Flags.clientType == ClientType.BUZZ) { // StudentResponsive

                    sharedPrefrenceManager.setPortalIDInSP(id);
                    handleStudentResponsivePortalLogin(loginResponse);
                    return;

                } else if (id == 3) { // StudentApp

                    sharedPrefrenceManager.setPortalIDInSP(id);
                    handleStudentAppLogin(jsonObject, isSocialLogin, loginResponse);
                    return;
                }
            }
            // Reached only when no entry carries 2, 7 or 3, e.g. ids [4, 5] report FALSE without
            // storing a portal id.
            loginResponse.requestResult(LoginResponseType.FALSE);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
            loginResponse.requestResult(LoginResponseType.FALSE);
        }
    }

    /***
     * This function will call After Features Service is successful call and role is one
     * @param portalObj: Object of Portal ID's Fetched from Features Service
     * @param jsonObject: JsonObject of Features Service
     * @param isSocialLogin: If Social login then value in parameter must be true else false
     */
    private void handleSinglePortalId(JSONObject portalObj, JSONObject jsonObject, Boolean isSocialLogin, final LoginResponse loginResponse) {
        try {
            int id = portalObj.getInt("id");
            // Unlike the multiple-id handler, the id is stored before the role check, so an
            // unrecognised id such as 4 is saved even though the result is FALSE.
            sharedPrefrenceManager.setPortalIDInSP(id);
            if (id == 2) { // Faculty
                handleFacultyPortalLogin(loginResponse);

            } else if (id == 7) { // Parent
                handleParentPortalLogin(jsonObject, loginResponse);

            } else if (id == 3 && Flags.clientType == ClientType.BUZZ) { // StudentResponsive
                handleStudentResponsivePortalLogin(loginResponse);

            } else if (id == 3) { // StudentApp
                handleStudentAppLogin(jsonObject, isSocialLogin, loginResponse);
            } else {
                // Any id other than 2, 7 or 3 ends the login here with FALSE.
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
            loginResponse.requestResult(LoginResponseType.FALSE);
        }
    }

    /***
     * This function will call after handle single and multiple portal id series; if students responsive role handled
     */
    private void handleStudentResponsivePortalLogin(final LoginResponse loginResponse) {
        // This role finishes at once with TRUE; none of the later profile, push-token, translation
        // or campus requests run for it.
        sharedPrefrenceManager.setIsStudentResponsiveStatusInSP(true);
        sharedPrefrenceManager.setIsFacultyStatusInSP(false);
        sharedPrefrenceManager.setIsParentStatusInSP(false);
        loginResponse.requestResult(LoginResponseType.TRUE);
    }

    /***
     * This function will call after handle single and multiple portal id series; if faculty role handled
     */
    private void handleFacultyPortalLogin(final LoginResponse loginResponse) {
        // Faculty also finishes at once with TRUE and skips every later request of the chain.
        sharedPrefrenceManager.setIsFacultyStatusInSP(true);
        sharedPrefrenceManager.setIsParentStatusInSP(false);
        loginResponse.requestResult(LoginResponseType.TRUE);
    }

    /***
     * This function will call after handle single and multiple portal id series; if parent role handled
     * @param jsonObject: JsonObject of Features Service
     */
    private void handleParentPortalLogin(JSONObject jsonObject, final LoginResponse loginResponse) {
        try {
            // The parent flag set here is read later by sendFCMTokenContent to decide which id
            // registers the push token.
            sharedPrefrenceManager.setIsParentStatusInSP(true);
            sharedPrefrenceManager.setIsFacultyStatusInSP(false);
            // optInt gives 0 when personId is missing, and that 0 is stored unless a sibling is
            // selected.
            Integer personId = jsonObject.optInt("personId");

            // With a sibling selected, the stored selected parent person id replaces the one in
            // the response, and it becomes the person id sent by getAssociatedStudentsContent.
            if (isSelected) {
                sharedPrefrenceManager.setParentPersonIDInSP(sharedPrefrenceManager.getSelectedParentPersonIDFromKey());

            } else {
                sharedPrefrenceManager.setParentPersonIDInSP(personId);
            }

            // getJSONObject throws when "user" is missing, so the catch reports FALSE before any
            // name is stored.
            JSONObject jsonObject1 = jsonObject.getJSONObject("user");
            // The parent user id is written only when the user object has an id; it then follows
            // the same selected-sibling rule as the person id above.
            if (jsonObject1.has("id")) {
                if (isSelected) {
                    sharedPrefrenceManager.setParentUserIDInSP(sharedPrefrenceManager.getSelectedUserIDFromKey());
                } else {
                    int userId = jsonObject1.optInt("id");
                    sharedPrefrenceManager.setParentUserIDInSP(userId);
                }
            }

            String firstName = jsonObject1.optString("firstName");
            String fullName = firstName.length() > 0 ? firstName : "";
            String lastName = jsonObject1.optString("lastName");
            String temp = ProjectUtils.getCorrectedString(lastName);

            // The corrected last name is appended after a space only when it is non-empty: first
            // name "X" and last name "Y" store "X Y", while "X" with an empty corrected last name
            // stores "X".
            fullName = (!(temp.equals(""))) ? (fullName + " " + temp) : fullName;
            if (fullName.length() > 0)
                sharedPrefrenceManager.setParentNameInSP(fullName);
            else
                sharedPrefrenceManager.setParentNameInSP("");

            // Only the first privilege entry supplies the academy location id; an empty array or a
            // missing nested object throws and reports FALSE.
            JSONArray academyLocationPrivilegesArr = jsonObject.getJSONArray("academyLocationPrivileges");
            JSONObject academyLocationPrivilegesObj = academyLocationPrivilegesArr.getJSONObject(0);
            JSONObject accessibleAcademyLocationObj = academyLocationPrivilegesObj.getJSONObject("accessibleAcademyLocation");
            Integer academyLocationId = accessibleAcademyLocationObj.getInt("academyLocationId");
            sharedPrefrenceManager.setAcademyLocationIDInSP(academyLocationId);
            // The parent path continues by loading the associated students for the parent person
            // id stored above.
            getAssociatedStudentsContent(loginResponse);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
            firebaseEventLog("FEATURES_API_FAILED");
            loginResponse.requestResult(LoginResponseType.FALSE);

        }
    }

    /***
     * This function will call after handle single and multiple portal id series; if student app role handled
     * @param jsonObject: JsonObject of Features Service
     * @param isSocialLogin: If Social login then value in parameter must be true else false
     */
    private void handleStudentAppLogin(JSONObject jsonObject, Boolean isSocialLogin, final LoginResponse loginResponse) {
        try {
            // Both role flags are cleared so that a student login after a parent or faculty login
            // does not keep their flags.
            sharedPrefrenceManager.setIsParentStatusInSP(false);
            sharedPrefrenceManager.setIsFacultyStatusInSP(false);
            // The features personId becomes the stored person id that getStudentsParentContent
            // sends later; a missing value stores 0.
            Integer personId = jsonObject.optInt("personId");
            sharedPrefrenceManager.setPersonIDInSP(personId);
            JSONObject jsonObject1 = jsonObject.getJSONObject("user");
            int userId = jsonObject1.optInt("id");
            // This user id is sent as studentId by the academic details and batch period requests
            // and identifies the push-token owner.
            sharedPrefrenceManager.setUserIDInSP(userId);
            String code;

            // Only a password login takes the code from features; a social login keeps the code
            // stored by its lookup, and a null isSocialLogin also skips this because
            // Boolean.FALSE.equals(null) is false.
            if (Boolean.FALSE.equals(isSocialLogin)) {
                code = jsonObject1.optString("code");
                sharedPrefrenceManager.setUserCodeInSP(ProjectUtils.getCorrectedString(code));
            }

            // Email and names are passed through ProjectUtils.getCorrectedString before storage,
            // as are most strings in this chain.
            String emailId = jsonObject1.optString("emailId");
            sharedPrefrenceManager.setUserEmailInSP(ProjectUtils.getCorrectedString(emailId));

            String firstName = jsonObject1.optString("firstName");
            sharedPrefrenceManager.setUserFirstNameInSP(ProjectUtils.getCorrectedString(firstName));

            String middleName = jsonObject1.optString("middleName");
            sharedPrefrenceManager.setUserMiddleNameInSP(ProjectUtils.getCorrectedString(middleName));

            String lastName = jsonObject1.optString("lastName");
            sharedPrefrenceManager.setUserLastNameInSP(ProjectUtils.getCorrectedString(lastName));

            // Same first-entry rule as the parent path; the stored location id feeds the batch
            // period, attendance and campus update requests.
            JSONArray academyLocationPrivilegesArr = jsonObject.getJSONArray("academyLocationPrivileges");
            JSONObject academyLocationPrivilegesObj = academyLocationPrivilegesArr.getJSONObject(0);
            JSONObject accessibleAcademyLocationObj = academyLocationPrivilegesObj.getJSONObject("accessibleAcademyLocation");
            Integer academyLocationId = accessibleAcademyLocationObj.getInt("academyLocationId");
            sharedPrefrenceManager.setAcademyLocationIDInSP(academyLocationId);
            // The student path skips the associated-students step and goes straight to the access
            // lock check.
            getStudentAccessLockContent(loginResponse);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
            firebaseEventLog("FEATURES_API_FAILED");
            loginResponse.requestResult(LoginResponseType.FALSE);

        }
    }

    /***
     * This function will call from Parent side; it calls the Associated student Service
     */
    private void getAssociatedStudentsContent(final LoginResponse loginResponse) {
        // Reads the parent person id that handleParentPortalLogin stored just before, which may be
        // the selected sibling's parent.
        int parentPersonID = sharedPrefrenceManager.getParentPersonIDFromKey();
        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("personId", String.valueOf(parentPersonID));

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/parent/findAssociatedStudents", false, mapValues, (isSuccess, message, response) -> {
            // Reloaded again so handleAssociatedStudentsResponse sees the current sibling
            // selection.
            isSelected = sharedPrefrenceManager.getBooleanValue("is_Sibling_Selected");
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "2", "");
                    // Only a body that is not a JSON object reaches this catch; the handler
                    // reports its own parse failures.
                    handleAssociatedStudentsResponse(jsonObject, loginResponse);

                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("ASSOCIATED_STUDENTS_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager2));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("ASSOCIATED_STUDENTS_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager2));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will call from Parent side; it stores the first associated student
     * @param jsonObject: JsonObject of Associated Students Service
     */
    private void handleAssociatedStudentsResponse(JSONObject jsonObject, final LoginResponse loginResponse) {

        try {

            // Only the first associated student is used; an empty array makes getJSONObject(0)
            // throw and report FALSE.
            JSONArray jsonArray = jsonObject.getJSONArray("whatever");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            if (jsonObject1.has("id")) {
                // A selected sibling's stored user id replaces the first student's id, so the
                // academic details and batch period requests target that sibling.
                if (isSelected) {
                    sharedPrefrenceManager.setUserIDInSP(sharedPrefrenceManager.getSelectedUserIDFromKey());
                } else {
                    int studentId = jsonObject1.optInt("id");
                    sharedPrefrenceManager.setUserIDInSP(studentId);
                }
            }

            // Code, email and names overwrite any values stored earlier in the flow, each passed
            // through getCorrectedString.
            String code = jsonObject1.optString("code");
            sharedPrefrenceManager.setUserCodeInSP(ProjectUtils.getCorrectedString(code));

            String email = jsonObject1.optString("emailId");
            sharedPrefrenceManager.setUserEmailInSP(ProjectUtils.getCorrectedString(email));

            String firstName = jsonObject1.optString("firstName");
            sharedPrefrenceManager.setUserFirstNameInSP(ProjectUtils.getCorrectedString(firstName));

            String middleName = jsonObject1.optString("middleName");
            sharedPrefrenceManager.setUserMiddleNameInSP(ProjectUtils.getCorrectedString(middleName));

            String lastName = jsonObject1.optString("lastName");
            sharedPrefrenceManager.setUserLastNameInSP(ProjectUtils.getCorrectedString(lastName));

            // The nested person id becomes the stored person id used by getStudentsParentContent;
            // without a person object the parent's earlier stored value stays.
            JSONObject object = jsonObject1.optJSONObject("person");
            if (object != null) {
                Integer id = object.optInt("id");
                sharedPrefrenceManager.setPersonIDInSP(id);
            }
            // The parent path now joins the student path at the access lock check.
            getStudentAccessLockContent(loginResponse);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
            firebaseEventLog("ASSOCIATED_STUDENTS_API_FAILED");
            loginResponse.requestResult(LoginResponseType.FALSE);
        }
    }

    /***
     * This function will call for Access Lock Content Service
     */
    private void getStudentAccessLockContent(final LoginResponse loginResponse) {
        // The portal id stored by the portal handlers, 3 for the student app or 7 for a parent,
        // since only those two roles reach this step.
        int portalId = sharedPrefrenceManager.getPortalIDFromKey();

        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("portalId", String.valueOf(portalId));

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/authentication/getStudentParentPortalAccess", false, mapValues, (isSuccess, message, response) -> {

            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String whetherCheckedIn = jsonObject.optString("whetherCheckedIn");
                    // A "whetherCheckedIn" of "true" in any letter case stops the chain with
                    // ACCESS_LOCK; a missing field gives "" and the login goes on.
                    if (whetherCheckedIn.equalsIgnoreCase("true")) {
                        loginResponse.requestResult(LoginResponseType.ACCESS_LOCK);
                    } else {
                        getStudentAcademicDetailsContent(loginResponse);
                    }

                } catch (Exception e) {
                    // A body that cannot be parsed ends the login with FALSE, while a failed
                    // request continues below.
                    Logger.e(tag, e.getMessage());
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager2_1));
                    firebaseEventLog("LOGIN_API_FAILED");
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                // Login goes on even when the access lock check fails
                getStudentAcademicDetailsContent(loginResponse);
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager2_1));
                firebaseEventLog("LOGIN_API_FAILED");
            }
        });
    }

    /***
     * This function will call for Student Academic Details Content Service
     */
    private void getStudentAcademicDetailsContent(final LoginResponse loginResponse) {
        // For a parent this is the associated student's id or the selected sibling's id, both
        // stored by handleAssociatedStudentsResponse.
        int userId = sharedPrefrenceManager.getUserIDFromKey();

        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("studentId", String.valueOf(userId));

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/student/getStudemtAllDetailsById", false, mapValues, (isSuccess, message, response) -> {

            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "3", "");
                    // The first entry of the "whatever" array holds both the admission list and
                    // the student object; a missing array or entry throws and reports FALSE.
                    JSONArray jsonArray = jsonObject.getJSONArray("whatever");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    JSONArray admissionDetailsArr = jsonObject1.getJSONArray("admissionDetails");

                    // Both setters catch their own errors, so missing admission or person fields
                    // do not stop the chain; only the lookups above and the request below can end
                    // it here.
                    setAdmissionDetails(admissionDetailsArr);
                    setStudentDetails(jsonObject1);

                    // Must follow setAdmissionDetails, because the batch period request sends the
                    // admission id stored there.
                    getProgramBatchPeriodContent(loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("STUDENT_ACADEMIC_DETAILS_SERVICE_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager3));
                    loginResponse.requestResult(LoginResponseType.FALSE);

                }
            } else {
                firebaseEventLog("STUDENT_ACADEMIC_DETAILS_SERVICE_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager3));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will set Student Admission Details from Student Academic Details Content Service
     */
    private void setAdmissionDetails(JSONArray admissionDetailsArr) {

        JSONObject admissionDetailsObj;
        ArrayList<String> arrayListAdmissionId = new ArrayList<>();

        //Multiple admissionIds from admissionDetailsArr
        for (int i = 0; i < admissionDetailsArr.length(); i++) {
            // An entry without an integer id is logged and skipped, so the joined list keeps only
            // the ids that parsed.
            admissionDetailsObj = admissionDetailsArr.optJSONObject(i);
            try {
                int id = admissionDetailsObj.getInt("id");
                arrayListAdmissionId.add(String.valueOf(id));

            } catch (JSONException e) {
                Logger.e(tag + "33", e.getMessage());
            }
        }

        // All admission ids are joined by ProjectUtils.getArrayListWithComma and later sent as
        // admissionIds by the campus lookup; entries with ids 11 and 12 give the list ["11",
        // "12"].
        String admissionIDs = ProjectUtils.getArrayListWithComma(arrayListAdmissionId);
        sharedPrefrenceManager.setAdmissionIDsInSP(admissionIDs);

        try {
            // The first admission entry alone supplies the admission id, code and registration
            // date; an empty array throws here and leaves those stored values as they were.
            admissionDetailsObj = admissionDetailsArr.getJSONObject(0);
            Integer admissionId = admissionDetailsObj.getInt("id");
            String admissionCode = admissionDetailsObj.getString("code");
            // admissionDate is read as a long number, not as a date string.
            long dateOfRegistration = admissionDetailsObj.getLong("admissionDate");
            sharedPrefrenceManager.setAdmissionIDInSP(admissionId);
            sharedPrefrenceManager.setAdmissionCodeInSP(admissionCode);
            sharedPrefrenceManager.setDateOfRegistrationInSP(dateOfRegistration);

            JSONObject academyObj = admissionDetailsObj.optJSONObject("academy");
            if (academyObj != null) {
                String academyValue = academyObj.optString("value");
                // This name can still be replaced by getChangeBrandCampusContent with the name
                // that matches the current campus id.
                sharedPrefrenceManager.setAcademyLocationNameInSP(academyValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /***
     * This function will set Student Details from Student Academic Details Content Service
     */
    private void setStudentDetails(JSONObject jsonObject1) {

        try {
            // Without a student object, only the program ids below are processed and all person
            // fields keep their stored values.
            JSONObject studentObj = jsonObject1.optJSONObject("student");
            JSONObject personObj;
            if (studentObj != null) {
                // getJSONObject throws when person is missing, which skips every remaining field
                // including the program ids.
                personObj = studentObj.getJSONObject("person");
                String mobileNo = personObj.optString("mobileNumber");
                mobileNo = ProjectUtils.getCorrectedString(mobileNo);
                // The mobile number is stored as corrected, and the contact line prefixes the
                // country code with a hyphen when one exists: code "91" and number "9000" give
                // "91-9000"; an empty number stores an empty contact line.
                if (!mobileNo.equalsIgnoreCase("")) {
                    sharedPrefrenceManager.setMobileNumberInSP(mobileNo);
                    String isdCode = personObj.optString("mobileCountryCode");
                    isdCode = ProjectUtils.getCorrectedString(isdCode);
                    if (!isdCode.equalsIgnoreCase(""))
                        mobileNo = isdCode + "-" + mobileNo;
                    sharedPrefrenceManager.setContact1InSP(mobileNo);
                } else {
                    sharedPrefrenceManager.setContact1InSP("");
                }

                String phoneNo = personObj.optString("phoneNo");
                phoneNo = ProjectUtils.getCorrectedString(phoneNo);
                if (!phoneNo.equalsIgnoreCase("")) {
                    String phoneAreaCode = personObj.optString("phoneAreaCode");
                    phoneAreaCode = ProjectUtils.getCorrectedString(phoneAreaCode);

                    String phoneCountryCode = personObj.optString("phoneCountryCode");
                    phoneCountryCode = ProjectUtils.getCorrectedString(phoneCountryCode);

                    // Prefixes are applied country first, then area, each followed by a hyphen:
                    // country "1", area "22", number "555" give "1-22-555"; only the area gives
                    // "22-555"; only the country gives "1-555"; neither leaves "555".
                    if (!(phoneAreaCode.equalsIgnoreCase("")) && !(phoneCountryCode.equalsIgnoreCase("")))
                        phoneNo = phoneCountryCode + "-" + phoneAreaCode + "-" + phoneNo;
                    else if (!(phoneAreaCode.equalsIgnoreCase("")))
                        phoneNo = phoneAreaCode + "-" + phoneNo;
                    else if (!(phoneCountryCode.equalsIgnoreCase("")))
                        phoneNo = phoneCountryCode + "-" + phoneNo;

                    sharedPrefrenceManager.setContact2InSP(phoneNo);
                } else {
                    sharedPrefrenceManager.setContact2InSP("");
                }

                // getString throws when emailId is absent, which skips the rest of the person
                // fields and the program ids.
                String emailId = personObj.getString("emailId");
                emailId = ProjectUtils.getCorrectedString(emailId);
                if (!emailId.equalsIgnoreCase(""))
                    sharedPrefrenceManager.setUserEmailInSP(emailId);
                else
                    sharedPrefrenceManager.setUserEmailInSP(emailId);

                // category is also read with getString, so a missing category ends this method
                // early in the same way.
                String category = personObj.getString("category");
                category = ProjectUtils.getCorrectedString(category);
                sharedPrefrenceManager.setStudentCategoryInSP(category);

                // castCategory is an object whose value is stored; when it is absent or not an
                // object an empty caste is stored.
                JSONObject casteObj = personObj.optJSONObject("castCategory");
                String caste;
                if (casteObj != null) {
                    caste = casteObj.optString("value");
                    caste = ProjectUtils.getCorrectedString(caste);
                    sharedPrefrenceManager.setStudentCasteInSP(caste);
                } else {
                    sharedPrefrenceManager.setStudentCasteInSP("");
                }


                /*Gender from genderCSM when present, otherwise from plain gender*/
                if (personObj.has("genderCSM")) {

                    // A genderCSM key whose value is not an object stores an empty gender; when
                    // neither key exists the stored gender is left unchanged.
                    JSONObject gender = personObj.optJSONObject("genderCSM");
                    String genderVal;
                    if (gender != null) {
                        genderVal = gender.optString("value");
                        genderVal = ProjectUtils.getCorrectedString(genderVal);
                        sharedPrefrenceManager.setStudentGenderInSP(genderVal);
                    } else {
                        sharedPrefrenceManager.setStudentGenderInSP("");
                    }

                } else if (personObj.has("gender")) {

                    String gender = personObj.getString("gender");
                    gender = ProjectUtils.getCorrectedString(gender);
                    sharedPrefrenceManager.setStudentGenderInSP(gender);
                }

                // Blood group uses optString, so a missing field stores whatever
                // getCorrectedString makes of "".
                String bloodGroup = personObj.optString("bloodGroup");
                bloodGroup = ProjectUtils.getCorrectedString(bloodGroup);
                sharedPrefrenceManager.setStudentBloodGroupInSP(bloodGroup);

                // Religion follows the same object-with-value rule as caste, storing an empty
                // string when the object is missing.
                JSONObject religionObj = personObj.optJSONObject("religion");
                String religion;
                if (religionObj != null) {
                    religion = religionObj.optString("value");
                    religion = ProjectUtils.getCorrectedString(religion);
                    sharedPrefrenceManager.setStudentReligionInSP(religion);
                } else {
                    sharedPrefrenceManager.setStudentReligionInSP("");
                }

                // optLong gives 0 when birthDate is missing, and 0 leaves the stored date of birth
                // unchanged.
                long birthDate = personObj.optLong("birthDate");
                if (birthDate != 0)
                    sharedPrefrenceManager.setDateOfBirthInSP(birthDate);
                String photoUrl = personObj.optString("photoUrl");
                photoUrl = ProjectUtils.getCorrectedString(photoUrl);
                // The photo URL stored here is the image path that getUserImageContent sends
                // later.
                sharedPrefrenceManager.setUserImageURLInSP(photoUrl);
            }

            ArrayList<String> arrayListProgramId = new ArrayList<>();
            // Program ids from past batches are de-duplicated in first-seen order, e.g. programIds
            // 4, 4, 9 give ["4", "9"]; a missing array stores an empty string.
            JSONArray objDetailsArr = jsonObject1.optJSONArray("pastProgramBatchDetails");
            if (objDetailsArr != null) {
                //Multiple programIds from objDetailsArr
                for (int j = 0; j < objDetailsArr.length(); j++) {
                    JSONObject objDetails = objDetailsArr.optJSONObject(j);
                    // getInt throws on an entry without programId, which ends the loop in the
                    // catch and leaves the stored program ids as they were.
                    String programId = String.valueOf(objDetails.getInt("programId"));
                    if (!arrayListProgramId.contains(programId))
                        arrayListProgramId.add(programId);
                }
                String programIds = ProjectUtils.getArrayListWithComma(arrayListProgramId);
                sharedPrefrenceManager.setProgramIdsInSP(programIds);
            } else {
                sharedPrefrenceManager.setProgramIdsInSP("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }

    }

    /***
     * This function will call for Program Batch Period Content Service
     */
    private void getProgramBatchPeriodContent(final LoginResponse loginResponse) {

        HashMap<String, String> mapValues = new HashMap<>();
        // All three values come from earlier steps: the academy location from the role handler,
        // the student id from the user id, and the admission id from setAdmissionDetails.
        mapValues.put("academyLocationId", String.valueOf(sharedPrefrenceManager.getAcademyLocationIDFromKey()));
        mapValues.put("studentId", String.valueOf(sharedPrefrenceManager.getUserIDFromKey()));
        mapValues.put("admissionId", String.valueOf(sharedPrefrenceManager.getAdmissionIDFromKey()));

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/programBatchStudent/findCurrentProgramBatchPeriodDetails", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "4", "");
                    // optInt and optString turn missing ids into 0 and names into "", so a partial
                    // response still stores values.
                    Integer programId = jsonObject.optInt("programId");
                    String programName = jsonObject.optString("programName");
                    Integer batchId = jsonObject.optInt("batchId");
                    String batchName = jsonObject.optString("batchName");
                    String batchPrintName = jsonObject.optString("batchPrintName");
                    Integer periodId = jsonObject.optInt("periodId");
                    String periodName = jsonObject.optString("periodName");
                    String periodPrintName = jsonObject.optString("periodPrintName");
                    Integer sectionId = jsonObject.optInt("sectionId");
                    Integer progBatchSeatTypeId = jsonObject.optInt("progBatchSeatTypeId");
                    Integer programGroupId = jsonObject.optInt("programGroupId");

                    // The batch, program, period, section, seat type and group ids are stored for
                    // later screens; the print names are only kept in the DTO below.
                    sharedPrefrenceManager.setBatchIDInSP(batchId);
                    sharedPrefrenceManager.setBatchNameInSP(batchName);
                    sharedPrefrenceManager.setProgramIDInSP(programId);
                    sharedPrefrenceManager.setProgramNameInSP(programName);
                    sharedPrefrenceManager.setPeriodIDInSP(periodId);
                    sharedPrefrenceManager.setSectionIDInSP(sectionId);
                    sharedPrefrenceManager.setProgramBatchSeatTypeIdInSP(progBatchSeatTypeId);
                    sharedPrefrenceManager.setProgramGroupIdInSP(programGroupId);

                    // The same period details are also packed into an ExamResultDto saved under
                    // the "exam_result" key, including the batch and period print names.
                    ExamResultDto examResultDto = new ExamResultDto();
                    examResultDto.setProgramName(programName);
                    examResultDto.setProgramId(programId);
                    examResultDto.setBatch(batchName);
                    examResultDto.setBatchPrintName(batchPrintName);
                    examResultDto.setBatchId(batchId);
                    examResultDto.setPeriod(periodName);
                    examResultDto.setPeriodPrintName(periodPrintName);
                    examResultDto.setPeriodId(periodId);
                    sharedPrefrenceManager.setExamResultDto("exam_result", examResultDto);
                    // The student's parents are fetched next, using the person id stored by the
                    // role or associated-students step.
                    getStudentsParentContent(loginResponse);

                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("PARENTS_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager4));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("PARENTS_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager4));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will call for Student's Parent Details Content Service
     */
    private void getStudentsParentContent(final LoginResponse loginResponse) {
        // Person id is the features personId for students, or the associated student's person id
        // for parents.
        int personId = sharedPrefrenceManager.getPersonIDFromKey();
        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("personId", String.valueOf(personId));

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/person/studentDetailOnLogin", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "5", "");
                    JSONArray jsonArray = jsonObject.optJSONArray("whatever");

                    // An absent or empty array skips parent names, address and seat config id but
                    // still continues to the photo request.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        setParentDetails(jsonArray);
                        // Address and seat config id come from the first entry only, while parent
                        // names are scanned across all entries.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        String address = jsonObject1.optString("address");
                        address = ProjectUtils.getCorrectedString(address);
                        sharedPrefrenceManager.setAddressInSP(address);
                        int programBatchSeatConfigId = jsonObject1.optInt("programBatchSeatConfigId");
                        sharedPrefrenceManager.setProgramBatchSeatConfigId(programBatchSeatConfigId);
                    }

                    // The photo request runs after both branches, so a response without parent
                    // data still reaches the next step.
                    getUserImageContent(loginResponse);

                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("PARENTS_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager5));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("PARENTS_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager5));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will set Student's Parent Details
     */
    private void setParentDetails(JSONArray jsonArray) {
        try {
            // Relationships are compared ignoring case; entries other than MOTHER or FATHER are
            // ignored, and a later entry with the same relationship overwrites the earlier name.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String relationShip = jsonObject.optString("relationShip");
                relationShip = ProjectUtils.getCorrectedString(relationShip);
                String relatedPersonFullName = jsonObject.optString("relatedPersonFullName");
                relatedPersonFullName = ProjectUtils.getCorrectedString(relatedPersonFullName);
                String salutationName = jsonObject.optString("salutationName");
                salutationName = ProjectUtils.getCorrectedString(salutationName);

                // The stored name is the salutation, a space, then the full name, e.g. corrected
                // salutation "Mrs" and name "Z" give "Mrs Z".
                if (relationShip.equalsIgnoreCase("MOTHER"))
                    sharedPrefrenceManager.setStudentMothersNameInSP(salutationName + " " + relatedPersonFullName);
                else if (relationShip.equalsIgnoreCase("FATHER"))
                    sharedPrefrenceManager.setStudentFathersNameInSP(salutationName + " " + relatedPersonFullName);
            }

        } catch (Exception e) {
            // An error stops the scan but is only logged, so the caller still stores the address
            // and continues.
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /***
     * This function will call for User's Image Content Service
     */
    private void getUserImageContent(final LoginResponse loginResponse) {
        HashMap<String, String> mapValues = new HashMap<>();
        // The image path is the photo URL stored by setStudentDetails, so this request depends on
        // that step having run.
        mapValues.put("imagePath", sharedPrefrenceManager.getUserImageURLFromKey());

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/users/downloadBase64Image", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "6", "");
                    // getString throws when value is missing, which ends the login with FALSE.
                    String userImage = jsonObject.getString("value");
                    userImage = ProjectUtils.getCorrectedString(userImage);
                    // The returned text, after getCorrectedString, is stored as the user image.
                    sharedPrefrenceManager.setUserImageLongInSP(userImage);
                    getDateTimeFormatContent(loginResponse);

                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("PROFILE_IMAGE_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager6));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("PROFILE_IMAGE_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager6));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will call for Date Time Format Content Service
     */
    private void getDateTimeFormatContent(final LoginResponse loginResponse) {
        HashMap<String, String> mapValues = new HashMap<>();
        // An empty parameter map is sent; the settings and currency are read from the returned
        // organisation object.
        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/organization/findAll", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "7", "");
                    // handleDateTimeFormat catches its own errors, so this catch mainly handles a
                    // body that is not a JSON object.
                    handleDateTimeFormat(jsonObject, loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("DATETIME_DETAILS_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager7));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("DATETIME_DETAILS_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager7));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will set Date Time Format Content Service Response
     */
    private void handleDateTimeFormat(JSONObject jsonObject, final LoginResponse loginResponse) {
        try {


            // Without organizationSettings the stored date and time formats are left as they were.
            JSONArray dateTimeFormatArr = jsonObject.optJSONArray("organizationSettings");
            if (dateTimeFormatArr != null) {
                JSONObject jsonObject1 = dateTimeFormatArr.getJSONObject(0);
                // The array needs at least two entries; with fewer, getJSONObject(1) throws and
                // the login ends with FALSE.
                JSONObject jsonObject2 = dateTimeFormatArr.getJSONObject(1);

                String dateFormat = jsonObject1.getString("value");
                String timeFormat = jsonObject2.getString("value");

                // The first entry's field code decides which value is which: "DF" makes the first
                // value the date format and the second the time format; any other code swaps them.
                // A first entry without a setting object throws and reports FALSE.
                String organisationDateFormatCode = jsonObject1.optJSONObject("setting").getString("fieldCode");
                if (organisationDateFormatCode.equals("DF")) {
                    sharedPrefrenceManager.setDateFormatInSP(dateFormat);
                    sharedPrefrenceManager.setTimeFormatInSP(timeFormat);
                } else {
                    sharedPrefrenceManager.setDateFormatInSP(timeFormat);
                    sharedPrefrenceManager.setTimeFormatInSP(dateFormat);
                }
            }

            JSONObject currencyObj = jsonObject.optJSONObject("currency");
            if (currencyObj != null) {
                String code = currencyObj.optString("code");
                // The currency code is mapped to a symbol by ProjectUtils.Utils.getCurrencySymbol,
                // and the symbol is what gets stored.
                String currencySymbol = ProjectUtils.Utils.getCurrencySymbol(code);
                sharedPrefrenceManager.setCurrencySymbolInSP(currencySymbol);
            }
            // Push-token registration follows only after the formats are stored.
            sendFCMTokenContent(loginResponse);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
            firebaseEventLog("DATETIME_DETAILS_API_FAILED");
            loginResponse.requestResult(LoginResponseType.FALSE);
        }
    }

    /***
     * This function will sent Firebase token to server
     */
    private void sendFCMTokenContent(final LoginResponse loginResponse) {
        try {
            String fcmToken = sharedPrefrenceManager.getFirebaseTokenFromKey();
            Integer studentId = sharedPrefrenceManager.getUserIDFromKey();
            Integer parentId = sharedPrefrenceManager.getParentUserIDFromKey();
            Long firebaseId = sharedPrefrenceManager.getFirebaseIDFromKey();
            // The parent flag set by the role handlers decides whose id registers the token: the
            // parent user id for parents, otherwise the student user id.
            boolean isParent = sharedPrefrenceManager.getIsParentStatusFromKey();

            JSONObject postJsonObj = new JSONObject();
            JSONObject personObj = new JSONObject();
            if (isParent)
                personObj.put("id", parentId);
            else
                personObj.put("id", studentId);

            // The body holds the platform, the stored token and a nested person object carrying
            // the chosen id.
            postJsonObj.put("devicePlatForm", "ANDROID");
            postJsonObj.put("deviceTokenId", fcmToken);
            postJsonObj.put("personId", personObj);
            // A stored firebase id of -1 omits the id field; any other stored id is sent with the
            // token.
            if (firebaseId != -1) {
                postJsonObj.put("id", firebaseId);
            }

            networkCalls.getResponseWithPostJSONObjectMethod(mContext, "https://erp.example/rest/fireBasePersonInfo/saveFireBasePersonInfo", false, postJsonObj, (isSuccess, message, response) -> {
                if (Boolean.TRUE.equals(isSuccess)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ProjectUtils.showLog(tag + "8", "");
                        // getLong throws when "response" is missing, which ends the login with
                        // FALSE.
                        Long firebaseID = jsonObject.getLong("response");
                        // The returned id is stored and sent in the id field on the next
                        // registration.
                        sharedPrefrenceManager.setFirebaseIDInSP(firebaseID);
                        getAttendanceTypeContent(loginResponse);
                    } catch (Exception e) {
                        Logger.e(tag, e.getMessage());
                        firebaseEventLog("FIREBASE_API_FAILED");
                        ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager8));
                        loginResponse.requestResult(LoginResponseType.FALSE);
                    }
                } else {
                    firebaseEventLog("FIREBASE_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager8));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            });
        } catch (JSONException e) {
            Logger.e(tag, e.getMessage());
            loginResponse.requestResult(LoginResponseType.FALSE);
        }
    }

    /***
     * This function will call for Attendance Type Content Service
     */
    private void getAttendanceTypeContent(final LoginResponse loginResponse) {
        int academyLocationId = sharedPrefrenceManager.getAcademyLocationIDFromKey();
        HashMap<String, String> mapValues = new HashMap<>();
        // The stored academy location id selects which attendance settings are returned.
        mapValues.put("academyLocatonId", String.valueOf(academyLocationId));

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/attendanceALSetting/findByAcademyLocationId", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "9", "");
                    // Attendance settings never block the login: success, a parse error and a
                    // failed request all continue to the translations request.
                    handleAttendanceTypeResponse(jsonObject);
                    getMobileTranslationContent(loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("ATTENDANCE_TYPES_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager9));
                    getMobileTranslationContent(loginResponse);
                }
            } else {
                firebaseEventLog("ATTENDANCE_TYPES_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager9));
                getMobileTranslationContent(loginResponse);
            }
        });
    }

    /***
     * This function will handle Attendance Type Content Service Response
     */
    private void handleAttendanceTypeResponse(JSONObject jsonObject) {
        try {
            // A response carrying whetherCheckedIn is not read for attendance types; the three
            // flags are cleared instead.
            if (jsonObject.has("whetherCheckedIn")) {
                sharedPrefrenceManager.setIsCompleteDayStatusInSP(false);
                sharedPrefrenceManager.setIsCourseLevelStatusInSP(false);
                sharedPrefrenceManager.setIsMultipleSessionStatusInSP(false);

            } else {
                setAttendanceTypeStatus(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /***
     * This function will set Attendance Type status from JSON Object
     * @param jsonObject
     */
    private void setAttendanceTypeStatus(JSONObject jsonObject) {

        try {
            // Flags are cleared before the response is applied so types from an earlier login do
            // not remain set in these three flags.
            sharedPrefrenceManager.setIsCompleteDayStatusInSP(false);
            sharedPrefrenceManager.setIsCourseLevelStatusInSP(false);
            sharedPrefrenceManager.setIsMultipleSessionStatusInSP(false);

            // A single studentAttendanceType string stores a count of 0, while the array form
            // stores its length; with the array, each entry raises its own flag and the stored
            // type is the last entry's, e.g. COURSE_LEVEL then COMPLETE_DAY set both flags, store
            // COMPLETE_DAY and a count of 2.
            if (jsonObject.has("studentAttendanceType")) {
                String attendanceType = jsonObject.getString("studentAttendanceType");
                setAttendanceType(attendanceType);
                sharedPrefrenceManager.setAttendanceTypeCountInSP(0);

            } else if (jsonObject.has("whatever")) {
                String attendanceType;
                JSONArray array = jsonObject.getJSONArray("whatever");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // getString throws on an entry without a type, ending the loop in the catch
                    // before the count is stored.
                    attendanceType = obj.getString("studentAttendanceType");
                    setAttendanceType(attendanceType);
                }
                sharedPrefrenceManager.setAttendanceTypeCountInSP(array.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /***
     * This function will set Attendance Type status from attendance type
     * @param attendanceType
     */
    private void setAttendanceType(String attendanceType) {

        try {
            // An unmatched string keeps -1 and falls to the default branch: "COMPLETE_DAY" maps to
            // 1 and sets only the complete-day flag, while any other text clears all four flags.
            int attendanceTypeNumber = -1;

            switch (attendanceType) {
                case "COURSE_LEVEL":
                    attendanceTypeNumber = 0;
                    break;
                case "COMPLETE_DAY":
                    attendanceTypeNumber = 1;
                    break;
                case "MULTIPLE_SESSION":
                    attendanceTypeNumber = 2;
                    break;
                case "SERVICE_LEVEL":
                    attendanceTypeNumber = 3;
                    break;
            }

            // Each known type sets its own flag without clearing the others, which lets an array
            // of types raise several flags.
            switch (attendanceTypeNumber) {
                case 0:
                    sharedPrefrenceManager.setIsCourseLevelStatusInSP(true);
                    break;
                case 1:
                    sharedPrefrenceManager.setIsCompleteDayStatusInSP(true);
                    break;
                case 2:
                    sharedPrefrenceManager.setIsMultipleSessionStatusInSP(true);
                    break;
                case 3:
                    sharedPrefrenceManager.setIsServiceLevelStatusInSP(true);
                    break;
                default:
                    sharedPrefrenceManager.setIsCompleteDayStatusInSP(false);
                    sharedPrefrenceManager.setIsCourseLevelStatusInSP(false);
                    sharedPrefrenceManager.setIsMultipleSessionStatusInSP(false);
                    sharedPrefrenceManager.setIsServiceLevelStatusInSP(false);
                    break;
            }
            // The raw type string is stored whether or not it matched a known value.
            sharedPrefrenceManager.setAttendanceTypeInSP(attendanceType);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(tag, e.getMessage());
        }
    }

    /***
     * This function will call for Mobile Translations for Content Service
     */
    private void getMobileTranslationContent(final LoginResponse loginResponse) {

        HashMap<String, String> mapValues = new HashMap<>();
        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/uITranslation/getMobileTranslations", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "10", "");
                    // optJSONArray returns null when the array is missing; the loop then throws,
                    // and the catch reports FALSE after the table has already been cleared.
                    JSONArray jsonArray = jsonObject.optJSONArray("whatever");
                    listKeys = new ArrayList<>();
                    // Existing translations are deleted before the new set is inserted, so the
                    // table holds only this response's keys; an empty array leaves it empty.
                    dbHelper.deleteTranslationDB();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                        String id = jsonObject1.optString("id");
                        String keyName = jsonObject1.optString("keyName");
                        String defaultValue = jsonObject1.optString("defaultValue");
                        String customerDefineValue = jsonObject1.optString("customerDefineValue");
                        String georgeLanguage = jsonObject1.optString("georgeLanguage");

                        // Each key keeps id, key name, default value, customer value and language
                        // as strings; optString turns missing fields into "".
                        listKeys.add(new TranslationKeys(id, keyName, defaultValue, customerDefineValue, georgeLanguage));
                    }
                    if (!listKeys.isEmpty())
                        dbHelper.insertAllTranslation(listKeys);

                    // The campus update runs only after the translations are stored.
                    getUpdateAcademyLocationContent(loginResponse);

                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("TRANSLATIONS_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager10));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("TRANSLATIONS_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager10));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will call for Update Campus After Successful call from Service
     */

    private void getUpdateAcademyLocationContent(final LoginResponse loginResponse) {

        // The stored academy location id is sent to the server as a plain string built by
        // concatenation.
        int campusId = sharedPrefrenceManager.getAcademyLocationIDFromKey();
        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("academyLocationId", campusId + "");

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/authentication/updateCurrentAcademyLocationId", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "11", "");
                    // The response body only has to parse as a JSON object; none of its fields are
                    // read.
                    getChangeBrandCampusContent(loginResponse);
                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager11));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                // Failures in this step report FALSE without an analytics event, so the stored
                // login flag is not written false here.
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager11));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     * This function will call for Update Change Brand Campus Service
     */
    private void getChangeBrandCampusContent(final LoginResponse loginResponse) {
        // The comma-joined admission ids stored by setAdmissionDetails select which campuses are
        // listed.
        String admissionIDs = sharedPrefrenceManager.getAdmissionIDsFromKey();
        HashMap<String, String> mapValues = new HashMap<>();
        mapValues.put("admissionIds", admissionIDs);
        // page 1, start 0 and limit -1 are sent as fixed paging values.
        mapValues.put("page", String.valueOf(1));
        mapValues.put("start", String.valueOf(0));
        mapValues.put("limit", String.valueOf(-1));

        networkCalls.getResponseWithGetMethod(mContext, "https://erp.example/rest/programBatchStudent/findAcadmyLocationByAdmissionId", false, mapValues, (isSuccess, message, response) -> {
            if (Boolean.TRUE.equals(isSuccess)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ProjectUtils.showLog(tag + "12", "");
                    // jsonArray is null when the key is missing, and length() then throws into the
                    // catch, which reports FALSE.
                    JSONArray jsonArray = jsonObject.optJSONArray("whatever");
                    int currentCampusID = sharedPrefrenceManager.getAcademyLocationIDFromKey();
                    // The number of campuses for these admissions is stored before the name is
                    // matched.
                    sharedPrefrenceManager.setBrandCampusCountInSP(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        int id = object.optInt("id");
                        String value = object.optString("value");

                        // The first entry whose id equals the stored academy location id supplies
                        // the location name, replacing the name from setAdmissionDetails; without
                        // a match the earlier name stays.
                        if (currentCampusID == id) {
                            sharedPrefrenceManager.setAcademyLocationNameInSP(value);
                            break;
                        }
                    }

                    // Only here, at the end of the full parent and student chain, is the login
                    // flag written true and TRUE reported.
                    sharedPrefrenceManager.setUserLoginStatusInSP(true);
                    loginResponse.requestResult(LoginResponseType.TRUE);

                } catch (Exception e) {
                    Logger.e(tag, e.getMessage());
                    firebaseEventLog("AL_LIST_API_FAILED");
                    ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager12));
                    loginResponse.requestResult(LoginResponseType.FALSE);
                }
            } else {
                firebaseEventLog("AL_LIST_API_FAILED");
                ProjectUtils.showLog(tag, mContext.getString(R.string.loginManager12));
                loginResponse.requestResult(LoginResponseType.FALSE);
            }
        });
    }

    /***
     *  This function will call when error occurred in any Service
     * @param eventKey: Event key is use for failed event key name
     */
    private void firebaseEventLog(String eventKey) {
        Bundle bundle = new Bundle();
        // Sends the user id currently in preferences, which can be the one from an earlier session
        // if the failure happens before this login stores a new id.
        bundle.putInt("StudentId", sharedPrefrenceManager.getUserIDFromKey());
        firebaseAnalytics.logEvent(eventKey, bundle);
        // Every logged failure also writes the login flag false, so any later check of that flag
        // sees the user as logged out.
        sharedPrefrenceManager.setUserLoginStatusInSP(false);
    }

    /**
     * Single callback through which every path reports its outcome; each entry point passes the
     * same instance through all of its steps.
     */
    public interface LoginResponse {
        void requestResult(LoginResponseType loginResponseType);
    }
}
