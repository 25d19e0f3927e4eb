package com.telnetec.money.manager.type;

// Type for transaction
public class TransactionType {

    // id for income
    public static final int INCOME = 0;
    // id for outcome
    public static final int OUTCOME= 1;

}
