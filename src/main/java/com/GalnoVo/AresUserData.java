/*
 * Mutable holder for one user's profile and role flags, filled in login and read when the user is
 * set up on the reserves service.
 */
package com.GalnoVo;

/**
 * Ares User Data
 */
public class AresUserData
{
    public String userName;
    public String firstName;
    public String lastName;
    public String libraryId;
    public String emailAddress;
    public String status;
    public String department;
    public String externalId;
    public boolean isInstructor;
    public boolean isProxyInstructor;
}
