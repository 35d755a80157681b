/*
 * Sets up a cleaner screen: it shows the host's action bar titled with the cleaner string,
 * inflates the layout and hooks its four cleaner buttons to two listener classes, each built with
 * this fragment and a state value. The binding exists only from onCreateView until onDestroyView,
 * and every binding access relies on that call order.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.scripts.BaseScriptFragment
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import databinding.CleanerBinding

class CleanerFragment : BaseScriptFragment() {
    /**
     * Null before onCreateView and after onDestroyView, so each binding!! access throws outside
     * that window.
     */
    private var binding: CleanerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(R.string.cleaner)
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = CleanerBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)

        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // App cache and the cache partition share CleanerClickListener, and junk and dalvik share
        // JunkCleanClickListener. Only the state argument tells each pair apart.
        binding!!.appCacheCleaner.setOnClickListener(CleanerClickListener(this, DEFAULT_STATE))
        binding!!.cacheCleaner.setOnClickListener(CleanerClickListener(this, 1))
        binding!!.dalvikCacheCleaner.setOnClickListener(JunkCleanClickListener(this, 1))
        binding!!.junkFilesCleaner.setOnClickListener(JunkCleanClickListener(this, DEFAULT_STATE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view tree be collected while the fragment instance
        // survives.
        binding = null
    }

    companion object {
        /**
         * Passed as 0 for app cache and junk files, where the other two buttons pass a literal 1.
         */
        const val DEFAULT_STATE: Int = 0
    }
}
