package com.landetor.core.navigation

/**
 * Whether touches reach the app; MainActivity swallows them while disabled.
 */
enum class UserInteractionEnabledState {
    EnabledUserInteraction,
    DisabledUserInteraction;

    fun isEnabledUserInteraction() = this == EnabledUserInteraction

    fun isDisabledUserInteraction() = this == DisabledUserInteraction
}
