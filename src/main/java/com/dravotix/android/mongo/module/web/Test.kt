/*
 * Console check that prints each sample URL next to the result of WebUtil.paddingParams with a
 * fixed three-entry map.
 */
package com.dravotix.android.mongo.module.web

fun main(args: Array<String>) {
    println("Hello World!")

    // HashMap keeps no insertion order, so any output built by iterating it may list p1–p3 in any
    // order.
    val p1 = HashMap<String, String>()
    p1["p1"] = "11"
    p1["p2"] = "22"
    p1["p3"] = "33"

    fun test(orign: String) {
        println("$orign -> ${WebUtil.paddingParams(orign, p1)}")
    }

    test("http://aaa.aaa.aaa")
    test("http://aaa.aaa.aaa?")
    test("http://aaa.aaa.aaa?PARM1=001")
    test("http://aaa.aaa.aaa?PARM1=001&PARM2=002")
    test("http://aaa.aaa.aaa?PARM1=001&PARM2=002#!dfasdf")
    test("http://aaa.aaa.aaa#!dfasdf")
    test("http://aaa.aaa.aaa#")
}
