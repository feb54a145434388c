package com.GalnoVo.Soap;

/**
 * The items of a class. Axis fills the array from repeated myItem elements through the indexed setter.
 */
public class ArrayOfMyItem implements java.io.Serializable {
    private MyItem[] myItem;

    public MyItem[] getMyItem() {
        return myItem;
    }

    public void setMyItem(MyItem[] myItem) {
        this.myItem = myItem;
    }

    public MyItem getMyItem(int i) {
        return myItem[i];
    }

    public void setMyItem(int i, MyItem value) {
        myItem[i] = value;
    }
}
