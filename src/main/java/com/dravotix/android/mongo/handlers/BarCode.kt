/*
 * Reuses QRCode's behaviour under the handler name "barcode".
 */
package com.dravotix.android.mongo.handlers

class BarCode : QRCode() {
    override val name = "barcode"
}
