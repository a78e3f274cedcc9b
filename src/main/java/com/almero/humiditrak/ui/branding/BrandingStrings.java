/*
 * Holds, as public static String fields, the literal texts of brand identifiers, feature names,
 * container metadata field names, per-screen user interface settings, colour names and font names.
 * Nothing here reads, parses or checks data. Each field only holds a string literal, and any match
 * against it is by exact text, so case, hyphens and underscores all count. The constant names
 * carry long path-like prefixes, but the values are bare words, so a key's grouping comes only
 * from where the caller looks it up. Many values repeat under different constant names, and
 * because no field is final, any code can reassign one and every later reader then sees the new
 * text.
 */
package com.almero.humiditrak.ui.branding;

/**
 * All members are static and no constructor is declared, so Java supplies a public no-argument
 * one, and an instance would hold no state of its own. Because no field is final, none is a
 * compile-time constant. None can be used as a case label in a switch statement. Other classes
 * read each value from the field at run time instead of having the literal copied in when they are
 * compiled. Strings built at run time are generally distinct objects from these literals, so
 * comparisons need equals rather than ==.
 */
public class BrandingStrings {

    /**
     * Brand identifiers. Their capitalisation differs from RALROVO below, so comparisons must
     * use the exact text given here.
     */
    public static String HUMIDITRAK = "Humiditrak";
    /**
     * "SafeAndSound" has no spaces, so a spaced form such as "Safe And Sound" never equals it
     * under String.equals. All four brand values start with an upper-case letter.
     */
    public static String BOVEDA = "Boveda";
    public static String TAYLOR = "Taylor";
    public static String SAFEANDSOUND = "SafeAndSound";

    public static String RALROVO = "ralrovo";
    /**
     * "Humiditrak2" differs from HUMIDITRAK only by the trailing digit. So equals against
     * "Humiditrak" is false for it, while startsWith("Humiditrak") is true for both values.
     */
    public static String HUMIDITRAK_2 = "Humiditrak2";

    /**
     * No value in the FEATURES_ group carries "features" as a prefix. FEATURES_CALIBRATION is just
     * "calibration", so it would equally match an entry of that name anywhere; only the object
     * searched keeps feature keys apart.
     */
    public static String FEATURES = "features";
    public static String FEATURES_CALIBRATION = "calibration";
    public static String FEATURES_MTA = "mta";
    public static String FEATURES_OTAU = "otau";
    public static String FEATURES_PURCHASING = "purchasing";
    /**
     * Lookups match the stored value letter for letter, so the constant's name is no guide to how
     * the key is spelled.
     */
    public static String FEATURES_USE_REORDER_PROFILE_ONLY = "purchsingReorderProfileOnly";
    public static String FEATURES_LOW_BATTERY_TYPE_INSTRUCTION = "lowBatteryInstructions";
    public static String FEATURES_QUANTITY_AVAILABLE = "quantityAvailable";
    public static String FEATURES_SETTINGS_AT_THE_END_OF_LINKING = "settingsAtTheEndOfLinking";
    /**
     * This key and the TYPE_NAME, TYPE_FIELDS, FIELD_NAME and FIELD_TYPE keys below describe named
     * types and their fields. The shown code fixes none of the nesting; it only supplies the leaf
     * texts.
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES = "containerMetadataTypes";
    public static String FEATURES_DEFAULT_CONTAINER_NAME = "defaultContainerName";
    public static String FEATURES_LINK_DIALOG = "linkDialog";
    public static String FEATURES_CONFIRM_LOGOUT = "confirmLogout";
    /**
     * These three field-type texts and the six at the "string" to "stringWithButton" group further
     * down make nine field-type values in all. Their constant names use FIELDS_TYPE_ here and
     * FIELD_TYPE_ there, so a search by one prefix finds only part of the set.
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELDS_TYPE_SWITCH = "switch";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELDS_TYPE_SPACER = "spacer";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELDS_TYPE_INSTRUCTION = "instruction";

    /**
     * "typeName" and "typeFields" are distinct from "fieldName" and "fieldType" below, so a type
     * entry and a field entry can be told apart by which of these keys they carry.
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES_TYPE_NAME = "typeName";
    public static String FEATURES_CONTAINER_METADATA_TYPES_TYPE_FIELDS = "typeFields";

    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_NAME = "fieldName";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE = "fieldType";

    /**
     * Both values end in "Enabled", unlike the humidity and temperature keys that follow.
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES_MOTION = "motionEnabled";
    public static String FEATURES_CONTAINER_METADATA_TYPES_PROXIMITY = "proximityEnabled";

    /**
     * The humidity keys spell "humidity" in full, while their temperature counterparts do not keep
     * one form. Building keys by prefix plus suffix works for humidity: "humidity" + "High" gives
     * "humidityHigh".
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_HIGH = "humidityHigh";
    public static String FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_LOW = "humidityLow";
    public static String FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_REMINDER_TIME_DEFAULT_BY_CONFIG = "humidityReminderTimeDefault";
    public static String FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_AVERAGING_WINDOW_DEFAULT_BY_CONFIG = "humidityAveragingWindowDefault";

    /**
     * The high and low keys use "temp" while the reminder and averaging keys use "temperature". So
     * "temp" + "ReminderTimeDefault" gives "tempReminderTimeDefault", which does not equal
     * "temperatureReminderTimeDefault".
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES_TEMP_HIGH = "tempHigh";
    public static String FEATURES_CONTAINER_METADATA_TYPES_TEMP_LOW = "tempLow";
    public static String FEATURES_CONTAINER_METADATA_TYPES_TEMPERATURE_REMINDER_TIME_DEFAULT_BY_CONFIG = "temperatureReminderTimeDefault";
    public static String FEATURES_CONTAINER_METADATA_TYPES_TEMPERATURE_AVERAGING_WINDOW_DEFAULT_BY_CONFIG = "temperatureAveragingWindowDefault";

    /**
     * "stringWithButton" begins with "string", so a startsWith("string") test would match both
     * this value and FIELD_TYPE_STRING_WITH_BUTTON. Telling them apart needs equals.
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_STRING = "string";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_DATE = "date";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_NUMBER = "number";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_SELECTION = "selection";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_BRAND = "brand";
    public static String FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE_STRING_WITH_BUTTON = "stringWithButton";

    /**
     * Both are plain words with no type or field prefix, so they match any entry named
     * "placeholder" or "required" in whatever object is searched.
     */
    public static String FEATURES_CONTAINER_METADATA_TYPES_PLACEHOLDER = "placeholder";
    public static String FEATURES_CONTAINER_METADATA_TYPES_REQUIRED = "required";

    /**
     * "containerBrands" heads the brand-entry keys from here to "shopItemImageName". Only the last
     * three share the "shopItem" prefix; the others carry no common prefix.
     */
    public static String FEATURES_CONTAINER_METADATA_BRAND_TYPE_FIELDS = "containerBrands";
    public static String FEATURES_CONTAINER_METADATA_BRAND_NAME = "brandName";
    public static String FEATURES_CONTAINER_METADATA_BRAND_IMAGE_NAME = "logoImageName";
    public static String FEATURES_CONTAINER_METADATA_BRAND_HEX = "containerIconBackgroundColorHex";
    public static String FEATURES_CONTAINER_METADATA_BRAND_ICONE_NAME = "containerIconName";
    /**
     * "shopURL" ends in upper-case "URL" while "learnMoreUrl" ends in "Url". A key spelled
     * "shopUrl" therefore does not equal this value under the case-sensitive equals.
     */
    public static String FEATURES_CONTAINER_METADATA_BRAND_SHOP_URL = "shopURL";
    public static String FEATURES_CONTAINER_METADATA_BAEND_LEARN_MORE_URL = "learnMoreUrl";

