/*
 * Supplies the rows of a RecyclerView side menu from a branding configuration. The configured menu
 * items are filtered, each remaining item's cell type selects a row layout, and that layout id is
 * also the view type that decides which inner holder is created. Each holder's bind reads mappers
 * from the adapter's current brandingConfiguration and applies them to its views, so
 * setBrandingConfiguration re-filters the items and rebinds every row. The units row also reads
 * the adapter's units value, writes BaseConfig.in_celsius and passes switch changes to the
 * listener given at construction.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.branding.BrandingMenuItem;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.my_instruments.IMyInstrumentBriefListPresenter;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentLeftMenuBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.adapter.view_holder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentLeftMenuAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The items actually shown: always the filtered copy of the configuration's list, rebuilt each
     * time the configuration is replaced.
     */
    private List<BrandingMenuItem> menuItems;
    /**
     * Read only by the units row: 0 checks the switch and sets in_celsius to true, and any other
     * value does the opposite.
     */
    private int units;
    /**
     * Receives every switch change from the units row before that row recolors its labels.
     */
    private final CompoundButton.OnCheckedChangeListener listener;
    /**
     * Used only for the selected and unselected label colors of the units row.
     */
    private final IMyInstrumentBriefListPresenter presenter;
    private MyInstrumentLeftMenuBrandingConfiguration brandingConfiguration;

    public InstrumentLeftMenuAdapter(int units, CompoundButton.OnCheckedChangeListener listener,
                                     IMyInstrumentBriefListPresenter presenter,
                                     MyInstrumentLeftMenuBrandingConfiguration brandingConfiguration) {
        // brandingConfiguration has to be assigned before getFiltered runs, because shouldHideItem
        // reads it.
        this.brandingConfiguration = brandingConfiguration;
        this.menuItems = getFiltered(brandingConfiguration.getMenuItems());
        this.presenter = presenter;
        this.units = units;
        this.listener = listener;
    }

    /**
     * Copies the list so the configuration's own list is left untouched, then removes at most one
     * item, the first one shouldHideItem accepts. The break right after remove ends the for-each
     * loop before its iterator touches the changed list, which would otherwise throw
     * ConcurrentModificationException. Example: [units, shop, faq] with the shop hidden gives
     * [units, faq].
     */
    private List<BrandingMenuItem> getFiltered(List<BrandingMenuItem> menuItems) {
        List<BrandingMenuItem> filtered = new ArrayList<>(menuItems);
        for (BrandingMenuItem menuItem : filtered) {
            if (shouldHideItem(menuItem)) {
                filtered.remove(menuItem);
                break;
            }
        }

        return filtered;
    }

    /**
     * Only the shop item can be hidden, and only when the configuration allows it; cellType must
     * equal "shop" exactly, with case. In that case the item is hidden when there are no
     * containers at all, or when every container counts as custom-branded.
     */
    private boolean shouldHideItem(BrandingMenuItem menuItem) {
        if (menuItem.cellType.equals(CellTypes.SHOP) && brandingConfiguration.isShopCanBeHidden()) {
            List<Container> containers = SystemManager.shared().getContainerManager().getContainers();
            if (containers.isEmpty()) {
                return true;
            }
            return areAllBrandsCustom(containers);
        }
        return false;
    }

    /**
     * Returns false at the first container whose metadata is null or whose brand value is in the
     * configuration's brand names. Containers with no brand key, with a brand not in that list, or
     * whose brand throws JSONException are skipped. Example: a container whose brand is absent
     * from the list, followed by one with null metadata, returns false at the second. An empty
     * list returns true, but shouldHideItem handles that case first.
     */
    private boolean areAllBrandsCustom(List<Container> containers) {
        List<String> wellKnownBrandNames = brandingConfiguration.getBrandNames();
        // Metadata is searched for the upper-cased form of the branding constant; has and
        // getString match keys exactly.
        String brandFieldKey = BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_BRAND.toUpperCase();
        for (Container container : containers) {
            try {
                JSONObject metadata = container.getMetadata();
                if (metadata != null) {
                    if (!metadata.has(brandFieldKey)) {
                        //container has no brand metadata
                        continue;
                    }
                    // getString throws JSONException when the value cannot be read as a string,
                    // which sends the container to the catch below and treats it as custom.
                    if (!wellKnownBrandNames.contains(container.getMetadata().getString(brandFieldKey))) {
                        //container has custom brand
                        continue;
                    }
                }
                //container brand is well known or has no metadata
                return false;
            } catch (JSONException e) {
                //unreadable brand metadata - treated as custom brand
            }
        }
        // Reached only when no container had null metadata or a known brand.
        return true;
    }

    public MyInstrumentLeftMenuBrandingConfiguration getBrandingConfiguration() {
        return brandingConfiguration;
    }

    @Override
    public int getItemCount() {
        // The count comes from the filtered list, so a hidden shop item moves every later row up
        // one position.
        return menuItems.size();
    }

    private View createView(ViewGroup parent, @LayoutRes int cellType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself; the parent
        // is still passed so the root gets its layout params.
        return LayoutInflater.from(parent.getContext()).inflate(cellType, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The row's layout resource id is returned as its view type, so onCreateViewHolder can
        // inflate it directly and switch on it. Cell types are compared ignoring case here, so
        // "FAQ" and "faq" get the same row.
        if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.UNITS))
            return R.layout.units_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.ACCOUNT))
            return R.layout.account_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.SHOP))
            return R.layout.shop_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.CARE))
            return R.layout.care_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.FAQ))
            return R.layout.faq_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.CONTACT_SUPPORT))
            return R.layout.support_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.WHATS_NEW))
            return R.layout.whats_new_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.LOGOUT))
            return R.layout.logout_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.RECONNECT))
            return R.layout.reconnect_item;
        else if (menuItems.get(position).cellType.equalsIgnoreCase(CellTypes.REFRESH_BLE_TEST))
            return R.layout.refresh_ble_test_item;
        // Any cell type that matches none of the above gets the unknown layout and an empty
        // holder.
        return R.layout.unknown_item;
    }

    public void setBrandingConfiguration(MyInstrumentLeftMenuBrandingConfiguration brandingConfiguration) {
        // Filtering is redone against the new configuration, and every row is redrawn because each
        // holder reads the adapter's current configuration in bind.
        this.brandingConfiguration = brandingConfiguration;
        menuItems = getFiltered(brandingConfiguration.getMenuItems());
        notifyDataSetChanged();
    }

    public void setUnits(int units) {
        this.units = units;
        // Only the units row uses this value, but notifyDataSetChanged rebinds every row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // The position is not needed: each holder's content comes from its own type and the
        // adapter's fields.
        baseViewHolder.bind();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = createView(parent, viewType);
        view.setTag(viewType);
        BaseViewHolder baseViewHolder;

        // The cases must cover the same layout ids that getItemViewType returns; an id missing
        // here falls to the empty unknown holder.
        switch (viewType) {
            case R.layout.account_item:
                baseViewHolder = new ViewHolderAccount(view);
                break;
            case R.layout.units_item:
                baseViewHolder = new ViewHolderUnits(view);
                break;
            case R.layout.shop_item:
                baseViewHolder = new ViewHolderShop(view);
                break;
            case R.layout.care_item:
                baseViewHolder = new ViewHolderCare(view);
                break;
            case R.layout.faq_item:
                baseViewHolder = new ViewHolderFAQ(view);
                break;
            case R.layout.support_item:
                baseViewHolder = new ViewHolderSupport(view);
                break;
            case R.layout.whats_new_item:
                baseViewHolder = new ViewHolderWhatIsNew(view);
                break;
            case R.layout.logout_item:
                baseViewHolder = new ViewHolderLogout(view);
                break;
            case R.layout.reconnect_item:
                baseViewHolder = new ViewHolderReconnect(view);
                break;
            case R.layout.refresh_ble_test_item:
                baseViewHolder = new ViewHolderRefreshBleTest(view);
                break;
            default:
                baseViewHolder = new ViewHolderUnknown(view);
                break;
        }

        return baseViewHolder;
    }

    /**
     * The cell type strings expected in branding menu items: getItemViewType matches them ignoring
     * case, while shouldHideItem needs SHOP to match exactly.
     */
    static class CellTypes {
        static final String UNITS = "units";
        static final String ACCOUNT = "account";
        static final String SHOP = "shop";

        static final String CARE = "care";
        static final String FAQ = "faq";
        static final String CONTACT_SUPPORT = "contactSupport";

        static final String WHATS_NEW = "whatsNew";
        static final String LOGOUT = "logout";
        static final String RECONNECT = "reconnect";
        static final String REFRESH_BLE_TEST = "refresh_ble_test";
    }

    /**
     * Non-static, so bind reads the enclosing adapter's brandingConfiguration and a replaced
     * configuration applies on the next rebind. The bound fields are not private because the
     * generated binding class assigns them directly.
     */
    class ViewHolderAccount extends BaseViewHolder {
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;

        ViewHolderAccount(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Icon, label and separator each get their own mapper; the separator uses the shared
            // default mapper, as most rows do.
            brandingConfiguration.getMenuMyAccountImageMapper().applyBranding(iconImageView);
            brandingConfiguration.getMenuMyAccountMapper().applyBranding(textView);
            brandingConfiguration.getSeparatorMapper().applyBranding(tv_underline);
        }
    }

    class ViewHolderShop extends BaseViewHolder {
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;

        ViewHolderShop(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Branded in the same way as the account row, with shop-specific icon and label
            // mappers.
            brandingConfiguration.getMenuShopImageMapper().applyBranding(iconImageView);
            brandingConfiguration.getMenuShopMapper().applyBranding(textView);
            brandingConfiguration.getSeparatorMapper().applyBranding(tv_underline);
        }
    }

    class ViewHolderCare extends BaseViewHolder {
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.tv_underline)
        BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        ImageView iconImageView;

        ViewHolderCare(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Here the label is branded before the icon; the mappers act on separate views, so the
            // order does not matter.
            brandingConfiguration.getMenuCareMapper().applyBranding(textView);
            brandingConfiguration.getMenuCareImageMapper().applyBranding(iconImageView);
            brandingConfiguration.getSeparatorMapper().applyBranding(tv_underline);
        }
    }

    class ViewHolderFAQ extends BaseViewHolder {
        @BindView(R.id.container)
        protected ViewGroup container;
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;

        ViewHolderFAQ(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            brandingConfiguration.getMenuFaqImageMapper().applyBranding(iconImageView);
            // Unlike most rows, the FAQ row also brands its container, using the odd-row mapper
            // that the units row uses too.
            brandingConfiguration.getOddRowContainerMapper().applyBranding(container);
            brandingConfiguration.getMenuFaqMapper().applyBranding(textView);
            brandingConfiguration.getSeparatorMapper().applyBranding(tv_underline);
        }
    }

    class ViewHolderSupport extends BaseViewHolder {
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;

        ViewHolderSupport(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            brandingConfiguration.getMenuContactSupportMapper().applyBranding(textView);
            brandingConfiguration.getSeparatorMapper().applyBranding(tv_underline);
            // The icon is branded last, after the separator; each mapper touches only its own
            // view.
            brandingConfiguration.getMenuSupportImageMapper().applyBranding(iconImageView);
        }
    }

    class ViewHolderWhatIsNew extends BaseViewHolder {
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;

        ViewHolderWhatIsNew(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            brandingConfiguration.getMenuWhatsNewImageMapper().applyBranding(iconImageView);
            // The label uses getMenuWhatsNewtMapper under that exact name, which the configuration
            // class must keep.
            brandingConfiguration.getMenuWhatsNewtMapper().applyBranding(textView);
            brandingConfiguration.getSeparatorMapper().applyBranding(tv_underline);
        }
    }

    class ViewHolderLogout extends BaseViewHolder {
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;

        ViewHolderLogout(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            brandingConfiguration.getMenuLogoutImageMapper().applyBranding(iconImageView);
            brandingConfiguration.getMenuLogoutMapper().applyBranding(textView);
            // The separator uses the mapper looked up with the logout branding key instead of the
            // default separator mapper.
            String brandingKey = BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_LOGOUT;
            brandingConfiguration.getSeparatorMapper(brandingKey).applyBranding(tv_underline);
        }
    }

    class ViewHolderReconnect extends BaseViewHolder {
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;
        @BindView(R.id.leftMenuItemContainer)
        ViewGroup leftMenuItemContainer;

        ViewHolderReconnect(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Outside beta builds the whole row is hidden through its container and nothing is
            // branded. In beta builds it is branded with the reconnect mappers and the logout
            // separator key.
            if (AppConfig.APP_IS_BETA) {
                brandingConfiguration.getMenuReconnectImageMapper().applyBranding(iconImageView);
                brandingConfiguration.getMenuReconnectMapper().applyBranding(textView);
                String brandingKey = BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_LOGOUT;
                brandingConfiguration.getSeparatorMapper(brandingKey).applyBranding(tv_underline);
            } else {
                leftMenuItemContainer.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolderRefreshBleTest extends BaseViewHolder {
        @BindView(R.id.textView)
        protected TextView textView;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;
        @BindView(R.id.leftMenuItemContainer)
        ViewGroup leftMenuItemContainer;

        ViewHolderRefreshBleTest(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Same beta gate and branding as the reconnect row, reusing the reconnect icon and
            // text mappers.
            if (AppConfig.APP_IS_BETA) {
                brandingConfiguration.getMenuReconnectImageMapper().applyBranding(iconImageView);
                brandingConfiguration.getMenuReconnectMapper().applyBranding(textView);
                String brandingKey = BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_LOGOUT;
                brandingConfiguration.getSeparatorMapper(brandingKey).applyBranding(tv_underline);
                // Runs after the text mapper, so this fixed label is what stays on the row even if
                // that mapper also sets text.
                textView.setText("Refresh BLE - Test");
            } else {
                leftMenuItemContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for any unmatched cell type: the unknown layout is shown as inflated, and bind does
     * nothing.
     */
    class ViewHolderUnknown extends BaseViewHolder {

        ViewHolderUnknown(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
        }
    }

    /**
     * Holder for the temperature units row. It shows the adapter's units value when bound, and it
     * also serves as the switch's own listener so it can pass each change on and recolor the
     * labels.
     */
    class ViewHolderUnits extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.tv_units)
        protected TextView tv_units;
        @BindView(R.id.tv_units_f)
        protected TextView tv_units_f;
        @BindView(R.id.tv_units_c)
        protected TextView tv_units_c;
        @BindView(R.id.container)
        protected ViewGroup container;
        @BindView(R.id.ctm_sb_units)
        protected SwitchButton ctm_sb_units;
        @BindView(R.id.tv_underline)
        protected BSUnderline tv_underline;
        @BindView(R.id.iconImageView)
        protected ImageView iconImageView;

        ViewHolderUnits(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // units 0 checks the switch, gives the F label the selected color and the C label the
            // unselected one, and sets the global in_celsius flag to true; any other value
            // reverses all three. Every bind of this row overwrites BaseConfig.in_celsius.
            if (units == 0) {
                ctm_sb_units.setCheckedImmediately(true);
                tv_units_f.setTextColor(presenter.getUnitsSelectedColor());
                tv_units_c.setTextColor(presenter.getUnitsUnselectedColor());
                BaseConfig.in_celsius = true;
            } else {
                ctm_sb_units.setCheckedImmediately(false);
                tv_units_f.setTextColor(presenter.getUnitsUnselectedColor());
                tv_units_c.setTextColor(presenter.getUnitsSelectedColor());
                BaseConfig.in_celsius = false;
            }
            // On a newly created holder no listener is attached yet when the initial state is set
            // above.
            ctm_sb_units.setOnCheckedChangeListener(this);

            // Branding runs after the state is set; the two unit labels share one unit mapper,
            // then the switch and separator get theirs.
            brandingConfiguration.getOddRowContainerMapper().applyBranding(container);
            brandingConfiguration.getMenuUnitsMapper().applyBranding(tv_units);
            brandingConfiguration.getMenuUnitsImageMapper().applyBranding(iconImageView);
            brandingConfiguration.getUnitMapper().applyBranding(tv_units_c);
            brandingConfiguration.getUnitMapper().applyBranding(tv_units_f);
            brandingConfiguration.getSwitchButtonMapper().applyBranding(ctm_sb_units);
            brandingConfiguration.getSeparatorMapper().applyBranding(tv_underline);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The outer listener is told first. The labels are then recolored with the same
            // mapping bind uses: checked gives F the selected color, unchecked gives it to C. The
            // adapter's units field is not changed here, so a later rebind shows units again.
            listener.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                tv_units_f.setTextColor(presenter.getUnitsSelectedColor());
                tv_units_c.setTextColor(presenter.getUnitsUnselectedColor());
            } else {
                tv_units_f.setTextColor(presenter.getUnitsUnselectedColor());
                tv_units_c.setTextColor(presenter.getUnitsSelectedColor());
            }
        }
    }
}
