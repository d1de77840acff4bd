package com.landetor.core.firebase.json.dataclasses

/** The periods of the promotional notifications; no field of a period is read yet. */
data class PromoNotifPeriodsConfiguration(val promoPeriods: List<PromoPeriod?>)

class PromoPeriod