    /**
     * The constant names here vary in form, but all three values begin with "shopItem". This is
     * the exact text a match must use.
     */
    public static String FEATURES_CONTAINER_METADATA_BRAND_ITEM_TIRLE_NAME = "shopItemTitle";
    public static String FEATURES_CONTAINER_METADATA_BRAND_SHOP_ITEM_SUBTITLE = "shopItemSubtitle";
    public static String FEATURES_CONTAINER_METADATA_BRAND_ITEM_IMAGE_NAME = "shopItemImageName";

    /**
     * A single key, "storeVendor", unrelated by text to the brand or feature groups around it.
     */
    public static String VENDOR_ID_STRING = "storeVendor";

    /**
     * Battery, temperature and impact each have a normal icon key here and an incident icon key
     * below, making six keys, with one general key after them for seven. The constant names say
     * ALERT where the values say "Incident".
     */
    public static String USER_INTERFACT_SUMMARY_INCIDENT_BATTERY_NORMAL_ICON = "batteryNormalIcon";
    public static String USER_INTERFACT_SUMMARY_INCIDENT_TEMPERATURE_NORMAL_ICON = "temperatureNormalIcon";
    public static String USER_INTERFACT_SUMMARY_INCIDENT_IMPACT_NORMAL_ICON = "impactNormalIcon";

    public static String USER_INTERFACT_SUMMARY_INCIDENT_BATTERY_ALERT_ICON = "batteryIncidentIcon";
    public static String USER_INTERFACT_SUMMARY_INCIDENT_TEMPERATURE_ALERT_ICON = "temperatureIncidentIcon";
    public static String USER_INTERFACT_SUMMARY_INCIDENT_IMPACT_ALERT_ICON = "impactIncidentIcon";

    /**
     * The general key puts "incident" first, unlike the six keys above where it follows the
     * category. So it cannot be built as category + state + "Icon".
     */
    public static String USER_INTERFACT_SUMMARY_INCIDENT_GENERAL_ALERT_ICON = "incidentGeneralAlertIcon";

    /**
     * Root text "userInterface". The many USER_INTERFACE_ constants below hold only their leaf
     * words and never include this text.
     */
    public static String USER_INTERFACE = "userInterface";

