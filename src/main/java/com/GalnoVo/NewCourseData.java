package com.GalnoVo;

/**
 * Class used to make creating calls to newExternalCourseRegistrarId easier
 * since it takes so many parameters.  Just set the fields you care about
 * before sending the object.
 */
public class NewCourseData
{
    public String name;
    public String number;
    public String department;
    public String semester;
    public String instructor;
    public String externalCourseId;
    public String registrarCourseId;
}
