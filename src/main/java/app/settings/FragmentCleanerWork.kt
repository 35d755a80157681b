/*
 * Shows the cleaner results screen and starts the matching scan as soon as the view exists.
 * onCreateView shows and titles the host MainActivity's action bar and inflates the binding.
 * onViewCreated reads the "cleaner" argument, wires the button to ActionClickListener or
 * MenuClickListener, and launches JunkFilesRefresh or AppCacheRefresh on the IO dispatcher. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.scripts.BaseScriptFragment
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import databinding.FragmentCleanerWorkBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.handlers.ActionClickListener
import ui.handlers.MenuClickListener

/**
 * Cleaner work screen, opened from the cleaner screen with the bundle's "cleaner" naming the job:
 * "app_cache_cleaner" finds the apps' cache folders, "junk_cleaner" the junk folders. It shows
 * what was found and their size; its button empties them.
 */
class FragmentCleanerWork : BaseScriptFragment() {
    var binding: FragmentCleanerWorkBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(R.string.cleaner)
        binding = FragmentCleanerWorkBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search runs the shell, so off the main thread; the refreshers switch to it for the views
        if (arguments?.getString("cleaner") == "junk_cleaner") {
            binding!!.button.setOnClickListener(ActionClickListener(this))
            lifecycleScope.launch(Dispatchers.IO) { JunkFilesRefresh(this@FragmentCleanerWork).run() }
        } else {
            binding!!.button.setOnClickListener(MenuClickListener(this))
            lifecycleScope.launch(Dispatchers.IO) { AppCacheRefresh(this@FragmentCleanerWork).run() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed; code that reads
        // binding afterwards gets null.
        binding = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