    public static String USER_INTERFACE_SUB_VIEW = "subView";
    public static String USER_INTERFACE_STYLE = "style";
    /**
     * "viewType" is also the value of LEFT_SIDE_VIEW_TYPE, HOME_VIEW_VIEW_TYPE and
     * SUMMARY_VIEW_TYPE, four constants with one text. Which screen's setting is read depends only
     * on the object it is looked up in.
     */
    public static String USER_INTERFACE_VIEW_TYPE = "viewType";
    public static String USER_INTERFACE_NAVIGATION_VIEW = "navigation";
    public static String USER_INTERFACE_MOTION_VIEW = "motionAlertsView";
    public static String USER_INTERFACE_IMPACT_VIEW = "impactAlertsView";
    /**
     * These cell configuration keys share plain words with other groups: "titleFont" also appears
     * under the link view and incidents groups, and "subtitleFontSize" under the settings menu
     * items.
     */
    public static String USER_INTERFACE_CELL_CONFIG_TITLE_FONT = "titleFont";
    public static String USER_INTERFACE_CELL_CONFIG_TITLE_FONT_SIZE = "titleFontSize";
    public static String USER_INTERFACE_CELL_CONFIG_TITLE_COLOR = "titleColor";
    public static String USER_INTERFACE_CELL_CONFIG_SUBTITLE_FONT = "subtitleFont";
    public static String USER_INTERFACE_CELL_CONFIG_SUBTITLE_FONT_SIZE = "subtitleFontSize";
    public static String USER_INTERFACE_CELL_CONFIG_SUBTITLE_COLOR = "subtitleColor";
    public static String USER_INTERFACE_CELL_CONFIG_SUBTITLE_BACKGROUND_COLOR = "subtitleBackgroundColor";
    public static String USER_INTERFACE_CELL_CONFIG_SUBTITLE_RIGHT_ALIGNED = "subtitleRightAligned";
    public static String USER_INTERFACE_CELL_CONFIG_HEIGHT = "height";
    public static String USER_INTERFACE_CELL_CONFIG_INFO_TITLE_FONT_SIZE = "infoTitleFontSize";
    /**
     * "fonts" and "colors" are section names, while the font and colour names themselves are kept
     * near the end of the class.
     */
    public static String USER_INTERFACE_FONTS = "fonts";
    public static String USER_INTERFACE_COLORS = "colors";
    /**
     * "grey86", "grey36" and "grey2" use "grey", while the neighbouring keys use "Gray". "grey36"
     * and "grey2" are also the values of USER_INTERFACE_COLOR_GREY_36 and
     * USER_INTERFACE_COLOR_GREY2, so those pairs match the same entry.
     */
    public static String USER_INTERFACE_DIVIDER_GRAY_COLOR = "dividerGray";
    public static String USER_INTERFACE_TAYLOR_RED_COLOR = "taylorRed";
    public static String USER_INTERFACE_TAYLOR_GREEN_COLOR = "taylorGreen";
    public static String USER_INTERFACE_TAYLOR_GRAY_COLOR = "taylorGray";
    public static String USER_INTERFACE_TAYLOR_DARK_GRAY_COLOR = "taylorDarkGray";
    public static String USER_INTERFACE_GRAY_86_COLOR = "grey86";
    public static String USER_INTERFACE_GRAY_36_COLOR = "grey36";
    public static String USER_INTERFACE_GRAY_2_COLOR = "grey2";
    /**
     * "leftSideView" heads the side-menu keys. They reuse common words, such as
     * "backgroundImageName", "viewType", "textColor", "borderColor", "title", "cellType",
     * "imageName", "separatorHeight", "separatorDashed" and "separatorColor", that other screens
     * also use.
     */
    public static String USER_INTERFACE_LEFT_SIDE_VIEW = "leftSideView";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_DEFAULT_ACCOUNT_IMAGE = "defaultAccountImage";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_BACKGROUND_IMAGE_NAME = "backgroundImageName";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_DEFAULT_ACCOUNT_IMAGE_COLOR_FILTER = "defaultAccountImageColorFilter";
    /**
     * The ten menu identifiers run from "units" to "shop". MY_ACCOUNT maps to just "account", so a
     * comparison against "myAccount" fails.
     */
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_UNITS = "units";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_TAGS = "tags";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CARE = "care";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_MY_ACCOUNT = "account";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_WHATS_NEW = "whatsNew";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_FAQ = "faq";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CONTACT_SUPPORT = "contactSupport";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_RECONNECT = "reconnect";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_LOGOUT = "logout";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_SHOP = "shop";
    /**
     * "menuItems" is also the value of USER_INTERFACE_SETTINGS_BUTTON_MENU_ITEMS, so the side menu
     * and the settings button use the same key text.
     */
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_ITEMS = "menuItems";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_SECTIONS = "sections";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_TYPE = "viewType";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_TEXT_COLOR = "textColor";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_TITLE = "title";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_BORDER_COLOR = "borderColor";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_BORDER_SIZE = "borderSize";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_HEIGHT = "separatorHeight";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_VISIBLE = "separatorVisible";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_DASHED = "separatorDashed";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CELL_TYPE = "cellType";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_IMAGE_NAME = "imageName";
    public static String USER_INTERFACE_LEFT_SIDE_VIEW_MENU_ODD_ROW_BACKGROUND = "oddRowBackground";
    public static String USER_INTERFACE_LEFT_SIDE_SEPARATOR_COLOR = "separatorColor";
    /**
     * "tabView" is distinct from "tabs", "defaultTab" and the tab background keys, which sit at
     * other levels.
     */
    public static String USER_INTERFACE_TAB_VIEW = "tabView";
    public static String USER_INTERFACE_SHOP_VIEW = "shopView";
    /**
     * The dev and prod URL key texts are identical for the shop view and the account view
     * ("url-dev", "url-prod"). Each pair is told apart only by the object searched. The hyphen is
     * part of the key, so "urlDev" or "url_dev" would not match.
     */
    public static String USER_INTERFACE_SHOP_DEV_URL = "url-dev";
    public static String USER_INTERFACE_SHOP_PROD_URL = "url-prod";
    public static String USER_INTERFACE_MY_ACCOUNT_VIEW = "accountView";
    public static String USER_INTERFACE_MY_ACCOUNT_DEV_URL = "url-dev";
    public static String USER_INTERFACE_MY_ACCOUNT_PROD_URL = "url-prod";
    public static String USER_INTERFACE_INSTRUMENT_SETTINGS_VIEW = "settingsView";
    /**
     * LEARN_MORE_VIEW and LEARN_VIEW both hold "learnView", so either constant selects the same
     * entry.
     */
    public static String USER_INTERFACE_LEARN_MORE_VIEW = "learnView";
    public static String USER_INTERFACE_LEARN_VIEW = "learnView";
    /**
     * The learn view's key is plain "url", with no dev or prod suffix, unlike the shop and account
     * views above.
     */
    public static String USER_INTERFACE_LEARN_MORE_URL = "url";
    /**
     * "settingsType" names the choice, while "standardSettingsButton" and "popoverMenu" are the
     * two texts compared against its value in the shown set.
     */
    public static String USER_INTERFACE_SETTINGS_TYPE = "settingsType";
    public static String USER_INTERFACE_SETTINGS_BUTTON_TYPE_STANDARD = "standardSettingsButton";
    public static String USER_INTERFACE_SETTINGS_BUTTON_TYPE_POPOVER = "popoverMenu";
    /**
     * "settingsButton" is also the value of TAB_VIEW_SETTINGS_BUTTON, so both constants match the
     * same entry.
     */
    public static String USER_INTERFACE_SETTINGS_BUTTON = "settingsButton";
    public static String USER_INTERFACE_SETTINGS_BUTTON_MENU_ITEMS = "menuItems";
    public static String USER_INTERFACE_SETTINGS_MENU_ITEM_TITLE = "title";
    public static String USER_INTERFACE_SETTINGS_MENU_ITEM_SUBTITLE = "subtitle";
    public static String USER_INTERFACE_SETTINGS_MENU_ITEM_SUBTITLE_FONT_SIZE = "subtitleFontSize";
    public static String USER_INTERFACE_SETTINGS_MENU_ITEM_BUTTON_TEXT = "buttonText";
    public static String USER_INTERFACE_SETTINGS_MENU_ITEM_CELL_TYPE = "cellType";
    /**
     * Selected and unselected tab backgrounds are separate keys, so a missing one is not filled
     * from the other by anything shown here.
     */
    public static String USER_INTERFACE_SELECTED_TAB_BACKGROUND = "selectedTabBackground";
    public static String USER_INTERFACE_UNSELECTED_TAB_BACKGROUND = "unselectedTabBackground";
    public static String USER_INTERFACE_TAB_VIEW_DEFAULT_TAB = "defaultTab";
    public static String USER_INTERFACE_TAB_VIEW_NAME = "name";
    public static String USER_INTERFACE_TAB_VIEW_TABS = "tabs";
    public static String USER_INTERFACE_TAB_VIEW_IMAGE = "image";
    public static String USER_INTERFACE_TAB_VIEW_SELECTED_IMAGE = "selectedImage";
    public static String USER_INTERFACE_TAB_VIEW_SETTINGS_BUTTON = "settingsButton";
    /**
     * "layers" heads the button and dialog style keys. The colour, alpha and disabled variants
     * below all use plain leaf words.
     */
    public static String USER_INTERFACE_LAYERS = "layers";
    public static String USER_INTERFACE_SIMPLE_BUTTON_STYLE = "simpleButton";
    public static String USER_INTERFACE_LAYER_BASE_BUTTON = "fancyButtonBaseDesign";
    public static String USER_INTERFACE_LAYER_LINK_SENSOR_BUTTON_STYLE = "linkSensorButtonStyle";
    /**
     * For text, border and background there is a colour key, an alpha key and a disabled form of
     * each, making twelve keys. The disabled form is "disabled" plus the key with a capital first
     * letter: "textColor" becomes "disabledTextColor".
     */
    public static String USER_INTERFACE_LAYER_BACKGROUND_COLOR = "backgroundColor";
    public static String USER_INTERFACE_LAYER_BORDER_COLOR = "borderColor";
    public static String USER_INTERFACE_LAYER_BORDER_WIDTH = "borderWidth";
    public static String USER_INTERFACE_LAYER_BORDER_COLOR_ALPHA = "borderColorAlpha";
    public static String USER_INTERFACE_LAYER_BACKGROUND_COLOR_ALPHA = "backgroundColorAlpha";
    /**
     * The value is "cornerRadious", and a match needs exactly that text; "cornerRadius" would not
     * equal it.
     */
    public static String USER_INTERFACE_LAYER_BORDER_CORNER_RADIOUS = "cornerRadious";
    public static String USER_INTERFACE_LAYER_METADATA = "metadata";
    public static String USER_INTERFACE_LAYER_TEXT_COLOR = "textColor";
    public static String USER_INTERFACE_LAYER_DISABLED_TEXT_COLOR = "disabledTextColor";
    public static String USER_INTERFACE_LAYER_DISABLED_BORDER_COLOR_ALPHA = "disabledBorderColorAlpha";
    public static String USER_INTERFACE_LAYER_DISABLED_BORDER_COLOR = "disabledBorderColor";
    public static String USER_INTERFACE_LAYER_TEXT_COLOR_ALPHA = "textColorAlpha";
    public static String USER_INTERFACE_LAYER_DISABLED_TEXT_COLOR_ALPHA = "disabledTextColorAlpha";
    public static String USER_INTERFACE_LAYER_DISABLED_BACKGROUND_COLOR = "disabledBackgroundColor";
    public static String USER_INTERFACE_LAYER_DISABLED_BACKGROUND_COLOR_ALPHA = "disabledBackgroundColorAlpha";
    /**
     * These name specific layers, such as dialog buttons and their cancel buttons. Each appears
     * once in the class, so unlike the plain colour keys they are not shared.
     */
    public static String USER_INTERFACE_LAYER_NEW_SENSOR_DIALOG = "newSensorDialog";
    public static String USER_INTERFACE_LAYER_NOTICE_DIALOG_BUTTON = "noticeDialogButton";
    public static String USER_INTERFACE_LAYER_NOTICE_DIALOG_CANCEL_BUTTON = "noticeDialogCancelButton";
    public static String USER_INTERFACE_LAYER_LINK_DIALOG_BUTTON = "linkDialogButton";
    public static String USER_INTERFACE_LAYER_LINK_DIALOG_CANCEL_BUTTON = "linkDialogCancelButton";
    public static String USER_INTERFACE_LAYER_SEND_RESET_EMAIL_BUTOTN = "sendResetEmailButton";
    public static String USER_INTERFACE_IMAGE_NAME = "imageName";

