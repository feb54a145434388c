/*
 * Typesafe enumeration of course roles. Each constant registers itself in a shared static map
 * keyed by its string, and fromValue maps incoming strings back to those same instances. Because
 * equality is by reference, that lookup is what lets a parsed value compare equal to a constant.
 */
package com.GalnoVo.Soap;

import java.util.HashMap;

public class ClassUserType implements java.io.Serializable {
    private String _value_;
    private static HashMap _table_ = new HashMap();
    public static final String _User = "User";
    public static final String _ProxyInstructor = "ProxyInstructor";
    public static final String _Instructor = "Instructor";
    public static final String _NotAffiliated = "NotAffiliated";

    // Constructor
    protected ClassUserType(String value) {
        _value_ = value;
        _table_.put(_value_, this);
    }

    /**
     * These constants must stay below the _table_ initializer, because static fields initialise in
     * source order and the constructor would otherwise put into a null map.
     */
    public static final ClassUserType User = new ClassUserType(_User);
    public static final ClassUserType ProxyInstructor = new ClassUserType(_ProxyInstructor);
    public static final ClassUserType Instructor = new ClassUserType(_Instructor);
    public static final ClassUserType NotAffiliated = new ClassUserType(_NotAffiliated);

    public String getValue() {
        return _value_;
    }

    public static ClassUserType fromValue(String value)
            throws IllegalStateException {
        ClassUserType val = (ClassUserType)
                _table_.get(value);
        // An unregistered string or null finds no entry and throws; keys match exactly, so "user"
        // fails where "User" succeeds.
        if (val == null) {
            throw new IllegalStateException();
        }
        return val;
    }

    public static ClassUserType fromString(String value)
            throws IllegalStateException {
        return fromValue(value);
    }

    public boolean equals(java.lang.Object obj) {
        return (obj == this);
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return _value_;
    }

}
