package com.GalnoVo.Soap;

/**
 * The item tags of a class, returned by classItemTags; none of its content is read.
 */
public class ArrayOfItemTag implements java.io.Serializable {
}
