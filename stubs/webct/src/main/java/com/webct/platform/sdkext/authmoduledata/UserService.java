// Stand-in for the WebCT SDK's user service: the signed-in user (user.*) of webct.HostRunner's host file.
package com.webct.platform.sdkext.authmoduledata;

import webct.HostRunner;

public class UserService
{
    public static UserService getInstance()
    {
        return new UserService();
    }

    public UserVO getUser(String webctId, long lcId) throws VistaDataException
    {
        if (!webctId.equals(HostRunner.host.getProperty("user.webctId")) || lcId != HostRunner.currentLcId())
        {
            throw new VistaDataException("No user " + webctId + " in learning context " + lcId);
        }
        return new UserVO();
    }
}
