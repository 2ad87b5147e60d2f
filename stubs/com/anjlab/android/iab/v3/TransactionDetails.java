/*
 * Stand-in for the in-app billing library's TransactionDetails: the record of one purchase.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