    /**
     * Each of these four keys appears once. "impactPlaceholderBackgroundColor" has no "is" prefix
     * even though its constant name does.
     */
    public static String USER_INTERFACE_IS_SHOP_CAN_BE_HIDDEN = "isShopCanBeHidden";
    public static String USER_INTERFACE_IS_CALIBRATION_ICON_VISIBLE = "isCalibrationIconVisible";
    public static String USER_INTERFACE_IS_IMPACT_PLACEHOLDER_ENABLED = "isImpactPlaceholderEnabled";
    public static String USER_INTERFACE_IS_IMPACT_PLACEHOLDER_BACKGROUND_COLOR = "impactPlaceholderBackgroundColor";
    public static String USER_INTERFACE_PURCHASING_VIEW = "purchasingView";
    public static String USER_INTERFACE_PURCHASING_SUB_VIEW = "purchasingSubView";
    /**
     * "linkingView" groups the link screen keys. "titleFont" and "descriptionFont" here share
     * their text with other screens.
     */
    public static String USER_INTERFACE_LINKING_VIEW = "linkingView";
    public static String USER_INTERFACE_LINK_VIEW_TITLE_FONT = "titleFont";
    public static String USER_INTERFACE_LINK_VIEW_TITLE_TEXT_COLOR = "titleTextColor";
    public static String USER_INTERFACE_LINK_VIEW_DESCRIPTION_FONT = "descriptionFont";
    public static String USER_INTERFACE_LINK_VIEW_DESCRIPTION_TEXT_COLOR = "descriptionTextColor";
    public static String USER_INTERFACE_LINK_VIEW_BUTTON_TEXT_COLOR = "buttonTextColor";
    public static String USER_INTERFACE_LINK_VIEW_SUCCESS_TEXT_COLOR = "successTextColor";
    public static String USER_INTERFACE_LINK_VIEW_WAVE_COLOR = "waveColor";
    /**
     * The splash keys "backgroundImageName", "backgroundColor", "brandImageName", "showBrand" and
     * "poweredByRalrovoImageName" also appear under the login view. Only the enclosing section
     * tells them apart.
     */
    public static String USER_INTERFACE_SPLASH_VIEW = "splashView";
    public static String USER_INTERFACE_SPLASH_BACKGROUND_IMAGE_NAME = "backgroundImageName";
    public static String USER_INTERFACE_SPLASH_BACKGROUND_COLOR = "backgroundColor";
    public static String USER_INTERFACE_SPLASH_BRAND_IMAGE_NAME = "brandImageName";
    public static String USER_INTERFACE_SPLASH_SHOW_BRAND = "showBrand";
    public static String USER_INTERFACE_SPLASH_POWERED_BY_RALROVO_IMAGE_NAME = "poweredByRalrovoImageName";
    public static String USER_INTERFACE_INTRO_VIEW = "introView";
    public static String USER_INTERFACE_INTRO_LOGIN_BUTTON_TEXT_COLOR = "loginButtonTextColor";
    public static String USER_INTERFACE_PAGER_BACKGROUND_COLOR = "pagerBackgroundColor";
    public static String USER_INTERFACE_PAGER_SELECTED_COLOR = "pagerSelectedColor";
    /**
     * The value has an upper-case S in "UnSelected", so "pagerUnselectedColor" does not match
     * under equals.
     */
    public static String USER_INTERFACE_PAGER_UNSELECTED_COLOR = "pagerUnSelectedColor";
    public static String USER_INTERFACE_PAGER_DOT_RADIUS = "pagerViewDotRadius";
    public static String USER_INTERFACE_PAGER_VIEW_TEXT_COLOR = "pagerViewTextColor";
    /**
     * The signup keys spell "textfield" with a lower-case f, while the login view below uses
     * "textField". So "textfieldColor" and "textFieldColor" are different keys.
     */
    public static String USER_INTERFACE_SIGNUP_VIEW = "signupView";
    public static String USER_INTERFACE_SIGNUP_BACKGROUND_IMAGE_NAME = "backgroundImageName";
    public static String USER_INTERFACE_SIGNUP_BACKGROUND_COLOR = "backgroundColor";
    public static String USER_INTERFACE_SIGNUP_SEPARATOR_HEIGHT = "separatorHeight";
    public static String USER_INTERFACE_SIGNUP_SEPARATOR_COLOR = "separatorColor";
    public static String USER_INTERFACE_SIGNUP_SEPARATOR_DASHED = "separatorDashed";
    public static String USER_INTERFACE_SIGNUP_LABEL_FONT = "labelFont";
    public static String USER_INTERFACE_SIGNUP_LABEL_COLOR = "labelColor";
    public static String USER_INTERFACE_SIGNUP_TEXT_FIELD_FONT = "textfieldFont";
    public static String USER_INTERFACE_SIGNUP_TEXT_FIELD_COLOR = "textfieldColor";
    public static String USER_INTERFACE_SIGNUP_TEXT_FIELD_HINT_COLOR = "textfieldHintColor";
    public static String USER_INTERFACE_SIGNUP_CHECKBOX_COLOR = "checkboxColor";
    public static String USER_INTERFACE_SIGNUP_TERMS_OF_USE_FONT = "termsOfUseLabelTextFont";
    public static String USER_INTERFACE_SIGNUP_TERMS_OF_USE_TEXT_COLOR = "termsOfUseLabelTextColor";
    public static String USER_INTERFACE_SIGNUP_TERMS_OF_USE_LINK_COLOR = "termsOfUseLabelTextLinkColor";
    public static String USER_INTERFACE_SIGNUP_IS_TOS_UNDERLINED =  "isTosUnderlined";
    public static String USER_INTERFACE_SIGNUP_DONE_BUTTON_HEIGHT = "doneButtonHeight";
    public static String USER_INTERFACE_SIGNUP_DONE_BUTTON_SIDE_OFFSET = "doneButtonSideOffset";
    public static String USER_INTERFACE_SIGNUP_DONE_BUTTON_BORDER_COLOR = "doneButtonBorderColor";
    public static String USER_INTERFACE_SIGNUP_DONE_BUTTON_TEXT_COLOR = "doneButtonTextColor";
    public static String USER_INTERFACE_SIGNUP_DONE_BUTTON_BACKGROUND_COLOR = "doneButtonBackgroundColor";
    public static String USER_INTERFACE_SIGNUP_DONE_BUTTON_DISABLED_BORDER_COLOR = "doneButtonDisabledBorderColor";
    public static String USER_INTERFACE_SIGNUP_DONE_BUTTON_DISABLED_BACKGROUND_COLOR = "doneButtonDisabledBackgroundColor";
    /**
     * These three values name layers for the next, done and terms-of-use buttons, separate from
     * the done-button colour keys above.
     */
    public static String USER_INTERFACE_SIGNUP_BUTTON_NEXT_LAYER = "nextButton";
    public static String USER_INTERFACE_SIGNUP_BUTTON_DONE_LAYER = "signupDoneButton";
    public static String USER_INTERFACE_SIGNUP_BUTTON_TERMS_OF_USE_LAYER = "termsOfUseButton";
    public static String USER_INTERFACE_SIGNUP_HEADER_FONT = "headerFont";
    public static String USER_INTERFACE_SIGNUP_HEADER_TEXT = "headerText";
    public static String USER_INTERFACE_SIGNUP_HEADER_TEXT_COLOR = "headerTextColor";
    public static String USER_INTERFACE_SIGNUP_HEADER_IMAGE_HEIGHT = "headerImageHeight";
    public static String USER_INTERFACE_SIGNUP_HEADER_IMAGE_NAME = "headerImageName";
    /**
     * "loginView" heads the login keys. LOGIN_BACKGROUND_IMAGE_HEIGHT holds "brandImageHeight", so
     * matching follows the value, not the constant name.
     */
    public static String USER_INTERFACE_LOGIN_VIEW = "loginView";
    public static String USER_INTERFACE_LOGIN_BRAND_IMAGE_NAME = "brandImageName";
    public static String USER_INTERFACE_LOGIN_BACKGROUND_COLOR = "backgroundColor";
    public static String USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_HEIGHT = "brandImageHeight";
    public static String USER_INTERFACE_LOGIN_SEPARATOR_HEIGHT = "separatorHeight";
    public static String USER_INTERFACE_LOGIN_SEPARATOR_COLOR = "separatorColor";
    public static String USER_INTERFACE_LOGIN_SEPARATOR_DASHED = "separatorDashed";
    public static String USER_INTERFACE_LOGIN_FIELD_TEXT_COLOR = "textFieldColor";
    public static String USER_INTERFACE_LOGIN_POWERED_BY_RALROVO_IMAGE_NAME = "poweredByRalrovoImageName";
    public static String USER_INTERFACE_LOGIN_SHOW_BRAND = "showBrand";
    public static String USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME = "backgroundImageName";
    public static String USER_INTERFACE_LOGIN_EMAIL_ICON_IMAGE_NAME = "emailIconImageName";
    public static String USER_INTERFACE_LOGIN_PASSWORD_ICON_IMAGE_NAME = "passwordIconImageName";
    public static String USER_INTERFACE_LOGIN_FORGOT_PASSWORD_COLOR = "forgotPasswordColor";
    /**
     * The login hint colour key is "textFieldPlaceholderColor", while the signup one is
     * "textfieldHintColor", so one key text cannot serve both screens.
     */
    public static String USER_INTERFACE_LOGIN_FIELD_HINT_COLOR = "textFieldPlaceholderColor";
    /**
     * "dialView" groups the dial keys. "goodColor", "badColor" and "alertColor" are plain words
     * that would match the same names anywhere.
     */
    public static String USER_INTERFACE_DIAL_VIEW = "dialView";
    public static String USER_INTERFACE_DIAL_TICK_FONT = "tickFont";
    public static String USER_INTERFACE_DIAL_ONE_RING_DIAL = "oneRingDial";
    public static String USER_INTERFACE_DIAL_SHADOW_RADIUS_SCALAR = "shadowRadiusScalar";
    public static String USER_INTERFACE_DIAL_SHADOW_OPACITY_SCALAR = "shadowOpacityScalar";
    public static String USER_INTERFACE_DIAL_LARGE_DIAL_FONT = "largeDialLabelFontConfig";
    public static String USER_INTERFACE_DIAL_LARGE_DIAL_LABEL_TEXT_COLOR = "largeDialLabelTextColor";
    public static String USER_INTERFACE_DIAL_GOOD_COLOR = "goodColor";
    public static String USER_INTERFACE_DIAL_BAD_COLOR = "badColor";
    public static String USER_INTERFACE_ALERT_COLOR = "alertColor";
    public static String USER_INTERFACE_ALERT_SETTINGS_BACKGROUND_COLOR = "alertSettingsBackgroundColor";

