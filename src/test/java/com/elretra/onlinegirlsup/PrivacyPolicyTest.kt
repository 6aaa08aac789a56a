/*
 * Builds PrivacyPolicyActivity as a field, so each test method gets a new one. The tests check its
 * MyPrivacyPager: the next and back buttons move between pages, and the last page swaps next for
 * an accept button that stores a read flag and finishes. A swipe gesture leaves the page
 * unchanged.
 */
package com.elretra.onlinegirlsup

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest {
    private val activity = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
    private val pager = activity.findViewById<MyPrivacyPager>(R.id.privacy_view)
    private fun view(id: Int) = activity.findViewById<View>(id)

    @Test
    fun nextToTheLastPageSwapsNextForAcceptWhichStoresRead() {
        assertEquals(View.INVISIBLE, view(R.id.privacy_back).visibility)
        // Twelve clicks from page 0 reach page 12, the last. There only two pages are attached,
        // because ViewPager keeps the current page and one neighbour on each side, and the last
        // page has just one neighbour.
        repeat(12) { view(R.id.privacy_next).performClick() }
        assertEquals(12, pager.currentItem)
        assertEquals(2, pager.childCount)
        assertEquals(View.VISIBLE, view(R.id.privacy_back).visibility)
        assertEquals(View.INVISIBLE, view(R.id.privacy_next).visibility)
        assertEquals(View.VISIBLE, view(R.id.accept_btn).visibility)
        view(R.id.privacy_back).performClick()
        assertEquals(View.VISIBLE, view(R.id.privacy_next).visibility)
        assertEquals(View.INVISIBLE, view(R.id.accept_btn).visibility)
        view(R.id.privacy_next).performClick()
        view(R.id.accept_btn).performClick()
        // Accepting stores "ok" under isPrivacyRead in myprefs, the same flag StartFlowTest sets
        // before Welcome lets the user continue.
        assertEquals("ok", activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("isPrivacyRead", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun swipeDoesNotChangeThePage() {
        val time = SystemClock.uptimeMillis()
        val y = pager.height / 2f
        // A down at x 600, moves to 300 and 0, and an up, 10 ms apart, make a leftward swipe that
        // an enabled pager would turn into a page change.
        listOf(MotionEvent.ACTION_DOWN to 600f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)
            .forEachIndexed { i, (action, x) -> pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, x, y, 0)) }
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun backFinishes() {
        view(R.id.backBtn).performClick()
        assertTrue(activity.isFinishing)
    }
}
