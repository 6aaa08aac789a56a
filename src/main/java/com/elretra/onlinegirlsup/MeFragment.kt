/*
 * Shows the Me tab: the fragment only inflates its layout and is created through newInstance when
 * the bottom navigation selects it.
 */
package com.elretra.onlinegirlsup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class MeFragment : Fragment() {

    companion object {
        fun newInstance() = MeFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

}
