/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: the look of the payment screen (one shared instance; each setter returns it for chaining). */
package company.tap.gosellapi.open.controllers;

import company.tap.gosellapi.open.enums.AppearanceMode;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThemeObject {
    private static final ThemeObject INSTANCE = new ThemeObject();
    /**
     * Settings are only stored in this map and never read, whereas the real SDK styles its payment
     * screen with them.
     */
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public static ThemeObject getInstance() {
        return INSTANCE;
    }

    private ThemeObject set(String name, Object value) {
        settings.put(name, value);
        return this;
    }

    public ThemeObject setAppearanceMode(AppearanceMode mode) {
        return set("appearanceMode", mode);
    }

    public ThemeObject setSdkLanguage(String language) {
        return set("sdkLanguage", language);
    }

    public ThemeObject setHeaderTextColor(int color) {
        return set("headerTextColor", color);
    }

    public ThemeObject setHeaderTextSize(int size) {
        return set("headerTextSize", size);
    }

    public ThemeObject setHeaderBackgroundColor(int color) {
        return set("headerBackgroundColor", color);
    }

    public ThemeObject setDialogTextColor(int color) {
        return set("dialogTextColor", color);
    }

    public ThemeObject setDialogTextSize(int size) {
        return set("dialogTextSize", size);
    }

    public ThemeObject setCardInputTextColor(int color) {
        return set("cardInputTextColor", color);
    }

    public ThemeObject setCardInputInvalidTextColor(int color) {
        return set("cardInputInvalidTextColor", color);
    }

    public ThemeObject setCardInputPlaceholderTextColor(int color) {
        return set("cardInputPlaceholderTextColor", color);
    }

    public ThemeObject setSaveCardSwitchOffThumbTint(int color) {
        return set("saveCardSwitchOffThumbTint", color);
    }

    public ThemeObject setSaveCardSwitchOnThumbTint(int color) {
        return set("saveCardSwitchOnThumbTint", color);
    }

    public ThemeObject setSaveCardSwitchOffTrackTint(int color) {
        return set("saveCardSwitchOffTrackTint", color);
    }

    public ThemeObject setSaveCardSwitchOnTrackTint(int color) {
        return set("saveCardSwitchOnTrackTint", color);
    }

    public ThemeObject setPayButtonResourceId(int resourceId) {
        return set("payButtonResourceId", resourceId);
    }

    public ThemeObject setPayButtonDisabledTitleColor(int color) {
        return set("payButtonDisabledTitleColor", color);
    }

    public ThemeObject setPayButtonEnabledTitleColor(int color) {
        return set("payButtonEnabledTitleColor", color);
    }

    public ThemeObject setPayButtonTextSize(int size) {
        return set("payButtonTextSize", size);
    }

    public ThemeObject setPayButtonLoaderVisible(boolean visible) {
        return set("payButtonLoaderVisible", visible);
    }

    public ThemeObject setPayButtonSecurityIconVisible(boolean visible) {
        return set("payButtonSecurityIconVisible", visible);
    }

    public ThemeObject setPayButtonText(String text) {
        return set("payButtonText", text);
    }
}