    /**
     * The home view's "viewType" and "cellType" share their text with the summary, side menu and
     * settings groups, and "titleTextColor" is shared with the link and incidents views.
     */
    public static String USER_INTERFACE_HOME_VIEW = "homeView";
    public static String USER_INTERFACE_HOME_VIEW_CELL_TYPE = "cellType";
    public static String USER_INTERFACE_HOME_VIEW_IMAGE_COLOR = "imageTextColor";
    public static String USER_INTERFACE_HOME_VIEW_TITLE_COLOR = "titleTextColor";
    public static String USER_INTERFACE_HOME_VIEW_LEFT_BAR_BUTTON_IMAGE = "leftBarButtonImage";
    public static String USER_INTERFACE_HOME_VIEW_RIGHT_BAR_BUTTON_IMAGE = "rightBarButtonImage";
    public static String USER_INTERFACE_HOME_VIEW_VIEW_TYPE = "viewType";
    public static String USER_INTERFACE_HOME_VIEW_TEMPERATURE_LABEL_FONT = "temperatureLabelFont";
    public static String USER_INTERFACE_HOME_VIEW_HUMIDITY_LABEL_FONT = "humidityLabelFont";

    public static String USER_INTERFACE_HUMIDITY_ALERT_VIEW = "humidityAlertView";
    public static String USER_INTERFACE_TEMPERATURE_ALERT_VIEW = "temperatureAlertView";
    public static String USER_INTERFACE_LOW_BATTERY_VIEW= "lowBatteryView";
    public static String USER_INTERFACE_CALIBRATION_VIEW = "calibrationView";
    /**
     * This FEATURES_ constant sits among user interface keys. Its value "taylorStyle" carries no
     * group prefix, so its placement here has no effect on matching.
     */
    public static String FEATURES_TAYLOR_STYLE = "taylorStyle";
    public static String USER_INTERFACE_CALIBRATION_DASHED_SEPERATOR= "dashedSeparator";

    /**
     * Each calibration image key ends in "ImageName". "32PercentImageName" and
     * "75PercentImageName" begin with a digit, which is allowed in string text even though it
     * would not be in a Java identifier.
     */
    public static String USER_INTERFACE_CALIBRATION_CALIBRATE_ICON_IMAGE_NAME= "calibrateIconImageName";
    public static String USER_INTERFACE_CALIBRATION_CALIBRATION_KIT_75_IMAGE_NAME= "calibrationKit75ImageName";
    public static String USER_INTERFACE_CALIBRATION_CALIBRATION_KIT_32_IMAGE_NAME= "calibrationKit32ImageName";
    public static String USER_INTERFACE_CALIBRATION_RESET_DEFAULTS_IMAGE_NAME= "resetDefaultsImageName";
    public static String USER_INTERFACE_CALIBRATION_START_TIMER_IMAGE_NAME= "startTimerImageName";
    public static String USER_INTERFACE_CALIBRATION_ERROR_IMAGE_NAME= "errorImageName";
    public static String USER_INTERFACE_CALIBRATION_COMPLETION_IMAGE_NAME= "completionImageName";
    public static String USER_INTERFACE_CALIBRATION_CALIBRATE_ARROW_IMAGE_NAME= "calibrateArrowImageName";
    public static String USER_INTERFACE_CALIBRATION_SHOPPING_CART_IMAGE_NAME= "shoppingCartImageName";
    public static String USER_INTERFACE_CALIBRATION_32_PERCENT_IMAGE_NAME = "32PercentImageName";
    public static String USER_INTERFACE_CALIBRATION_75_PERCENT_IMAGE_NAME = "75PercentImageName";

