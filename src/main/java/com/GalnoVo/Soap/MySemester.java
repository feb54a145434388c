/*
 * Bean for one semester, registered with Axis's bean serializer. The stub sets each Calendar field
 * from the dateTime element of the same name, and an element absent from the reply leaves its
 * field null. getCurrentSemester returns one, and getSemesters returns them wrapped in
 * ArrayOfMySemester.
 */
package com.GalnoVo.Soap;

import java.util.Calendar;

/**
 * A semester: its name, its dates, and the date from which items may be added to its courses.
 */
public class MySemester implements java.io.Serializable {
    private String semesterName;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar itemAdditionDate;

    public String getSemesterName() {
        return semesterName;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public Calendar getItemAdditionDate() {
        return itemAdditionDate;
    }

    public void setItemAdditionDate(Calendar itemAdditionDate) {
        this.itemAdditionDate = itemAdditionDate;
    }
}
