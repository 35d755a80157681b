/*
 * Shows the app's About screen. onCreateView inflates the layout, checks that every required child
 * view exists and wraps them in an AboutBinding. onViewCreated then writes the version label and
 * attaches click and long-click listeners to the cards and buttons. The binding lives only from
 * onCreateView to onDestroyView, which clears it, so binding may be read only in between.
 * Options-menu handling is switched on in onCreateView, so onPrepareOptionsMenu then hides the
 * reboot and reset items for this screen.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBindings
import app.binding.AboutBinding
import app.scripts.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.brarenor.lspeed.jupryan.activities.MainActivity
import com.brarenor.lspeedv2.jupryao.R

// About App Fragment

class AboutFragment : BaseFragment() {

	/**
	 * Set only once every view lookup succeeds, and cleared in onDestroyView; read through
	 * binding, which throws if used outside that span.
	 */
	var _binding: AboutBinding? = null
	private val binding get() = _binding!!
	@JvmField var launchIntent: Intent? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Initialize toolbar
		val actionBar = (hostActivity as MainActivity).supportActionBar
		// The host must be MainActivity with a support action bar, otherwise the cast or the !!
		// throws before any layout is inflated.
		actionBar!!.show()
		actionBar.setTitle(getString(R.string.about))

		// Inflate the layout for this fragment
		val view = inflater.inflate(R.layout.fragment_about, container, false)

		// Look up every required view; the first missing one is reported by its ID
		var id = R.id.alda
		// id always holds the lookup in progress, so a null result makes return@run leave the
		// block with id naming that view; for example, a missing changelog card leaves
		// R.id.changelog, and the code after the block reports its resource name.
		run {
			val secondCreditsCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.betaVersion
			val betaVersion = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.changelog
			val changelog = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.christoffer
			val fifthCreditsCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.debuffer
			val sixthCreditsCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.f4
			val thirdCreditsCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.facebook_lspeed
			val facebookLspeed = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
			id = R.id.invite_friends
			val inviteFriends = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
			id = R.id.paget96
			val firstCreditsCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.peter
			val fourthCreditsCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.reddit
			val reddit = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
			id = R.id.senthil360
			val seventhCreditsCard = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.translation
			val translation = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
			id = R.id.version_name
			val versionName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
			id = R.id.xda_lspeed
			val xdaLspeed = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run

			// The layout's top-level view must be a FrameLayout or this cast throws.
			_binding = AboutBinding(
				view as FrameLayout, secondCreditsCard, betaVersion, changelog, fifthCreditsCard,
				sixthCreditsCard, thirdCreditsCard, facebookLspeed, inviteFriends, firstCreditsCard,
				fourthCreditsCard, reddit, seventhCreditsCard, translation, versionName, xdaLspeed
			)

			// Set has Options Menu
			setHasOptionsMenu(true)

			// Returning here skips the error path below, which runs only when a lookup failed.
			return binding.root
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Set version
		binding.versionName.text = String.format("v%s", "2.6.1.0")

		// Links
		binding.inviteFriends.setOnClickListener(LinkClickListener(this, 0))
		// Across these views, LinkClickListener and AboutLinksClickListener each receive every
		// index from 0 to 6 exactly once, so an index is unique only together with its listener
		// class.
		binding.firstCreditsCard.setOnClickListener(AboutLinksClickListener(this, 2))
		binding.secondCreditsCard.setOnClickListener(LinkClickListener(this, 3))
		binding.thirdCreditsCard.setOnClickListener(AboutLinksClickListener(this, 3))
		binding.fourthCreditsCard.setOnClickListener(LinkClickListener(this, 4))
		binding.fifthCreditsCard.setOnClickListener(AboutLinksClickListener(this, 4))
		binding.sixthCreditsCard.setOnClickListener(LinkClickListener(this, 5))
		binding.seventhCreditsCard.setOnClickListener(AboutLinksClickListener(this, 5))
		binding.xdaLspeed.setOnClickListener(LinkClickListener(this, 6))
		binding.reddit.setOnClickListener(AboutLinksClickListener(this, 6))
		binding.facebookLspeed.setOnClickListener(AboutLinksClickListener(this, 0))
		binding.betaVersion.setOnClickListener(LinkClickListener(this, 1))
		binding.changelog.setOnClickListener(AboutLinksClickListener(this, 1))
		binding.translation.setOnClickListener(LinkClickListener(this, 2))

		// Easter eggs
		binding.firstCreditsCard.setOnLongClickListener(EasterEggLongClickListener(this, 0))
		// Long clicks alternate between EasterEggLongClickListener on the first, third and fifth
		// credit cards and JokeLongClickListener on the second, fourth and sixth, each class
		// taking indexes 0 to 2; the seventh card has no long-click handler.
		binding.secondCreditsCard.setOnLongClickListener(JokeLongClickListener(this, 0))
		binding.thirdCreditsCard.setOnLongClickListener(EasterEggLongClickListener(this, 1))
		binding.fourthCreditsCard.setOnLongClickListener(JokeLongClickListener(this, 1))
		binding.fifthCreditsCard.setOnLongClickListener(EasterEggLongClickListener(this, 2))
		binding.sixthCreditsCard.setOnLongClickListener(JokeLongClickListener(this, 2))
	}


	override fun onDestroyView() {
		super.onDestroyView()

		// Dropping the binding lets the destroyed view hierarchy be collected while the fragment
		// itself may live on, for example on the back stack.
		_binding = null
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		// The findItem results are dereferenced directly, so the host's menu must contain both
		// items whenever this screen shows it.
		menu.findItem(R.id.reboot_menu).isVisible = false
		menu.findItem(R.id.action_reset_default).isVisible = false
		super.onPrepareOptionsMenu(menu)
	}

	companion object {

		const val DEFAULT_STATE = 0
	}
}