    /**
     * "historyView" heads the history keys. "separatorDashed" here is one of five constants with
     * that text, and "separatorHeightScalar" is shared with the details view.
     */
    public static String USER_INTERFACE_HISTORY_VIEW = "historyView";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_BACKGROUND_COLOR = "segmentedControlBackgroundColor";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_SELECTED_TINT_COLOR = "segmentedControlSelectedTintColor";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_NORMAL_TINT_COLOR = "segmentedControlNormalTintColor";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_FONT = "segmentedControlTitleFont";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_SELECTED_COLOR = "segmentedControlTitleSelectedColor";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_NORMAL_TEMPERATURE_COLOR = "segmentedControlTitleNormalTemperatureColor";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_TITLE_NORMAL_HUMIDITY_COLOR = "segmentedControlTitleNormalHumidityColor";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_SIDE_MARGIN = "segmentedControlSideMargin";
    public static String USER_INTERFACE_HISTORY_SEGMENTED_CONTROL_HEIGHT = "segmentedControlHeight";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_SIDE_MARGIN = "chartViewSideMargin";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_FULL_DATE_INFO_VISIBLE = "chartViewFullDateInfoVisible";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_NUMBER_POSITION_TOP = "chartViewAverageNumberPositionTop";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_HUMIDITY_ALERT_INDICATOR = "chartViewAverageHumidityAlertIndicator";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_HUMIDITY_NORMAL_INDICATOR = "chartViewAverageHumidityNormalIndicator";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_TEMPERATURE_NORMAL_INDICATOR = "chartViewAverageTemperatureNormalIndicator";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_TEMPERATURE_ALERT_INDICATOR = "chartViewAverageTemperatureAlertIndicator";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_NUMBER_LABEL_FONT = "chartViewAverageNumberLabelFont";
    /**
     * The value has a lower-case "h" in "humididty". Swapping "Temperature" for "Humidity" in the
     * temperature key "chartViewAverageTemperatureLabelColor" gives
     * "chartViewAverageHumidityLabelColor", which does not equal it.
     */
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_HUMIDIDTY_LABEL_COLOR = "chartViewAveragehumididtyLabelColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_AVERAGE_TEMPERATURE_LABEL_COLOR = "chartViewAverageTemperatureLabelColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_FONT = "chartViewDateInfoLabelFont";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_NORMAL_COLOR = "chartViewDateInfoLabelNormalColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_SELECTED_TEMPERATURE_COLOR = "chartViewDateInfoLabelSelectedTemperatureColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_DATE_INFO_LABEL_SELECTED_HUMIDITY_COLOR = "chartViewDateInfoLabelSelectedHumidityColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_HUMIDITY_LINE_COLOR = "chartViewHumidityLineColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_TEMPERATURE_LINE_COLOR = "chartViewTemperatureLineColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_WIDTH = "chartViewItemWidth";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_SELECTED_BACKGROUND_COLOR = "chartViewItemSelectedBackgroundColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_PRIMARY_BACKGROUND_COLOR = "chartViewItemPrimaryBackgroundColor";
    public static String USER_INTERFACE_HISTORY_CHART_VIEW_ITEM_SECONDARY_BACKGROUND_COLOR = "chartViewItemSecondaryBackgroundColor";
    public static String USER_INTERFACE_HISTORY_LAST_CALIBRATED_DATE_LABEL_FONT = "lastCalibratedDateLabelFont";
    public static String USER_INTERFACE_HISTORY_LAST_CALIBRATED_DATE_VISIBLE = "lastCalibratedDateVisible";
    /**
     * "historyDetailsView" is a separate section text from "historyView" and from "detailsView"
     * further down.
     */
    public static String USER_INTERFACE_HISTORY_DETAILS_VIEW = "historyDetailsView";
    public static String USER_INTERFACE_HISTORY_SLANTED_BUTTONS = "slantedButtons";
    public static String USER_INTERFACE_HISTORY_BUTTONS_HEIGHT = "buttonsHeight";
    public static String USER_INTERFACE_HISTORY_SEPARATOR_DASHED = "separatorDashed";
    public static String USER_INTERFACE_HISTORY_SEPARATOR_HEIGHT_SCALAR = "separatorHeightScalar";
    public static String USER_INTERFACE_HISTORY_IMPACT_NOT_DETECTED_IMAGE = "impactNotDetectedImage";
    public static String USER_INTERFACE_HISTORY_IMPACT_PLACEHOLDER_TEXT_COLOR = "impactPlaceholderTextColor";
    public static String USER_INTERFACE_HISTORY_IMPACT_PLACEHOLDER_TITLE_FONT = "impactPlaceholderTitleFont";
    public static String USER_INTERFACE_HISTORY_IMPACT_PLACEHOLDER_DESCRIPTION_FONT = "impactPlaceholderDescriptionFont";
    /**
     * Two placeholder states, no impact found and impact disabled, each have an image key plus a
     * title and description text key.
     */
    public static String USER_INTERFACE_HISTORY_IMPACT_DISABLED_IMAGE = "impactDisabledImage";
    public static String USER_INTERFACE_HISTORY_NO_IMPACT_PLACEHOLDER_TITLE_TEXT = "noImpactPlaceholderTitleText";
    public static String USER_INTERFACE_HISTORY_NO_IMPACT_PLACEHOLDER_DESCRIPTION_TEXT = "noImpactPlaceholderDescriptionText";
    public static String USER_INTERFACE_HISTORY_IMPACT_DISABLED_PLACEHOLDER_TITLE_TEXT = "impactDisabledPlaceholderTitleText";
    public static String USER_INTERFACE_HISTORY_IMPACT_DISABLED_PLACEHOLDER_DESCRIPTION_TEXT = "impactDisabledPlaceholderDescriptionText";

    /**
     * "summaryView" uses "viewType" for its type key, and its "brandImageName" is shared with the
     * splash and login views.
     */
    public static String USER_INTERFACE_SUMMARY_VIEW = "summaryView";
    public static String USER_INTERFACE_SUMMARY_VIEW_TYPE = "viewType";
    public static String USER_INTERFACE_SUMMARY_BRAND_IMAGE_NAME = "brandImageName";
    public static String USER_INTERFACE_SUMMARY_DIAL_STYLE = "dialStyle";
    public static String USER_INTERFACE_SUMMARY_DIAL_NEEDLE_IMAGE = "dialNeedleImage";
    public static String USER_INTERFACE_SUMMARY_PACK_STATUS_LABEL_FONT = "statusLabelFontConfig";
    public static String USER_INTERFACE_SUMMARY_PACK_STATUS_LABEL_TEXT_COLOR = "statusLabelTextColor";
    public static String USER_INTERFACE_SUMMARY_PACK_STATUS_LABEL_WARNING_TEXT_COLOR = "warningMessageTextColor";
    public static String USER_INTERFACE_SUMMARY_LAST_UPDATE_LABEL_FONT = "lastUpdateLabelFontConfig";
    public static String USER_INTERFACE_SUMMARY_LAST_UPDATE_LABEL_TEXT_COLOR = "lastUpdateLabelTextColor";

