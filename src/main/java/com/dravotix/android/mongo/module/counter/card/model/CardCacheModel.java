/*
 * Serializable holder for a linked list of card-number strings, which starts out empty.
 */
package com.dravotix.android.mongo.module.counter.card.model;

import java.io.Serializable;
import java.util.LinkedList;

public class CardCacheModel implements Serializable {
    public LinkedList<String> cardNums = new LinkedList<>();
}
