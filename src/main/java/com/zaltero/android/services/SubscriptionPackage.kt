/*
 * Defines the fixed catalog of Pro subscription plans as data objects. Each plan is keyed by a
 * store product id, which SubscriptionManager.purchase matches against the store's loaded
 * products. allPackages lists the plans as weekly, monthly, annual, and SubscriptionManager
 * exposes that same list as packages.
 */
package com.zaltero.android.services

/**
 * Predefined subscription packages for ZalteRo Pro.
 */
data class SubscriptionPackage(
    val id: String,
    val title: String,
    val price: String,
    val period: String,
    val description: String,
    val savings: String?,
    val isPopular: Boolean,
) {
    companion object {
        val weekly = SubscriptionPackage(
            id = "com.example.zaltero.premium.weekly",
            title = "Weekly",
            price = "$1.99",
            period = "/week",
            description = "Billed weekly",
            savings = null,
            isPopular = false,
        )

        val monthly = SubscriptionPackage(
            id = "com.example.zaltero.premium.monthly",
            title = "Monthly",
            price = "$4.99",
            period = "/month",
            description = "Billed monthly",
            savings = "Most Popular",
            isPopular = true,
        )

        /**
         * price, period and savings are display text only; nothing here computes or charges these
         * amounts.
         */
        val yearly = SubscriptionPackage(
            id = "com.example.zaltero.premium.annual",
            title = "Annual",
            price = "$29.99",
            period = "/year",
            description = "Billed annually",
            savings = "Best Value",
            isPopular = false,
        )

        val allPackages: List<SubscriptionPackage> = listOf(weekly, monthly, yearly)
    }
}
