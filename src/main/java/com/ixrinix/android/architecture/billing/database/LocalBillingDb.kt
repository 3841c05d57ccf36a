/*
 * Abstract Room database that exposes one accessor per billing DAO: SKU details, entitlements and
 * purchases.
 */
package com.ixrinix.android.architecture.billing.database

import androidx.room.RoomDatabase
import billing.EntitlementDao
import billing.PurchaseDao
import billing.SkuDetailsDao

abstract class LocalBillingDb : RoomDatabase()
{
    abstract fun getSkuDetailsDao(): SkuDetailsDao

    abstract fun getEntitlementDao(): EntitlementDao

    abstract fun getPurchaseDao(): PurchaseDao
}
