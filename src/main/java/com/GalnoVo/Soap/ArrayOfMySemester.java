package com.GalnoVo.Soap;

/**
 * The semesters. Axis fills the array from repeated mySemester elements through the indexed setter.
 */
public class ArrayOfMySemester implements java.io.Serializable {
    private MySemester[] mySemester;

    public MySemester[] getMySemester() {
        return mySemester;
    }

    public void setMySemester(MySemester[] mySemester) {
        this.mySemester = mySemester;
    }

    public MySemester getMySemester(int i) {
        return mySemester[i];
    }

    public void setMySemester(int i, MySemester value) {
        mySemester[i] = value;
    }
}