    public static String USER_INTERFACE_DETAILS_VIEW = "detailsView";
    /**
     * Unlike the other *_VIEW_TYPE constants, this one holds "details" rather than "viewType", so
     * it matches a different entry.
     */
    public static String USER_INTERFACE_DETAILS_VIEW_TYPE = "details";
    public static String USER_INTERFACE_DETAILS_EDIT_OVERLAY_ENABLED = "editOverlayEnabled";
    public static String USER_INTERFACE_DETAILS_VIEW_DEFAULT_TYPE = "defaultType";
    public static String USER_INTERFACE_DETAILS_DEVICE_NAME_VISIBLE = "deviceNameVisible";
    public static String USER_INTERFACE_DETAILS_VIEW_TYPE_CELL_VISIBLE = "typeCellVisible";
    public static String USER_INTERFACE_DETAILS_TYPE_CELL_REQUIRED = "typeCellRequired";
    public static String USER_INTERFACE_DETAILS_REQUIRED_FIELD_LABEL_TEXT_COLOR = "requiredFieldLabelTextColor";
    /**
     * The value is "deviceImageSideLenght"; matching uses this exact spelling regardless of the
     * constant's SIDE_MARGIN name.
     */
    public static String USER_INTERFACE_DETAILS_VIEW_DEVICE_IMAGE_SIDE_MARGIN = "deviceImageSideLenght";
    public static String USER_INTERFACE_DETAILS_VIEW_DEVICE_IMAGE_TOP_MARGIN = "deviceImageTopMargin";
    public static String USER_INTERFACE_DETAILS_VIEW_SEPARATOR_HEIGHT_SCALAR = "separatorHeightScalar";
    public static String USER_INTERFACE_DETAILS_VIEW_SEPARATOR_SIDE_OFFSET = "separatorSideOffset";
    public static String USER_INTERFACE_DETAILS_VIEW_SEPARATOR_DASHED = "separatorDashed";
    public static String USER_INTERFACE_DETAILS_VIEW_AVATAR_BORDER_WIDTH = "avatarBorderWidth";
    public static String USER_INTERFACE_DETAILS_VIEW_AVATAR_BORDER_COLOR = "avatarBorderColor";
    public static String USER_INTERFACE_DETAILS_VIEW_AVATAR_BACKGROUND_COLOR = "avatarBackgroundColor";
    public static String USER_INTERFACE_DETAILS_VIEW_AVATAR_IMAGE_TINT_COLOR = "avatarImageTintColor";
    public static String USER_INTERFACE_DETAILS_AVATAR_IN_PICKER_BACKGROUND_COLOR = "avatarInPickerBackgroundColor";
    public static String USER_INTERFACE_DETAILS_AVATAR_IN_PICKER_COLOR = "avatarInPickerColor";
    public static String USER_INTERFACE_DETAILS_VIEW_CELL_CONFIG = "cellConfig";
    /**
     * "detailsInfoView" reuses "descriptionFont", "headerFont" and "textColor", which also appear
     * in other groups.
     */
    public static String USER_INTERFACE_DETAILS_INFO_VIEW = "detailsInfoView";
    public static String USER_INTERFACE_DETAILS_INFO_DESCRIPTION_FONT = "descriptionFont";
    public static String USER_INTERFACE_DETAILS_INFO_BUTTON_FONT_SIZE = "buttonFontSize";
    public static String USER_INTERFACE_DETAILS_INFO_HEADER_FONT = "headerFont";
    public static String USER_INTERFACE_DETAILS_INFO_CONNECTION_FONT = "connectionFont";
    public static String USER_INTERFACE_DETAILS_INFO_CONNECTION_STATUS_FONT = "connectionStatusFont";
    public static String USER_INTERFACE_DETAILS_INFO_TEXT_COLOR = "textColor";

    public static String USER_INTERFACE_DETAILS_VIEW_PENCIL_IMAGE_NAME = "pencilImageName";
    public static String USER_INTERFACE_DETAILS_VIEW_NAVIGATION_TITLE = "navigationTitle";
    public static String USER_INTERFACE_DETAILS_AVATAR_BUTTON_FONT = "chooseAvatarButtonFont";
    public static String USER_INTERFACE_DETAILS_AVATAR_BUTTON_COLOR = "chooseAvatarButtonColor";
    public static String USER_INTERFACE_DETAILS_AVATAR_POP_UP_COLOR = "chooseAvatarPopUpColor";
    public static String USER_INTERFACE_DETAILS_AVATAR_BUTTON_TEXT_ALL_CAPS = "chooseAvatarButtonTextAllCaps";
    public static String USER_INTERFACE_DETAILS_VIEW_TYPE_SHOW_BACKGROUND_COLOR_IF_DEVICE_IMAGE_SELECTED = "showBackgroundColorIfDeviceImageSelected";
    public static String USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_IMAGE_BACKGROUND_COLOR = "deviceImageBackgroundColor";
    public static String USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_COLOR = "deviceNameTextFieldTextColor";
    public static String USER_INTERFACE_DETAILS_VIEW_TYPE_DEVICE_NAME_TEXT_FIELD_FONT = "deviceNameTextFieldFont";

    /**
     * The add-sensor keys are all unique texts except the shared colour and font words. Many start
     * with "successView" or "errorView", which groups them only by text.
     */
    public static String USER_INTERFACE_ADD_NEW_SENSOR_VIEW = "addNewSensorView";
    public static String USER_INTERFACE_ADD_SENSOR_LINK_POINT_SIDE_SIZE = "linkPointSideSize";
    public static String USER_INTERFACE_ADD_SENSOR_LINK_POINT_BACKGROUND_COLOR = "linkPointBackgroundColor";
    public static String USER_INTERFACE_ADD_SENSOR_LINK_ERROR_IMAGE = "linkErrorImage";
    public static String USER_INTERFACE_ADD_SENSOR_LINK_ERROR_IMAGE_SIDE_SIZE = "linkErrorImageSideSize";
    public static String USER_INTERFACE_ADD_SENSOR_VIEW_CONTINUE_BUTTON_ICON = "successViewContinueButtonIcon";
    public static String USER_INTERFACE_ADD_SENSOR_ERROR_VIEW_BUTTONS_HEIGHT = "errorViewButtonsHeight";
    public static String USER_INTERFACE_ADD_SENSOR_ERROR_VIEW_BUTTONS_WIDTH = "errorViewButtonsWidth";
    public static String USER_INTERFACE_ADD_SENSOR_ERROR_RETRY_BUTTON_TITLE_COLOR = "errorViewRetryButtonTitleColor";
    public static String USER_INTERFACE_ADD_SENSOR_ERROR_CANCEL_BUTTON_TITLE_COLOR = "errorViewCancelButtonTitleColor";
    public static String USER_INTERFACE_ADD_SENSOR_LINK_ERROR_DETAIL_LABEL_SIDE_MARGIN = "linkErrorDetailLabelSideMargin";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_IMAGE_NAME = "successViewImageName";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_INFO_LABEL_TITLE = "successViewInfoLabelTitle";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_INFO_LABEL_TITLE_FONT = "successViewInfoLabelTitleFont";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_INFO_LABEL_TITLE_COLOR = "successViewInfoLabelTitleColor";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_IMAGE_VIEW_TO_CONNECTED_LABEL_OFFSET = "successViewImageViewToConnectedLabelOffset";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_INFO_LABEL_TO_CUSTOMIZE_BUTTON_OFFSET = "successViewInfoLabelToCustomizeButtonOffset";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_INFO_LABEL_TO_CENTER_OFFSET = "successViewInfoLabelToCenterOffset";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_CONTINUE_BUTTON_TITLE = "successViewContinueButtonTitle";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_CONTINUE_BUTTON_TITLE_COLOR = "successViewContinueButtonTitleColor";
    public static String USER_INTERFACE_ADD_SENSOR_SUCCESS_VIEW_CONTINUE_BUTTON_TITLE_FONT = "successViewContinueButtonTitleFont";


