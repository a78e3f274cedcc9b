/*
 * Profile screen that shows a UserProfileViewModel's avatar, name, email, version text and
 * temperature unit, and turns taps on its rows into view-model calls. onCreate builds the avatar
 * popup before any view exists. onCreateView inflates the binding, gets the view model, and
 * registers observers and click listeners. onViewCreated then asks the view model to fill the
 * page. Activity and permission results go to the popup, which hands a chosen bitmap back through
 * a listener to the view model. A logout signal stops syncing, resets the brand and finishes the
 * host activity.
 */
package com.almero.humiditrak.newarchitecture.profile

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.almero.humiditrak.R
import com.almero.humiditrak.app.AppBrand
import com.almero.humiditrak.app.AppContext
import com.almero.humiditrak.databinding.FragmentUserProfileBinding
import com.almero.humiditrak.newarchitecture.base.BaseFragment
import com.almero.humiditrak.newarchitecture.base.models.TempUnit
import com.almero.humiditrak.newarchitecture.extensions.makeVisibleOrGone
import com.almero.humiditrak.newarchitecture.extensions.startActivity
import com.almero.humiditrak.newarchitecture.sendreport.EmailSender
import com.almero.humiditrak.newarchitecture.utils.showShortToast
import com.almero.humiditrak.utils.ChooseAvatarPopUp

