package com.telnetec.money.manager.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of transactions: its name, the name of its icon drawable (e.g. "icon_0"), its colour
 * and its type (0 income, 1 outcome). Gson writes these plain fields into the database and the
 * export file as JSON, so their names are part of the stored format.
 */
public class Category implements Parcelable {
    private String name;
    private String iconName;
    private int color;
    private int type;

    public Category() {
    }

    public Category(String name, String iconName, int color, int type) {
        this.name = name;
        this.iconName = iconName;
        this.color = color;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Category setName(String name) {
        this.name = name;
        return this;
    }

    public String getIconName() {
        return iconName;
    }

    public Category setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public int getColor() {
        return color;
    }

    public Category setColor(int color) {
        this.color = color;
        return this;
    }

    public int getType() {
        return type;
    }

    public Category setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconName);
        dest.writeInt(color);
        dest.writeInt(type);
    }

    protected Category(Parcel in) {
        name = in.readString();
        iconName = in.readString();
        color = in.readInt();
        type = in.readInt();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
