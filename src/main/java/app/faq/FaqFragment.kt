/*
 * Shows the FAQ screen. On view creation it shows the host's action bar titled with the FAQ
 * string, inflates the layout and builds its binding by hand. Once the view exists, it attaches a
 * MenuClickListener to the live support card. The binding lives only from onCreateView to
 * onDestroyView, and the reboot and reset menu items are hidden.
 */
package app.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.scripts.BaseScriptFragment
import com.google.android.material.card.MaterialCardView
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R
import ui.handlers.MenuClickListener
import androidx.viewbinding.ViewBindings
import databinding.FaqBinding

/**
 *FaQ Screen.
 */

class FaqFragment : BaseScriptFragment(){

    /**
     * Set in onCreateView and cleared in onDestroyView, so `binding!!` holds only while the view
     * exists.
     */
    private var binding: FaqBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).supportActionBar!!.show()
        (hostActivity as MainActivity).supportActionBar!!.setTitle(getString(R.string.faq))
        val view = inflater.inflate(R.layout.fragment_faq, container, false)
        // Fails at once, naming the missing resource, if the layout lacks the live support card.
        val liveSupport = ViewBindings.findChildViewById(view, R.id.live_support) as MaterialCardView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.live_support)
            )
        // The cast requires the layout's root to be a ConstraintLayout.
        binding = FaqBinding(view as ConstraintLayout, liveSupport)
        // Without this, onPrepareOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        return binding!!.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding!!.liveSupport.setOnClickListener(MenuClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the fragment does not hold a destroyed view.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.reboot_menu).isVisible = false
        menu.findItem(R.id.action_reset_default).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }
}
