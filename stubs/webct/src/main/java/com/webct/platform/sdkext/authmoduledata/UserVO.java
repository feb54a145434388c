// Stand-in for the WebCT SDK's user value object, read from webct.HostRunner's host file (user.*).
package com.webct.platform.sdkext.authmoduledata;

import webct.HostRunner;

public class UserVO
{
    /**
     * A missing user.FIELD key gives null, false for flags, and NumberFormatException for
     * personId.
     */
    private String get(String field)
    {
        return HostRunner.host.getProperty("user." + field);
    }

    public String getUserId()
    {
        return get("userId");
    }

    public String getFirstname()
    {
        return get("firstname");
    }

    public String getLastname()
    {
        return get("lastname");
    }

    public String getEmail()
    {
        return get("email");
    }

    public boolean isSectionInstructor()
    {
        return Boolean.parseBoolean(get("sectionInstructor"));
    }

    public boolean isTA()
    {
        return Boolean.parseBoolean(get("ta"));
    }

    public long getPersonId()
    {
        return Long.parseLong(get("personId"));
    }

    public String getsourceId()
    {
        return get("sourceId");
    }
}