@Suppress("DEPRECATION")
open class BaseUserProfileFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; onViewCreated and every observer and listener below depend on it
     * being set by then.
     */
    private lateinit var viewModel: UserProfileViewModel

    private lateinit var binding: FragmentUserProfileBinding
    private lateinit var chooseAvatarPopup: ChooseAvatarPopUp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pixel size from a dimension resource, used as the popup's maximum avatar size.
        val maxAvatarSize = resources.getDimensionPixelSize(R.dimen.margin_64)
        // Built once per fragment instance, so it outlives view recreation and is ready when the
        // result callbacks below forward to it.
        chooseAvatarPopup = ChooseAvatarPopUp(this, maxAvatarSize)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_profile, container, false)

        // Scoped to this fragment, so a recreated view gets the same view model and its current
        // LiveData values.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[UserProfileViewModel::class.java]
        binding.viewModel = viewModel

        // Observers are registered here, before onViewCreated calls fillPageInfo, so they are
        // already in place when the page is filled.
        observeViewModel()
        setViewListeners()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.fillPageInfo()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Every result is handed to the popup whatever its request code; the popup decides which
        // ones concern it.
        chooseAvatarPopup.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Only the request code and grant results are passed on; the permission names are dropped.
        chooseAvatarPopup.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun observeViewModel() {

        observeUserInfo()
        observeVersionInfo()

        viewModel.tempUnits.observe(viewLifecycleOwner, Observer { tempUnit ->
            tempUnit?.let {
                binding.tempUnitSwitchView.setUnit(it)
            }
        })

        // Only an explicit true acts; false or null leave the screen as it is, and nothing happens
        // if no activity is attached.
        viewModel.isLoggedOut.observe(viewLifecycleOwner, Observer { isLoggedOut ->
            if (isLoggedOut == true) {
                activity?.let { activity ->
                    (AppContext.get(context).applicationComponent.provideSyncController()).apply {
                        this.purchaseSyncController.onLogout()
                    }
                    (activity.applicationContext as AppContext).stopUISyncManager()
                    AppBrand.updateBrand(activity.applicationContext, null)
                    // Finishing the host activity closes the profile screen after the teardown
                    // above.
                    activity.finish()
                }
            }
        })

        // Navigation observers follow the fragment lifecycle and are registered once, so a
        // recreated view does not receive the last navigation again.
        if (!viewModel.nextActivity.hasObservers()) viewModel.nextActivity.observe(this, Observer { nextActivity ->
            nextActivity?.let {
                // If the fragment has no context at that moment, the navigation request is
                // dropped.
                context?.startActivity(it)
            }
        })

        if (!viewModel.contactSupport.hasObservers()) viewModel.contactSupport.observe(this, Observer { mail ->
            mail?.let {
                // The emitted string is the recipient address; the contact_support string serves
                // as both chooser title and subject.
                context?.let { context ->
                    EmailSender(
                            context = context,
                            chooserTitle = context.getString(R.string.contact_support),
                            email = it,
                            subject = context.getString(R.string.contact_support)
                    ).send()
                }
            }
        })

    }

    private fun observeUserInfo() {
        // A null bitmap is passed on as well, so setAvatar can show the default picture.
        viewModel.image.observe(viewLifecycleOwner, Observer { image ->
            setAvatar(image)
        })

        // Null names are skipped, leaving the previous text in place; the email observer below
        // does the same.
        viewModel.name.observe(viewLifecycleOwner, Observer { name ->
            name?.let {
                binding.nameTextView.text = it
            }
        })

        viewModel.email.observe(viewLifecycleOwner, Observer { email ->
            email?.let {
                binding.emailTextView.text = it
            }
        })

    }

    private fun observeVersionInfo() {
        viewModel.versionInfoVisibility.observe(viewLifecycleOwner, Observer { value ->
            value?.let {
                binding.versionInfoTextView.makeVisibleOrGone(it)
            }
        })

        viewModel.versionInfo.observe(viewLifecycleOwner, Observer { version ->
            version?.let {
                binding.versionInfoTextView.text = it
            }
        })

    }

    /**
     * A non-null bitmap is shown directly; null falls back to the default avatar drawable.
     */
    private fun setAvatar(image: Bitmap?) {
        binding.avatarImageView.apply {
            if (image != null) {
                setImageBitmap(image)
            } else {
                val drawable = context?.getDrawable(R.drawable.user_avatar_default)
                setImageDrawable(drawable)
            }
        }
    }

    private fun setAvatarChooserListener() {
        // The popup's listener is set again on each tap, so whatever it reports, null included,
        // goes to onAvatarChosen.
        binding.avatarImageView.setOnClickListener { view ->
            chooseAvatarPopup.listener = (object : ChooseAvatarPopUp.Listener {
                override fun onAvatarChosen(avatar: Bitmap?) {
                    viewModel.onAvatarChosen(avatar)
                }
            })
            // The binding root is cast to ViewGroup, so the layout's root element must be a
            // ViewGroup.
            chooseAvatarPopup.showPopupWindow(view, binding.root as ViewGroup)
        }
    }

    private fun setTempUnitSwitcherListener() {
        // Each switch change is reported to the view model as the newly selected TempUnit.
        binding.tempUnitSwitchView.listener = object : UnitSwitchView.Listener {
            override fun onUnitSelected(unit: TempUnit) {
                viewModel.onTempUnitsChanged(unit)
            }
        }
    }

    private fun setViewListeners() {

        setAvatarChooserListener()
        setTempUnitSwitcherListener()

        binding.apply {

            whatsNewContainer.setOnClickListener {
                // The this@ label is needed because the binding has its own viewModel property
                // inside apply.
                this@BaseUserProfileFragment.viewModel.openWhatsNew()
            }
            purchaseHistoryContainer.setOnClickListener { v ->
                context?.let {
                    showShortToast(it, "Purchase History")
                }
            }
            paymentInfoContainer.setOnClickListener { v ->
                context?.let {
                    showShortToast(it, "Payment Info")
                }
            }
            customerSupportContainer.setOnClickListener {
                this@BaseUserProfileFragment.viewModel.openCustomerSupport()
            }
            faqContainer.setOnClickListener { v ->
                context?.let {
                    showShortToast(it, "FAQ")
                }
            }
            // The logout itself happens in the isLoggedOut observer once the view model reports
            // true.
            signOutContainer.setOnClickListener {
                this@BaseUserProfileFragment.viewModel.logOut()
            }

        }

    }

}