    public static String USER_INTERFACE_ADD_SENSOR_HINT_LABEL_COLOR = "hintLabelColor";
    public static String USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT = "hintLabelFont";
    /**
     * These colour names run from "red" to "disabledText". "grey2" and "grey36" duplicate GRAY_2
     * and GRAY_86-area values above, while "grey8E" and "dGrey" appear only here.
     */
    public static String USER_INTERFACE_COLOR_RED = "red";
    public static String USER_INTERFACE_COLOR_GREEN = "green";
    public static String USER_INTERFACE_COLOR_TERTIARY = "tertiary";
    public static String USER_INTERFACE_COLOR_ORANGE_ALERT = "orangeAlert";
    public static String USER_INTERFACE_COLOR_BLACK = "black";
    public static String USER_INTERFACE_COLOR_WHITE = "white";
    public static String USER_INTERFACE_COLOR_DARK_BLUE = "darkBlue";
    public static String USER_INTERFACE_COLOR_BLUE = "blue";
    public static String USER_INTERFACE_COLOR_DARK_GREY = "darkGrey";
    public static String USER_INTERFACE_COLOR_LIGHT_GREY = "lightGrey";
    public static String USER_INTERFACE_COLOR_MEDIUM_BLUE = "mediumBlue";
    public static String USER_INTERFACE_COLOR_MEDIUM_GREEN = "mediumGreen";
    public static String USER_INTERFACE_COLOR_BACKGROUND_LIGHT = "backgroundLight";
    public static String USER_INTERFACE_COLOR_BACKGROUND = "background";
    public static String USER_INTERFACE_COLOR_PRIMARY = "primary";
    public static String USER_INTERFACE_COLOR_SECONDARY = "secondary";
    public static String USER_INTERFACE_COLOR_SECONDARY_LIGHT = "secondaryLight";
    public static String USER_INTERFACE_COLOR_LIGHT_GREY_D = "dGrey";
    public static String USER_INTERFACE_COLOR_GREY2 = "grey2";
    public static String USER_INTERFACE_COLOR_GREY_36 = "grey36";
    public static String USER_INTERFACE_COLOR_GREY_8E = "grey8E";
    public static String USER_INTERFACE_COLOR_DISABLED_TEXT = "disabledText";
    /**
     * "type", "units_nor", "hex" and "alpha" are property keys rather than colour names. "hex" is
     * held by a constant named COLOR_VALUE, and "units_nor" is the one colour entry using an
     * underscore.
     */
    public static String USER_INTERFACE_COLOR_TYPE = "type";
    public static String USER_INTERFACE_COLOR_UNITS_NOR = "units_nor";
    public static String USER_INTERFACE_COLOR_VALUE = "hex";
    public static String USER_INTERFACE_COLOR_ALPHA = "alpha";
    public static String USER_INTERFACE_COLOR_TAYLOR_PIRATE_BLACK = "pirateBlack";
    public static String USER_INTERFACE_COLOR_TAYLOR_TEXT_DARK_GREY = "taylorTextDarkGray";

    /**
     * "incidentsView" reuses "titleFont", "descriptionFont", "headerFont", "titleTextColor",
     * "headerTextColor" and "descriptionTextColor". Only the incident-prefixed and empty-state
     * keys are unique to it.
     */
    public static String USER_INTERFACE_INCIDENTS_VIEW = "incidentsView";
    public static String USER_INTERFACE_INCIDENTS_TITLE_FONT = "titleFont";
    public static String USER_INTERFACE_INCIDENTS_DESCRIPTION_FONT = "descriptionFont";
    public static String USER_INTERFACE_INCIDENTS_HEADER_FONT = "headerFont";
    public static String USER_INTERFACE_INCIDENTS_STATUS_FONT = "statusFont";
    public static String USER_INTERFACE_INCIDENTS_VALUE_FONT = "incidentValueFont";
    public static String USER_INTERFACE_INCIDENTS_VALUE_TEXT_COLOR = "incidentValueTextColor";
    public static String USER_INTERFACE_INCIDENTS_DATE_TEXT_COLOR = "incidentDateTextColor";
    public static String USER_INTERFACE_INCIDENTS_DATE_FONT = "incidentDateFont";
    public static String USER_INTERFACE_INCIDENTS_TITLE_COLOR = "titleTextColor";
    public static String USER_INTERFACE_INCIDENTS_HEADER_COLOR = "headerTextColor";
    public static String USER_INTERFACE_INCIDENTS_VIEWED_TEXT_COLOR = "incidentViewedTextColor";
    public static String USER_INTERFACE_INCIDENTS_STATUS_COLOR = "statusTextColor";
    public static String USER_INTERFACE_INCIDENTS_DESCRIPTION_COLOR = "descriptionTextColor";
    public static String USER_INTERFACE_INCIDENTS_EMPTY_STATE_TEXT_COLOR = "emptyStateTextColor";
    public static String USER_INTERFACE_INCIDENTS_EMPTY_STATE_FONT = "emptyStateFont";

    /**
     * The font names mix separators: "regularLight-small", "dincond-bold" and "bold-button" use
     * hyphens, the rest use camel case. A match must keep the exact form.
     */
    public static String USER_INTERFACE_FONT_REGULAR_LIGHT_SMALL = "regularLight-small";
    public static String USER_INTERFACE_FONT_REGULAR_LIGHT = "regularLight";
    public static String USER_INTERFACE_FONT_CONDNSED_LIGHT = "condensedLight";
    public static String USER_INTERFACE_FONT_OSWALD_LIGHT = "oswaldLight";
    public static String USER_INTERFACE_FONT_DINCOND_BOLD = "dincond-bold";
    public static String USER_INTERFACE_FONT_HEAVY = "heavy";
    public static String USER_INTERFACE_FONT_SEMI_BOLD = "semiBold";
    public static String USER_INTERFACE_FONT_OSWALD_EXTRA_LIGHT = "oswaldExtraLight";
    public static String USER_INTERFACE_FONT_BOLD_BUTTON = "bold-button";
    public static String USER_INTERFACE_FONT_REGULAR = "regular";
    public static String USER_INTERFACE_FONT_BOLD = "bold";
    /**
     * "font", "size", "capitalizeText", "kerning" and "italic" are property keys, distinct from
     * the font names above, which serve as values.
     */
    public static String USER_INTERFACE_FONT_NAME = "font";
    public static String USER_INTERFACE_FONT_SIZE = "size";
    public static String USER_INTERFACE_FONT_CAPITALIZE_TEXT = "capitalizeText";
    public static String USER_INTERFACE_FONT_KERNING = "kerning";
    public static String USER_INTERFACE_FONT_ITALIC = "italic";
}
