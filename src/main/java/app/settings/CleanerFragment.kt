package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.scripts.BaseScriptFragment
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import databinding.CleanerBinding

/**
 * Screen with four cleaner buttons. Two listener types are each reused with state 0 or 1.
 */
class CleanerFragment : BaseScriptFragment() {
    private var binding: CleanerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(R.string.cleaner)
        binding = CleanerBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)

        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // App cache and dalvik share CleanerClickListener, and cache and junk share
        // CleanerActionListener. Only the state argument tells each pair apart.
        binding!!.appCacheCleaner.setOnClickListener(CleanerClickListener(this, DEFAULT_STATE))
        binding!!.cacheCleaner.setOnClickListener(CleanerActionListener(this, DEFAULT_STATE))
        binding!!.dalvikCacheCleaner.setOnClickListener(CleanerClickListener(this, 1))
        binding!!.junkFilesCleaner.setOnClickListener(CleanerActionListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held after the view is destroyed.
        binding = null
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
