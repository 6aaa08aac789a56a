/*
 * Shows the Search tab's image grid. A fixed list of twelve name and drawable pairs is wrapped in
 * a GAdapter when the fragment is constructed. Once the view exists, a loading image and text are
 * shown. Half a second later, the RecyclerView gets a two-column staggered grid and that adapter,
 * and the loading views are hidden.
 */
package com.elretra.onlinegirlsup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SearchFragment : Fragment() {

    companion object {
        fun newInstance() = SearchFragment()
    }

    /**
     * Built once per fragment instance, so it survives view recreation within the same instance,
     * but every newInstance call builds a fresh list and adapter.
     */
    private val galleryImageListAdapter: GAdapter

    init {
        galleryImageListAdapter = GAdapter(
            arrayListOf(
                Gimage("Nadia P", R.drawable.g_1),
                Gimage("Olga R", R.drawable.g_2),
                Gimage("Sofia B", R.drawable.g_3),
                Gimage("Daria C", R.drawable.g_4),
                Gimage("Marina E", R.drawable.g_5),
                Gimage("Polina J", R.drawable.g_6),
                Gimage("Ksenia O", R.drawable.g_7),
                Gimage("Elena S", R.drawable.g_8),
                Gimage("Galina U", R.drawable.g_9),
                Gimage("Larisa V", R.drawable.g_10),
                Gimage("Zoya W", R.drawable.g_11),
                Gimage("Inna Y", R.drawable.g_12),
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView cannot throw here, because onViewCreated runs only after onCreateView has
        // returned a non-null view.
        requireView().findViewById<ImageView>(R.id.loading_img).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.loading_text).visibility = View.VISIBLE

        // The block runs on the main thread after 500 ms. It is not cancelled when the view is
        // destroyed, so it has to check that the view still exists.
        Handler(Looper.getMainLooper()).postDelayed({
            // The view is gone if the user left this screen before the delay ran out
            val root = getView() ?: return@postDelayed
            val images = root.findViewById<RecyclerView>(R.id.fragment_list_images_rv)
            // The grid uses two columns with vertical scrolling; the staggered layout lets items
            // of different heights pack without aligned rows.
            images.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            images.adapter = galleryImageListAdapter

            // INVISIBLE hides the loading views but keeps their space in the layout, unlike GONE.
            root.findViewById<ImageView>(R.id.loading_img).visibility = View.INVISIBLE
            root.findViewById<TextView>(R.id.loading_text).visibility = View.INVISIBLE
        }, 500)

        Log.d("Tag", "onViewCreated")
    }
}
