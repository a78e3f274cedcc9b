/*
 * Shows a shop screen with two header images and a vertical list of ShopItem rows. onCreateView
 * inflates the data-bound layout, obtains a fragment-scoped ShopViewModel and sets the list's
 * layout manager. onActivityCreated then asks the view model to load, builds the adapter and
 * subscribes to the view model's LiveData. Glide renders the image URLs, and ShopAdapter renders
 * the items.
 */
package com.almero.humiditrak.newarchitecture.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.almero.humiditrak.R
import com.almero.humiditrak.databinding.FragmentShopNewBinding
import com.almero.humiditrak.newarchitecture.base.BaseFragment

import java.util.ArrayList

abstract class BaseNewShopFragment : BaseFragment() {

    //region Members

    private lateinit var binding: FragmentShopNewBinding
    private lateinit var viewModel: ShopViewModel
    /**
     * Serves only as the adapter's initial empty content; setData later swaps in the observed
     * list, so this list itself stays empty.
     */
    private val items = ArrayList<ShopItem>()
    private lateinit var adapter: ShopAdapter

    //endregion

    //region Methods

    private fun initView()
    {
        adapter = ShopAdapter(items)
        binding.shopRv.adapter = adapter
        // Adds a divider between rows; the vertical orientation matches the layout manager set in
        // onCreateView.
        binding.shopRv.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
    }

    //endregion

    //region ViewModel Observers

    private fun observeViewModel() {

        // Glide needs a Context, so if the fragment is detached (context null) the image load is
        // skipped.
        viewModel.leftIvUrl.observe(this, Observer { url ->
            context?.let { ctx ->
                Glide.with(ctx).load(url).into(binding.leftIv)
            }
        })

        viewModel.rightIvUrl.observe(this, Observer { url ->
            context?.let { ctx ->
                Glide.with(ctx).load(url).into(binding.rightIv)
            }
        })

        viewModel.shopItems.observe(this, Observer {
            // The cast depends on the repository emitting an ArrayList, as
            // ShopRepository.getShopItems does.
            adapter.setData(it as ArrayList<ShopItem>)
        })
    }

    //endregion

    //region Overrides

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading starts before the observers exist; LiveData still hands the latest value to each
        // observer once it attaches and the lifecycle is active.
        viewModel.fillShopInfo()
        // Must precede observeViewModel, because the shopItems observer calls the lateinit
        // adapter.
        initView()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.shop_menu, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_shop_new,
                container,
                false
        )

        // Created here so it exists before onActivityCreated uses it; viewModelFactory is
        // inherited from BaseFragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopViewModel::class.java)

        // Without this, onCreateOptionsMenu is not called and shop_menu never appears.
        setHasOptionsMenu(true)

        binding.shopRv.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)

        return binding.root
    }

    //endregion
}
