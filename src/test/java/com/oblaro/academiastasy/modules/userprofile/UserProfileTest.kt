/*
 * Tests for the profile screens, each run against a fresh campus server that `CampusServerRule`
 * starts. Most tests sign in a seeded user, build `UserInfoActivity` with no extras, act on it,
 * and then check three things: the screen's views, the toast shown last, and the server's store.
 * Network answers come in on the main looper, so each action is followed by `pumpUntil` or
 * `settle` until the expected state appears. The photo tests stand in for the camera: they write
 * the picture file themselves and then feed the activity result back.
 */
package com.oblaro.academiastasy.modules.userprofile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.DisciplinaryActionMainActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.documents.DocumentsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.FeePayersActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.medicalconditions.MedicalConditionActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.parentdetails.ParentsDetailActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.PersonalInformationActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My profile, pull to refresh, the profile photo, the toolbar's dashboard shortcut. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    @get:Rule
    val campus = CampusServerRule()
    /**
     * A getter, so each use builds a new manager over the preferences that sign-in and the screens
     * have just written.
     */
    private val prefs get() = SharedPrefrenceManager(campus.context)

    /** My Profile as the dashboard drawer opens it (no extras). */
    private fun myProfile(user: String = "student1"): UserInfoActivity {
        // Besides signing in, this stores the module ids allowed for the user's campus and portal;
        // the profile cards shown depend on them.
        campus.signInWithPermissions(user)
        return Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
    }

    /**
     * The camera permission is granted before the click. The dialog returned is whichever was
     * shown last, so it must be taken right after the click.
     */
    private fun photoMenu(screen: UserInfoActivity): Dialog {
        shadowOf(campus.context as Application).grantPermissions(Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.ivTakePicture).performClick()
        return ShadowDialog.getLatestDialog()
    }

    private fun refresh(screen: Activity) {
        val swipe = screen.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // SwipeRefreshLayout has no public way to fire its listener, so the private field is read
        // by reflection, and the spinner state is set by hand as a swipe would set it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The screen clears the refreshing state once its reload has answered, so this waits for
        // the reload to finish.
        pumpUntil { !swipe.isRefreshing }
    }

    @Test
    fun profileCardsOpenTheirScreens() {
        val screen = myProfile()
        assertEquals("Asha Kukua Mensah", screen.findViewById<TextView>(R.id.tvStudentName).text.toString())
        for ((card, target) in listOf(R.id.cardPersonalDetails to PersonalInformationActivity::class.java,
                R.id.cardParentsDetails to ParentsDetailActivity::class.java, R.id.cardMedicalCondition to MedicalConditionActivity::class.java,
                R.id.cardDisciplinaryAction to DisciplinaryActionMainActivity::class.java, R.id.cardDocuments to DocumentsActivity::class.java,
                R.id.cardFeePayer to FeePayersActivity::class.java)) {
            // Each card must be visible with the permissions of student1. `nextIntent` asserts the
            // class of the activity started. `settle` drains the calls of one click before the
            // next card is clicked.
            val view = screen.findViewById<View>(card)
            assertEquals(View.VISIBLE, view.visibility)
            view.performClick()
            nextIntent(screen, target)
            settle()
        }
    }

    @Test
    fun onlyThePhotoPermissionShowsNoCards() {
        campus.signIn("student1")
        // Plain `signIn` stores no permissions, so this single id is the only one the screen sees.
        prefs.setModulePermissionList("module_permission", arrayListOf(10134))
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cardDocuments).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.superStateView).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivTakePicture).visibility)
    }

    @Test
    fun pullToRefreshReloadsTheParentsChild() {
        val screen = myProfile("parent1")
        // The store is changed after the screen has loaded, so the new first name can only appear
        // through the refresh. The parent's screen is expected to show the child's record.
        campus.server.store().userByName("student1").addProperty("firstName", "Ashanti")
        refresh(screen)
        assertTrue(screen.findViewById<TextView>(R.id.tvStudentName).text.startsWith("Ashanti"))
    }

    @Test
    fun pullToRefreshByPasswordMeetsTheLicenceCheck() {
        val screen = myProfile()
        // With a password stored, the refresh is expected to end in the generic error toast; the
        // toast text is the failure message.
        prefs.setPasswordInSP("Student@123")
        refresh(screen)
        assertTrue(toast(), toast().endsWith(screen.getString(R.string.something_went_wrong)))
    }

    @Test
    fun photoFromTheCameraIsUploaded() {
        val screen = myProfile()
        photoMenu(screen).findViewById<View>(R.id.tvBottomDialogCamera).performClick()
        // No camera runs, so the test writes the photo itself into the file that the screen
        // created before starting the capture intent.
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // `single` fails unless exactly one file with that prefix exists.
        val shot = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single { it.name.startsWith("JPEG_") }
        shot.outputStream().use { Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result carries no data, so the screen must read the picture from its own file.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        pumpUntil { toast().endsWith(screen.getString(R.string.profile_photo_uploaded_successfully)) }
        // The path kept on the device must equal the person's `photoUrl` in the store, and an
        // image record with that path must exist.
        val path = prefs.userImageURLFromKey
        assertEquals(path, campus.server.store().userByName("student1").getAsJsonObject("person").get("photoUrl").asString)
        assertNotNull(campus.server.store().find("images", "path", path))
    }

    @Test
    fun photoIsRemovedOnce() {
        val screen = myProfile()
        photoMenu(screen).findViewById<View>(R.id.tvBottomDialogRemove).performClick()
        pumpUntil { toast().endsWith(screen.getString(R.string.profile_photo_removed_successfully)) }
        assertEquals("", prefs.userImageLongFromKey)
        assertEquals("", campus.server.store().userByName("student1").getAsJsonObject("person").get("photoUrl").asString)
        // A second remove on the same screen must report that there is nothing to remove.
        photoMenu(screen).findViewById<View>(R.id.tvBottomDialogRemove).performClick()
        pumpUntil { toast().endsWith(screen.getString(R.string.there_is_no_profile_photo_to_remove)) }
    }

    @Test
    fun dashboardShortcutLeavesForTheDashboard() {
        campus.signInWithPermissions("student1")
        // Opened directly, without extras, to reach the toolbar menu of a profile subscreen.
        val screen = Robolectric.buildActivity(PersonalInformationActivity::class.java).setup().get()
        shadowOf(screen).clickMenuItem(R.id.dashboardMenu)
        val intent = nextIntent(screen, DashboardActivity::class.java)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(screen.isFinishing)
    }
}
