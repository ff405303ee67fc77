/*
 * Holds one replacement part as text fields with no logic; prices and quantities stay strings for
 * the caller to parse.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class PartsForCXB implements Serializable {
    private static final long serialVersionUID = -7214149219678577810L;
    public String cpUrl;             //：cpUrl
    public String partsCode;        //：partsCode
    public String partsName;        //：partsName
    public String partsGuideprice;  //：partsAmount
    public String partsDosage;      //：partsQuantity
    }
