package com.telnetec.money.manager.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One income or outcome entry. created is the day as a "yyyy-MM-dd" string, amount is in the
 * currency named by currency, type is 0 for income and 1 for outcome. The category is a copy, not
 * a reference to the category table.
 */
public class Transaction implements Parcelable {
    /**
     * A negative id marks a transaction that has not been saved yet; the database assigns the id
     * on insert.
     */
    private long id = -1;
    private String created;
    private String notes;
    private double amount;
    private String currency;
    private Category category;
    private int type;

    public Transaction() {
    }

    public long getId() {
        return id;
    }

    public Transaction setId(long id) {
        this.id = id;
        return this;
    }

    public String getCreated() {
        return created;
    }

    public Transaction setCreated(String created) {
        this.created = created;
        return this;
    }

    public String getNotes() {
        return notes;
    }

    public Transaction setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public Transaction setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public Transaction setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public Category getCategory() {
        return category;
    }

    public Transaction setCategory(Category category) {
        this.category = category;
        return this;
    }

    public int getType() {
        return type;
    }

    public Transaction setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(created);
        dest.writeString(notes);
        dest.writeDouble(amount);
        dest.writeString(currency);
        dest.writeParcelable(category, flags);
        dest.writeInt(type);
    }

    protected Transaction(Parcel in) {
        id = in.readLong();
        created = in.readString();
        notes = in.readString();
        amount = in.readDouble();
        currency = in.readString();
        category = in.readParcelable(Category.class.getClassLoader());
        type = in.readInt();
    }

    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel source) {
            return new Transaction(source);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
