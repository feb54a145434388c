package com.GalnoVo.Soap;

/**
 * A reserves course as the web service returns it; a classId of 0 means no such course.
 */
public class MyCourse implements java.io.Serializable {
    private int classId;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
