/*
 * Typesafe enumeration of web-session kinds built the same way as ClassUserType. Each constructed
 * constant records itself in a static string-keyed map that fromValue and fromString consult.
 */
package com.GalnoVo.Soap;

import java.util.HashMap;

public class SessionType implements java.io.Serializable {
    private String _value_;
    private static HashMap _table_ = new HashMap();
    public static final String _User = "User";
    public static final String _Instructor = "Instructor";
    public static final String _Staff = "Staff";
    public static final String _PasswordReset = "PasswordReset";

    // Constructor
    protected SessionType(String value) {
        _value_ = value;
        _table_.put(_value_, this);
    }

    /**
     * These are declared after _table_ because static initialisers run in source order, so the map
     * must already exist when each constructor registers itself.
     */
    public static final SessionType User = new SessionType(_User);
    public static final SessionType Instructor = new SessionType(_Instructor);
    public static final SessionType Staff = new SessionType(_Staff);
    public static final SessionType PasswordReset = new SessionType(_PasswordReset);

    public String getValue() {
        return _value_;
    }

    public static SessionType fromValue(String value)
            throws IllegalStateException {
        SessionType val = (SessionType)
                _table_.get(value);
        // A string with no registered constant, such as lowercase "staff", finds nothing because
        // keys match exactly, so IllegalStateException is thrown.
        if (val == null) {
            throw new IllegalStateException();
        }
        return val;
    }

    public static SessionType fromString(String value)
            throws IllegalStateException {
        return fromValue(value);
    }

    /**
     * Identity comparison works only because fromValue returns the registered instances rather
     * than new ones.
     */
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
