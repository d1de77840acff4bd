package com.landetor.core.navigation;

/**
 * What the header and the bottom bar show for the current screen. Java, so that the isX() checks
 * read both as functions and as properties.
 */
public enum NavigationState {
    /** Section screen: section chooser and settings in the header. */
    FeatureNavigation,
    NoButtonInHeader,
    NoBottomNavigation,
    BackButton,
    BackButtonNoSettings,
    BackWithCredits,
    BackWithOutCredits;

    public boolean isDynamicFeatureNavigation() {
        return this == FeatureNavigation;
    }

    public boolean isNoButtonInHeader() {
        return this == NoButtonInHeader;
    }

    public boolean isNoBottomNavigation() {
        return this == NoBottomNavigation;
    }

    public boolean isBackButton() {
        return this == BackButton;
    }

    public boolean isBackButtonNoSettings() {
        return this == BackButtonNoSettings;
    }

    public boolean isBackWithCredits() {
        return this == BackWithCredits;
    }

    public boolean isBackWithOutCredits() {
        return this == BackWithOutCredits;
    }
}
